/*
 * Lists the families one user joined, a page at a time, in a pull-to-refresh fragment. The user id
 * is kept in the fragment arguments; it selects the adapter and the user whose list refresh
 * requests. Loading starts from lazyInit, shows the loading view only on the first request, and
 * clears that first-load flag once the request completes or fails. A tap opens the family's
 * details, after a double-tap guard and an analytics event.
 */
package com.branotia.shots.video.module.family.fragment

import android.os.Bundle
import android.view.View
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity
import com.branotia.shots.video.module.family.adapter.MyFamilyAdapter
import com.branotia.shots.video.network.api.FamilyApiService
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.MyFamilyBean
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.Utils

/**
 * The families a user joined (the "Joined" page of My families); a row opens the family.
 */
class MyFamilyFragment() : BasePullRefreshFragment<FamilyBean>() {
    // The id is kept in the arguments, so a fragment the system re-creates reads it back.
    constructor(userId: String) : this() {
        arguments = Bundle().apply { putString("userId", userId) }
    }

    /**
     * Without an id in the arguments this is empty, and that empty value is what the adapter and
     * the request receive.
     */
    val userId: String get() = arguments?.getString("userId").orEmpty()

    override fun setAdapter(): MyFamilyAdapter {
        return MyFamilyAdapter(userId, 0)
    }

    override fun initData() {
    }

    override fun lazyInit() {
        refresh()
    }

    override fun firstLoad(): Boolean {
        // Paired with lazyInit, which starts the first refresh.
        return false
    }

    override fun refresh() {
        if (isFirst) showLoading()
        NetWorkManager.create(FamilyApiService::class.java)
            .getFamilyList(userId, pageIndex, setPageSize())
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<MyFamilyBean>>() {
                override fun doOnNext(responses: BaseResponses<MyFamilyBean>) {
                    // Only code 200 fills the list. Any other code shows the server's message and
                    // leaves the rows unchanged, and onComplete still clears the loading state.
                    if (responses.code == 200) {
                        setData(responses.data?.list.orEmpty())
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    // An error does not reach onComplete, so the first-load flag and the loading
                    // view are also reset here.
                    isFirst = false
                    hideLoading()
                    ToastUtils.showSmallToast(t.message)
                }

                override fun onComplete() {
                    isFirst = false
                    hideLoading()
                }
            }).disposable()
    }

    override fun onItemClickListener(data: FamilyBean, position: Int, view: View) {
        // A second tap in quick succession is ignored, so the details page does not open twice.
        if (Utils.isFastDoubleClick()) {
            return
        }
        EventPointUtil.setEvent(view, "F0104", "familyId" to data.id)
        RouteUtils.goToActivity(mContext, FamilyDetailsActivity::class.java, Bundle().apply {
            putString("familyId", data.id)
        })
    }
}
