/*
 * Shows personal backgrounds in a two-column grid, fetched once from
 * PersonalApiService.getPersonalBgList. lazyInit shows a loading state, fetches the list, and
 * passes a successful response to setData. Pull-to-refresh and load-more are disabled and refresh
 * is empty, so only lazyInit loads data. The adapter gets the user's level when it is created.
 */
package com.branotia.shots.video.module.mine.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.module.mine.adapter.MyLevelPersonBgAdapter
import com.branotia.shots.video.module.mine.model.BeanPersonalBg
import com.branotia.shots.video.network.api.PersonalApiService
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils

class MyLevelPersonBgFragment : BasePullRefreshFragment<BeanPersonalBg>() {
    override fun firstLoad(): Boolean {
        return true
    }

    override fun initData() {
    }

    /**
     * With refresh off, refresh() is left empty.
     */
    override fun enabledRefresh(): Boolean {
        return false
    }

    override fun enabledLoadMore(): Boolean {
        return false
    }

    override fun setAdapter(): MyLevelPersonBgAdapter {
        // The level is read once, when the adapter is built.
        return MyLevelPersonBgAdapter(UserModel.getInstance().level)
    }

    /**
     * The span of 2 matches the GridLayoutManager; items are spaced 10dp apart.
     */
    override fun getGridItemDecoration(): GridSpacingItemDecoration? {
        return GridSpacingItemDecoration(
            2,
            UIUtils.dp2px(mContext, 10f),
            false
        )
    }

    override fun refresh() {
    }

    override fun lazyInit() {
        // The loading state started here is hidden in doOnError or onComplete.
        showLoading()
        NetWorkManager.create(PersonalApiService::class.java)
            .getPersonalBgList()
            .compose(WeakObservableTransformer())
            .subscribeWith(object :
                BaseObserver<BaseResponsesAsList<BeanPersonalBg>>() {
                override fun doOnNext(responses: BaseResponsesAsList<BeanPersonalBg>) {
                    // Only code 200 with non-null data reaches setData; other responses leave the
                    // grid unchanged.
                    if (responses.code == 200 && responses.getData() != null) {
                        setData( responses.getData())
                    }
                }

                // The error is logged and shown as a toast, and loading is hidden.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("PersonalApiService", t.message.toString())
                    ToastUtils.showSmallToast(t.message)
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Empty, like enabledLoadMore, since the full list comes in one response.
     */
    override fun setLoadMore() {
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return object : GridLayoutManager(context, 2) {}
    }


}
