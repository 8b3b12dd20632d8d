/*
 * Runs the search requests of the search pages on the IO dispatcher and turns each response into
 * what a page needs. All five searches go through request, which blocks a worker thread until the
 * Rx call's first emission. Any thrown error is logged under the search's name and becomes null.
 * searchToAll also gives null for a response that is not isSucceed. The paged searches ask for
 * PAGE_SIZE items of the given page and copy the response data into a mutable list.
 */
package com.branotia.shots.video.module.search

import android.content.Context
import com.branotia.shots.video.module.search.bean.BeanSearchAll
import com.branotia.shots.video.module.search.bean.BeanSearchFamily
import com.branotia.shots.video.module.search.bean.BeanSearchHashtag
import com.branotia.shots.video.module.search.bean.BeanSearchUsers
import com.branotia.shots.video.network.api.UserCenterApiService
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The searches of the search pages. Each returns null when the request failed, and an empty list
 * when nothing was found.
 */
object SearchModel {
    /**
     * Items per page for every paged search. It is public, so a page can compare a result's size
     * against it.
     */
    const val PAGE_SIZE = 20

    /**
     * A getter, so each access asks NetWorkManager for the service again.
     */
    private val api: UserCenterApiService
        get() = NetWorkManager.create(UserCenterApiService::class.java)

    /**
     * subscribeOn moves the subscription to the Rx io scheduler, while blockingFirst holds the
     * coroutine's IO thread until the first item or error arrives.
     */
    private suspend fun <T> request(name: String, call: () -> Observable<T>): T? = withContext(Dispatchers.IO) {
        runCatching { call().subscribeOn(Schedulers.io()).blockingFirst() }
            .onFailure { LogUtils.e("SearchModel", "$name failed: ${it.message}") }
            .getOrNull()
    }

    /**
     * Only this search checks isSucceed; its data is returned only for a successful response.
     */
    suspend fun searchToAll(context: Context?, keyword: String): BeanSearchAll? =
        request("searchAll") { api.searchAll(keyword) }?.let { if (it.isSucceed) it.data else null }

    /**
     * A response without data gives null, the same as a failed request.
     */
    suspend fun searchToUser(context: Context?, keyword: String, pageIndex: Int): MutableList<BeanSearchUsers>? =
        request("searchToUser") { api.searchToUser(keyword, pageIndex, PAGE_SIZE) }?.data?.toMutableList()

    suspend fun searchToVideo(context: Context?, keyword: String, pageIndex: Int): MutableList<UserVideoInfo>? =
        request("searchToVideo") { api.searchToVideo(keyword, pageIndex, PAGE_SIZE) }?.data?.toMutableList()

    suspend fun searchToFamily(context: Context?, keyword: String, pageIndex: Int): MutableList<BeanSearchFamily>? =
        request("searchToFamily") { api.searchToFamily(keyword, pageIndex, PAGE_SIZE) }?.data?.toMutableList()

    suspend fun searchToHashtag(context: Context?, keyword: String, pageIndex: Int): MutableList<BeanSearchHashtag>? =
        request("searchToHashtag") { api.searchToHashtag(keyword, pageIndex, PAGE_SIZE) }?.data?.toMutableList()
}
