/*
 * Lists live missions and lets the user claim a reward or go where a mission is completed. Loading
 * is driven by the pull-refresh base class: firstLoad returns false, and lazyInit calls refresh,
 * which fetches missions from VSHotApiService and passes them to setData. Pull-to-refresh and
 * load-more are turned off, so in this class the list is reloaded from lazyInit and after each
 * reward claim. Taps on the tvButton child view go to onItemChildClickListener, which either
 * claims a reward, opens a verification web page or returns to the main screen.
 */
package com.branotia.shots.video.module.mine.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.branotia.shots.video.R
import com.branotia.shots.video.module.MainActivity
import com.branotia.shots.video.module.mine.adapter.MissionLiveAdapter
import com.branotia.shots.video.module.mine.model.BeanMissionLive
import com.branotia.shots.video.network.api.VSHotApiService
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.ToastUtils

class MissionLiveFragment : BasePullRefreshFragment<BeanMissionLive>() {
    override fun firstLoad(): Boolean {
        return false
    }

    override fun initData() {
    }

    override fun refresh() {
        NetWorkManager.create(VSHotApiService::class.java).getLiveMission().compose(WeakObservableTransformer()).subscribeWith(
            object : BaseObserver<BaseResponsesAsList<BeanMissionLive>>(context, true) {
                override fun doOnNext(responses: BaseResponsesAsList<BeanMissionLive>) {
                    // A response without code 200, or with null data, is ignored: the current list
                    // stays as it is and nothing is shown to the user.
                    if (responses.code == 200 && responses.data != null) {
                        setData(responses.data)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("myMission", t.message.toString())
                    // Fetch errors are logged and their message is shown as a toast.
                    ToastUtils.showSmallToast(t.message)
                }
            }
        ).disposable(PublicParamsHelper.getWeakDisposable())
    }

    private fun receiveReward(data: BeanMissionLive) {
        // The request body carries only the mission's missionType, not its id.
        val param: MutableMap<String, Any> = HashMap()
        param["missionType"] = data.missionType
        NetWorkManager.create(VSHotApiService::class.java).receiveAward(RequestParamUtil.toBody(param))
            .compose(WeakObservableTransformer()).subscribeWith(object :
                BaseObserver<BaseResponse>(context, true) {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.isSuccess) {
                        // After a successful claim the list is fetched again so the mission
                        // statuses update; a non-success response leaves the list unchanged.
                        refresh()
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("myMission", t.message.toString())
                    // A failed claim also reloads the list, so the shown state is refreshed either
                    // way.
                    refresh()
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    override fun enabledRefresh(): Boolean {
        return false
    }

    override fun enabledLoadMore(): Boolean {
        return false
    }

    override fun setAdapter(): MissionLiveAdapter {
        return MissionLiveAdapter()
    }

    override fun addChildClickViewIds() {
        // Registering tvButton here is what makes its taps reach onItemChildClickListener.
        mAdapter.addChildClickViewIds(R.id.tvButton)
    }

    override fun onItemChildClickListener(
        view: View?,
        data: BeanMissionLive,
        position: Int
    ) {
        // The click is logged with the mission id before any branch runs.
        EventPointUtil.setEvent(view, "A0504", null, Pair("missionId", data.id))
        // A status of 1 sends the claim request; any other status navigates instead.
        if (data.status === 1) {
            receiveReward(data)
        } else {
            // A VERIFICATION mission opens its extra as the page address in the web activity; if
            // extra is empty, the mission falls through to the main-screen branch.
            if (data.missionType == "VERIFICATION" && !TextUtils.isEmpty(
                    data.extra
                )
            ) {
                Util.goToWebActivity(context, "", data.extra, true, true, true)
            } else {
                // All other cases start MainActivity with tabIndex 0.
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("tabIndex", 0)
                startActivity(intent)
            }
        }
    }

    /**
     * Because firstLoad returns false, the first fetch happens here.
     */
    override fun lazyInit() {
        refresh()
    }
}
