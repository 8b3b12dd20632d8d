package com.branotia.shots.video.module.mine.impl

import com.branotia.shots.video.network.api.UserVideoApiService
import com.quarenia.common.model.BeanUserVideoList
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import io.reactivex.Observable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads the video grids of the Me tab and of an author page: posts (originalList) or
 * favourites (myCollections), 12 a page. Each call resumes once: with the response on code 200,
 * otherwise with null.
 */
object VideoModelFactory {

    private const val PAGE_SIZE = 12

    /** The last page loaded per list type of the signed-in user. */
    private val pageIndexes = HashMap<UserPageType, Int>()

    /**
     * The signed-in user's list: page 1, or the page after the last one loaded when isLoadMore.
     */
    suspend fun getVideoData(isLoadMore: Boolean, type: UserPageType): BeanUserVideoList? {
        val pageIndex = if (isLoadMore) (pageIndexes[type] ?: 1) + 1 else 1
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = PAGE_SIZE
        val result = load(request(type, params))
        if (result != null) pageIndexes[type] = pageIndex
        return result
    }

    /**
     * An author's list (LIST_PRODUCT_AUTHOR or LIST_COLLECT_AUTHOR) at the given page.
     */
    suspend fun getAuthorVideoData(authorId: String, pageIndex: Int, type: UserPageType): BeanUserVideoList? {
        val params = HashMap<String, Any>()
        params["userId"] = authorId
        params["pageIndex"] = pageIndex
        params["pageSize"] = PAGE_SIZE
        return load(request(type, params))
    }

    private fun request(type: UserPageType, params: HashMap<String, Any>): Observable<BeanUserVideoList> {
        val api = NetWorkManager.create(UserVideoApiService::class.java)
        return when (type) {
            UserPageType.LIST_COLLECT, UserPageType.LIST_COLLECT_AUTHOR -> api.getVideoCollectionList(params)
            else -> api.getVideoPublishList(params)
        }
    }

    private suspend fun load(observable: Observable<BeanUserVideoList>) = suspendCoroutine<BeanUserVideoList?> {
        observable.compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BeanUserVideoList>() {
                override fun doOnNext(responses: BeanUserVideoList) {
                    it.resume(if (responses.code == 200) responses else null)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("VideoModelFactory", "${t.message}")
                    it.resume(null)
                }
            }).disposable()
    }
}
