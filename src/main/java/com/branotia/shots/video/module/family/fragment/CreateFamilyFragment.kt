/*
 * Lists the families a given user created, as a pull-to-refresh paged list rendered by
 * MyFamilyAdapter with type 1. Loading starts from lazyInit, which calls refresh. refresh requests
 * the page at pageIndex and pageSize and passes the list to setData. Tapping the button requires
 * login and asks for confirmation before leaving, then calls join. On success, join flips
 * data.join and notifies the row with a payload so only the button is redrawn. Tapping a row opens
 * the family details, unless it is the viewer's own family still under review, which shows a
 * notice instead.
 */
package com.branotia.shots.video.module.family.fragment

import android.os.Bundle
import android.view.View
import com.branotia.shots.video.R
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity
import com.branotia.shots.video.module.family.adapter.MyFamilyAdapter
import com.branotia.shots.video.module.login.activity.LoginActivity
import com.branotia.shots.video.network.api.FamilyApiService
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.Utils

/**
 * 家族列表-创建的家族
 */
class CreateFamilyFragment() : BasePullRefreshFragment<FamilyBean>() {

    /**
     * The id is kept in the arguments, so a fragment the system re-creates through the no-arg
     * constructor reads it back.
     */
    constructor(userId: String) : this() {
        arguments = Bundle().apply { putString("userId", userId) }
    }

    /**
     * This yields an empty string when no argument was set, for example after the no-arg
     * constructor alone.
     */
    val userId: String get() = arguments?.getString("userId").orEmpty()

    override fun setAdapter(): MyFamilyAdapter {
        // Type 1 lets the adapter show the reviewing marker on the owner's pending families.
        return MyFamilyAdapter(userId, 1)
    }

    override fun initData() {
    }

    override fun lazyInit() {
        refresh()
    }

    override fun firstLoad(): Boolean {
        return false
    }

    override fun refresh() {
        // isFirst limits the loading indicator to the first request. Both doOnError and onComplete
        // clear it, so later refreshes and pages run without it.
        if (isFirst) showLoading()

        NetWorkManager.create(FamilyApiService::class.java)
            .getCreateList(
                userId,
                pageIndex,
                pageSize
            )
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<FamilyBean>>() {
                override fun doOnNext(responses: BaseResponsesAsList<FamilyBean>) {
                    // A non-200 code or null data only shows the server message, and setData is
                    // not called for that response.
                    if (responses.code == 200 && responses.data != null) {
                        setData(responses.data)
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    // The flag and the indicator are reset here as well as in onComplete, so a
                    // failed first load still removes the loading view.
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

    override fun addChildClickViewIds() {
        mAdapter.addChildClickViewIds(R.id.tvButton)
    }

    override fun onItemChildClickListener(v: View?, data: FamilyBean, position: Int) {
        if (v?.id == R.id.tvButton) {
            // A logged-out user is sent to login before the double-click guard runs.
            if (!UserModel.getInstance().isLogin) {
                RouteUtils.goToActivity(mContext, LoginActivity::class.java)
                return
            }
            if (Utils.isFastDoubleClick()) {
                return
            }

            //状态：0未加入1已加入
            if (data.join == 1) {
                // Leaving goes through a confirmation dialog first; joining calls join directly.
                CommonDialogFragment.instance(
                    "",
                    "Are you sure you want to leave the family?You may miss the highlights after quitting.",
                    "Quit",
                    "Cancel",
                    false,
                    {
                        join(data, position)
                    }).show(requireFragmentManager(), "")
            } else {
                join(data, position)
            }
        }
    }

    override fun onItemClickListener(data: FamilyBean, position: Int, view: View) {
        // This matches the adapter's reviewing-marker rule. A status 0 family in the viewer's own
        // list shows the review notice instead of opening details.
        if (data.status == 0 && userId == UserModel.getInstance().userUid) {
            CommonDialogFragment.instance(
                "",
                "Family information will be reviewed within 24 hours after submission, please be patient.",
                confirm = "Ok",
                goneCancel = true
            )
                .show(requireFragmentManager(), "")
        } else {
            if (Utils.isFastDoubleClick()) {
                return
            }
            // Records the F0104 event with the family id before opening the details screen.
            EventPointUtil.setEvent(view, "F0104", "familyId" to data.id)
            RouteUtils.goToActivity(mContext, FamilyDetailsActivity::class.java, Bundle().apply {
                putString("familyId", data.id)
            })
        }
    }

    /**
     * 加入/退出家族
     */
    private fun join(data: FamilyBean, position: Int) {
        NetWorkManager.create(FamilyApiService::class.java)
            .joinOrExit(data.id, if (data.join == 1) 2 else 1)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>(mContext) {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        // Toggle the joined state and refresh only the button
                        data.join = if (data.join == 1) 0 else 1
                        // The new join value is passed as the payload. Because the list is
                        // non-empty, the adapter takes its payload branch and restyles only the
                        // button. For example, join 0 becomes 1 on success and the button turns
                        // into "Joined".
                        mAdapter.notifyItemChanged(position, data.join)
                    } else {
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }
}
