/*
 * Shows avatar frames in a three-column grid, fetched once from
 * PersonalApiService.getPersonalAvatarList. lazyInit shows a loading state, fetches the list, and
 * passes a successful result to setData. Pull-to-refresh and load-more are turned off, and refresh
 * does nothing, so lazyInit is the only path that loads data. The adapter receives the user's
 * level when it is created.
 */
package com.branotia.shots.video.module.mine.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.module.mine.adapter.MyLevelAvatarFrameAdapter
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

class MyLevelAvatarFrameFragment : BasePullRefreshFragment<BeanPersonalBg>() {

    override fun setAdapter(): MyLevelAvatarFrameAdapter {
        // The level is read once, when the adapter is built, and is not updated later.
        return MyLevelAvatarFrameAdapter(UserModel.getInstance().level)
    }

    /**
     * The span of 3 matches the GridLayoutManager below; items are spaced 10dp apart.
     */
    override fun getGridItemDecoration(): GridSpacingItemDecoration? {
        return GridSpacingItemDecoration(
            3,
            UIUtils.dp2px(mContext, 10f),
            false
        )
    }

    /**
     * Left empty because enabledRefresh returns false.
     */
    override fun refresh() {
    }

    override fun lazyInit() {
        // The loading state started here is hidden in doOnError or onComplete.
        showLoading()
        NetWorkManager.create(PersonalApiService::class.java)
            .getPersonalAvatarList()
            .compose(WeakObservableTransformer())
            .subscribeWith(object :
                BaseObserver<BaseResponsesAsList<BeanPersonalBg>>() {
                override fun doOnNext(responses: BaseResponsesAsList<BeanPersonalBg>) {
                    // Only code 200 with non-null data reaches setData; any other response leaves
                    // the list as it was.
                    if (responses.code == 200 && responses.getData() != null) {
                        //头像框列表

                         setData( responses.getData())

                    }
                }

                // The error message is logged and shown as a toast, and loading is hidden so the
                // screen does not stay blocked.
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

    override fun firstLoad(): Boolean {
        return true
    }

    override fun initData() {
    }

    /**
     * Empty, like enabledLoadMore, because the whole list arrives in one response.
     */
    override fun setLoadMore() {
    }

    override fun enabledRefresh(): Boolean {
        return false
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // A span of 3 matches the grid decoration's column count.
        return object : GridLayoutManager(context, 3) {}
    }

    override fun enabledLoadMore(): Boolean {
        return false
    }
}
