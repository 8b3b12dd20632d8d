/*
 * Three family lists share one pull-to-refresh fragment and differ only in the request they send.
 * FamilyListFragment asks the subclass's request for the current page and passes the result to
 * setData; on error it shows the message and stops the refresh. A tap opens FamilyDetailsActivity
 * with the family id. The subclasses fetch the ranked, the featured or the user's joined families,
 * and each turns a missing data field into an empty list.
 */
package com.branotia.shots.video.module.family.activity

import android.os.Bundle
import android.view.View
import com.branotia.shots.video.module.family.adapter.FamilyRankingAdapter
import com.branotia.shots.video.network.api.FamilyApiService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.ToastUtils
import io.reactivex.Observable

/**
 * A page of the family ranking screen: a list of families that opens a family's page on a tap.
 */
abstract class FamilyListFragment : BasePullRefreshFragment<FamilyBean>() {

    /**
     * Must emit the families of one page; pageIndex and the page size come from the base
     * fragment's paging state.
     */
    abstract fun request(pageIndex: Int, pageSize: Int): Observable<List<FamilyBean>>

    override fun setAdapter(): BaseQuickAdapter<FamilyBean, BaseViewHolder> = FamilyRankingAdapter()

    /**
     * Nothing is loaded here; rows arrive only through refresh.
     */
    override fun initData() {
    }

    override fun refresh() {
        request(pageIndex, setPageSize())
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<List<FamilyBean>>() {
                override fun doOnNext(list: List<FamilyBean>) {
                    setData(list)
                }

                // On an error the message is shown and the refresh indicator stops, while the list
                // keeps its previous rows because setData is not called.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                    stopRefresh()
                }
            }).disposable()
    }

    override fun onItemClickListener(data: FamilyBean, position: Int, view: View) {
        RouteUtils.goToActivity(mContext, FamilyDetailsActivity::class.java, Bundle().apply {
            putString("familyId", data.id)
        })
    }
}

/** The families ranked by the server. */
class RecommendFamilyListFragment : FamilyListFragment() {
    override fun request(pageIndex: Int, pageSize: Int): Observable<List<FamilyBean>> =
        NetWorkManager.create(FamilyApiService::class.java).getRankList(pageIndex, pageSize).map { it.data.orEmpty() }
}

/** The families picked out by the server (featured). */
class FollowedFamilyListFragment : FamilyListFragment() {
    override fun request(pageIndex: Int, pageSize: Int): Observable<List<FamilyBean>> =
        NetWorkManager.create(FamilyApiService::class.java).getFeaturedList(pageIndex, pageSize).map { it.data.orEmpty() }
}

/** The families the signed-in user joined (empty while logged out). */
class MyFamilyListFragment : FamilyListFragment() {
    override fun request(pageIndex: Int, pageSize: Int): Observable<List<FamilyBean>> {
        // When logged out, an empty page is emitted without any request, so the list shows as
        // empty rather than as an error.
        if (!UserModel.getInstance().isLogin) return Observable.just(emptyList())
        return NetWorkManager.create(FamilyApiService::class.java)
            .getFamilyList(UserModel.getInstance().userUid, pageIndex, pageSize)
            .map { it.data?.list.orEmpty() }
    }
}
