/*
 * Shows the signed-in user's videos as a pull-to-refresh list of BeanOrder items, fetched page by
 * page from the getVideo endpoint using the base class's pageIndex and pageSize. Tapping an item's
 * promote view opens SubmitOrderActivity with that item, and tapping its cover opens the player
 * for the item's mid. Each refresh sends its result to setData, and the loading dialog appears
 * only on the first request.
 */
package com.branotia.shots.video.module.mine.activity

import android.view.View
import com.branotia.shots.video.module.mine.adapter.MyVideoAdapter
import com.branotia.shots.video.module.mine.model.BeanOrder
import com.branotia.shots.video.network.api.VSHotApiService
import com.branotia.shots.video.util.Util
import com.ct.shots.video.R
import com.quarenia.common.base.BasePullRefreshActivity
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils

class MyVideoActivity : BasePullRefreshActivity<BeanOrder>() {

    override fun getHeadTitle(): String = "My Video"

    public override fun setAdapter(): MyVideoAdapter {
        return MyVideoAdapter()
    }

    override fun addChildClickViewIds() {
        mAdapter.addChildClickViewIds(R.id.tvPromote)
        mAdapter.addChildClickViewIds(R.id.ivCover)
    }

    /**
     * v can be null, and then v?.id is null, so neither branch runs. Only the two ids registered
     * in addChildClickViewIds can reach this method.
     */
    override fun onItemChildClickListener(v: View?, data: BeanOrder, position: Int) {
        when (v?.id) {
            R.id.tvPromote -> {
                SubmitOrderActivity.startActivity(this, data)
            }
            R.id.ivCover -> {
                Util.startVideoPlayerPageToSingle(data.mid,UserPageType.Empty)
            }
        }
    }

    override fun refresh() {
        // isFirst is cleared after the first call, so later refreshes and page loads run without
        // the blocking dialog.
        if (isFirst) {
            uiManager.showLoadingDialog()
            isFirst = false
        }
        NetWorkManager.create(VSHotApiService::class.java).getVideo(pageIndex, pageSize)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanOrder>>() {
                override fun doOnNext(t: BaseResponsesAsList<BeanOrder>) {
                    // A response with any other code, or with null data, is dropped without a
                    // message and leaves the list unchanged.
                    if (t.code == 200 && t.data != null) {
                        setData(t.data)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("vshot", t.message.toString())
                    ToastUtils.showSmallToast(t.message)
                    uiManager.hideLoadingDialog()
                }

                // The dialog is also hidden here because a successful stream calls onComplete
                // rather than doOnError.
                override fun onComplete() {
                    uiManager.hideLoadingDialog()
                }

            }).disposable(PublicParamsHelper.getWeakDisposable())
    }
}
