/*
 * Lists personal background images and applies the one the user taps. The list comes from a single
 * getPersonalBgList request, because refresh and load-more are both switched off. Each tap logs
 * event A040302 with the background id. An unlocked background is sent to usePersonalBackground;
 * once the server accepts it, the screen returns result 9902 with the image url and a gif flag,
 * then finishes. A locked background instead opens a dialog that offers MissionActivity.
 */
package com.branotia.shots.video.module.mine.activity

import android.content.Intent
import android.view.View

import com.branotia.shots.video.module.mine.adapter.SelectPersonalBgAdapter
import com.branotia.shots.video.module.mine.model.BeanPersonalBg
import com.branotia.shots.video.network.api.PersonalApiService
import com.quarenia.common.base.BasePullRefreshActivity
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils

class SelectPersonalBgActivity : BasePullRefreshActivity<BeanPersonalBg>() {

    /**
     * The annotation and the explicit eventAnnotation call carry the same code, and the call runs
     * before the base setup in super.initView.
     */
    @EventAnnotation(code = "A040301", page = "SelectPersonalBgActivity", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "A040301", "SelectPersonalBgActivity", false)
        super.initView()
    }

    /**
     * isFirst limits the loading dialog to the first call; later calls fetch without one.
     */
    override fun refresh() {
        if (isFirst) {
            getUIManager().showLoadingDialog()
            isFirst = false
        }
        NetWorkManager.create(PersonalApiService::class.java)
            .getPersonalBgList()
            .compose(WeakObservableTransformer())
            .subscribeWith(object: BaseObserver<BaseResponsesAsList<BeanPersonalBg>>() {
                // A non-200 code or null data is ignored without a toast, so the list simply stays
                // as it was.
                override fun doOnNext(t: BaseResponsesAsList<BeanPersonalBg>) {
                    if (t.code == 200 && t.data != null ) {
                        setData(t.data)
                    }
                }

                override fun doOnError(e: Throwable, ifNetWork: Boolean) {
                    LogUtils.e("PersonalApiService", e.message.toString())
                    ToastUtils.showSmallToast(e.message)
                    getUIManager().hideLoadingDialog()
                }

                override fun onComplete() {
                    getUIManager().hideLoadingDialog()
                }

            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Asks the server to apply the chosen background; the gif flag is a case-insensitive suffix
     * check, e.g. "bg.GIF" gives true, and a null pic gives false.
     */
    private fun setPersonalBackground(data: BeanPersonalBg) {
        getUIManager().showLoadingDialog()
        NetWorkManager.create(PersonalApiService::class.java)
            .usePersonalBackground(data.id)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(t: BaseResponse) {
                    if (t.code == 200) {
                        // The screen only closes once the server accepts the background; otherwise
                        // it stays open and shows the message.
                        // TabMeFragment (request 9901) takes result 9902 with the new "url" and "gif".
                        setResult(9902, Intent().putExtra("url", data.pic)
                            .putExtra("gif", data.pic?.endsWith(".gif", true) == true))
                        finish()
                    } else {
                        ToastUtils.showSmallToast(t.msg)
                    }
                }

                override fun doOnError(e: Throwable, ifNetWork: Boolean) {
                    LogUtils.e("usePersonalBackground", e.message.toString())
                    ToastUtils.showSmallToast(e.message)
                    getUIManager().hideLoadingDialog()
                }

                override fun onComplete() {
                    getUIManager().hideLoadingDialog()
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    override fun onItemClickListener(data: BeanPersonalBg, position: Int, view: View) {
        EventPointUtil.setEvent(view, "A040302", null, *arrayOf(Pair("backgroundId", data.id)))
        // Only lock == 1 counts as locked; 0 or any other value applies the background at once.
        if (data.lock != 1) {
            setPersonalBackground(data)
        } else {
            // 等级不足，引导去做任务升级
            val fragment = CommonDialogFragment.instance( "Grade not up to standard",
                "You must reach the required level to use the Background image.",
                "Cancel",
                "To upgrade", false,  {}, {
                // Only the upgrade button does anything: it opens MissionActivity and closes this
                // screen, while the Cancel lambda is empty.
                RouteUtils.goToActivity(this, MissionActivity::class.java)
                finish()
            })
            fragment.show(supportFragmentManager, "")
        }
    }

    override fun setAdapter(): SelectPersonalBgAdapter {
        return SelectPersonalBgAdapter()
    }

    /**
     * Pull-to-refresh and paging are both turned off here, so the whole list comes from one
     * response.
     */
    override fun enabledRefresh(): Boolean {
        return false
    }

    override fun enabledLoadMore(): Boolean {
        return false
    }

    override fun getHeadTitle(): String {
        return "Personalized Background"
    }
}
