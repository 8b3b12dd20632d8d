/*
 * Lists BeanFriendInfo users in one of two modes, chosen by the isPopular argument. In popular
 * mode, a change button steps through pages of popular users, with no pull refresh or load more.
 * Otherwise the list shows followed users, with the tip visible and load more turned on. lazyInit
 * sends the first request. refresh picks the API, and its observer fills the adapter. EventBus
 * stays registered from onActivityCreated to onDestroyView, and follow-state events update
 * matching rows. Child clicks on a row either share the author, logging analytics, or open the
 * author page.
 */
package com.branotia.shots.video.module.mine.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.module.home.model.BeanBaseAuthor
import com.branotia.shots.video.module.home.model.BeanFriendInfo
import com.branotia.shots.video.module.mine.adapter.InvitePersonAdapter
import com.branotia.shots.video.module.share.ShareAuthorDialogFragment
import com.branotia.shots.video.network.api.InviteApiService
import com.branotia.shots.video.network.api.UserAuthorApiService
import com.branotia.shots.video.util.DownloadListener
import com.branotia.shots.video.util.Util
import com.google.firebase.analytics.FirebaseAnalytics
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.network.model.FriendTitleType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InvitePersonFragment() : BasePullRefreshFragment<BeanFriendInfo>() {
    /**
     * The flag goes into arguments rather than a field, so it is still there when the framework
     * recreates the fragment through the no-argument constructor.
     */
    constructor(isPopular: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("isPopular", isPopular) }
    }

    /**
     * Missing arguments or a missing key read as false, which selects follow-list mode.
     */
    private val isPopular: Boolean get() = arguments?.getBoolean("isPopular") == true

    /**
     * This is false only while the change button calls refresh. In that case the rotation
     * animation runs, and the observer's loading flag depends on isLoaded alone.
     */
    private var isNeedLoading: Boolean = true

    private var mAnim: ObjectAnimator? = null

    override fun setAdapter() = InvitePersonAdapter()

    override fun getContentLayoutId() = R.layout.fragment_invite_video

    override fun getEmptyView() = R.layout.layout_status_not_data_top

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun initView(mRootView: View?) {
        super.initView(mRootView)
        if (isPopular) {
            mAdapter.loadMoreModule.isEnableLoadMore = false
            mAdapter.loadMoreModule.isAutoLoadMore = false
            requireView().findViewById<TextView>(R.id.tvTip).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_change).visibility = View.VISIBLE
            (requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).layoutParams as ConstraintLayout.LayoutParams).goneTopMargin = 0
        } else {
            mAdapter.loadMoreModule.isEnableLoadMore = true
            mAdapter.loadMoreModule.isAutoLoadMore = true
            requireView().findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_change).visibility = View.GONE
        }

        // refresh reads isNeedLoading synchronously while it builds the animation and the
        // observer. Resetting it right after the call therefore affects only later refreshes.
        requireView().findViewById<LinearLayout>(R.id.ll_change).setOnClickListener {
            isNeedLoading = false
            pageIndex += 1
            refresh()
            isNeedLoading = true
            StatisticHelper.viewOnClick(it)
        }
    }

    override fun enabledLoadMore() = false

    override fun enabledRefresh() = !isPopular

    override fun initData() {}

    /**
     * The first request comes from lazyInit instead.
     */
    override fun firstLoad() = false

    override fun refresh() {

        if (!isNeedLoading) {
            mAnim = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.iv_change), "rotation", 0f, 360f)
            mAnim?.setAutoCancel(false)
            mAnim?.duration = 1200
            mAnim?.start()
        }

        val params = HashMap<String, Any>()
        params["pageSize"] = pageSize
        params["pageIndex"] = pageIndex
        // The if-expression yields the Observable from whichever service matches the mode. Both
        // emit BaseResponsesAsList<BeanFriendInfo>, so one observer handles either.
        if (isPopular) {
            NetWorkManager.create(InviteApiService::class.java).getPopularUserList(params)
        } else {
            NetWorkManager.create(UserAuthorApiService::class.java).getMyFollowList(params)
        }.compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanFriendInfo>>(mContext, isNeedLoading || !isLoaded) {
                override fun doOnNext(responses: BaseResponsesAsList<BeanFriendInfo>) {
                    mAnim?.cancel()
                    if (responses.code == 200 && responses.data != null) {
                        if (isPopular) {
                            // A short page marks the last popular page, and setList replaces the
                            // shown rows rather than appending. Example with pageSize 10: page 3
                            // returns 4 rows, so pageIndex becomes 1, and the next click
                            // increments it and requests page 2.
                            if (responses.data.size < pageSize)
                                pageIndex = 1
                            mAdapter.setList(responses.data)
                        } else {
                            setData(responses.data)
                        }
                    } else {
                        // A failed response code or null data resets paging in popular mode and
                        // shows the server message.
                        if (isPopular)
                            pageIndex = 1
                        ToastUtils.showSmallToast(responses.msg)
                    }
                }

                // The spinner is cancelled here too, so it does not keep rotating after a failure.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    mAnim?.cancel()
                    if (isPopular)
                        pageIndex = 1
                    ToastUtils.showSmallToast(t.message)
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    override fun addChildClickViewIds() {
        mAdapter.addChildClickViewIds(R.id.tvShare, R.id.ivAvatar)
    }

    override fun onItemChildClickListener(view: View?, data: BeanFriendInfo, position: Int) {
        when (view?.id) {
            R.id.tvShare -> {
                // Sharing an author the user does not follow first sends a follow request for
                // them.
                if (data.followStatus == 0) Util.requestFollowAuthor(data.userId, FriendTitleType.TaAuthorHomePage)

                val shareFragment = ShareAuthorDialogFragment.instance(BeanBaseAuthor(data), null, "invite_friend", object : ShareAuthorDialogFragment.ShareCallBack {
                    override fun onSuccess() {

                    }

                    override fun onCustomButton(clickType: String, videoId: String, url: String, listener: DownloadListener) {

                    }

                    override fun onEvent(platform: String) {

                        // The location reports the mode, and in popular mode also the follow
                        // status the row had when it was clicked.
                        val location = if (isPopular) {
                            if (data.followStatus == 0) "popularcreator_unfollow" else "popularcreator_follow"
                        } else {
                            "invite_followed"
                        }

                        val bundle = Bundle()
                        bundle.putString("platform", platform)
                        bundle.putString("userId", UserModel.getInstance().userUid)
                        bundle.putString("authorId", data.userId)
                        bundle.putString("which_location", location)
                        FirebaseAnalytics.getInstance(mContext).logEvent("share_author", bundle)

                        EReport.reportEvent("video_author", CTParamUtils.shareAuthor(data.userId, platform, location))
                    }
                })
                // The dialog is shown with an empty tag.
                shareFragment.show(requireFragmentManager(), "")
            }
            R.id.ivAvatar -> {
                Util.startAuthorPage(mContext, data.userId)
            }
        }
    }

    override fun lazyInit() {
        // The first load runs here, and a log line names the mode.
        refresh()
        LogUtils.me(if (isPopular) "Popular_Person" else "My_Person")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFansNumberEvent(event: FollowStateNoticeEvent) {
        // Every row whose userId matches event.id is updated, including duplicates. Each changed
        // row is redrawn on its own.
        mAdapter.data.forEachIndexed { index, beanComment ->
            if (beanComment.userId == event.id) {
                beanComment.followStatus = if (event.isFollow) 1 else 0
                mAdapter.notifyItemChanged(index)
            }
        }
    }
}
