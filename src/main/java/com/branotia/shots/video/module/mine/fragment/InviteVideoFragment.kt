/*
 * Shows a two-column grid of videos from either the popular list or the user's collection, chosen
 * by the isPopular argument. refresh() picks the API by mode, requests pageIndex with a page size
 * of 10, and fills mDate and the adapter when the reply arrives. In popular mode the change button
 * advances pageIndex and calls refresh() with isNeedLoading off. That call spins the change icon
 * held in mAnim until the reply or an error cancels it. Item taps either open the share dialog,
 * which reports analytics and can start a download behind a login check, or open the player with
 * mDate and the tapped position.
 */
package com.branotia.shots.video.module.mine.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.event.PauseOrResumeVideoEvent
import com.branotia.shots.video.model.AddShareModel
import com.branotia.shots.video.module.mine.adapter.InviteVideoAdapter
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid
import com.branotia.shots.video.module.share.InviteShareDialogFragment
import com.branotia.shots.video.module.share.ShareDialogFragment
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.branotia.shots.video.network.api.InviteApiService
import com.branotia.shots.video.network.api.UserVideoApiService
import com.branotia.shots.video.util.DownloadHelper
import com.branotia.shots.video.util.DownloadListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.BeanUserVideoList
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils

import io.reactivex.Observable

import org.greenrobot.eventbus.EventBus

/**
 * isPopular picks the mode. true pages the popular list with the change button and replaces the
 * grid each time. false shows the collection list with pull-to-refresh and load-more. The mode
 * is kept in the arguments, so a fragment the framework recreates keeps it.
 */
class InviteVideoFragment() : BasePullRefreshFragment<UserVideoInfo>() {
    constructor(isPopular: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("isPopular", isPopular) }
    }

    /**
     * Read from the arguments on every access, not cached; with no arguments or no key it is
     * false, so the no-argument constructor gives the collection mode.
     */
    private val isPopular: Boolean get() = arguments?.getBoolean("isPopular") == true

    override fun getEmptyView(): Int {
        return R.layout.layout_status_not_data_top
    }

    override fun setAdapter(): InviteVideoAdapter {
        return InviteVideoAdapter()
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Popular mode shows the change button and turns the adapter's load-more off, since paging
        // there goes through the button; collection mode hides the button and lets the adapter
        // load more automatically.
        if (isPopular) {
            requireView().findViewById<LinearLayout>(R.id.ll_change).visibility = View.VISIBLE
            mAdapter.loadMoreModule.isEnableLoadMore = false
            mAdapter.loadMoreModule.isAutoLoadMore = false
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_change).visibility = View.GONE
            mAdapter.loadMoreModule.isEnableLoadMore = true
            mAdapter.loadMoreModule.isAutoLoadMore = true
        }
        // Loads the next page without the loading dialog; the change icon spins instead
        requireView().findViewById<LinearLayout>(R.id.ll_change).setOnClickListener {
            // refresh() reads isNeedLoading synchronously, both to start the spin and when it
            // builds the observer, so setting it back to true right after the call still leaves
            // this request without the loading flag and the next ordinary refresh with it.
            isNeedLoading = false
            // Advanced before refresh(), which reads pageIndex when it builds the request params.
            pageIndex += 1
            refresh()
            isNeedLoading = true
            StatisticHelper.viewOnClick(view = it)
        }
        // Span count 2 matches the two-column GridLayoutManager from getLayoutManager, with a 10dp
        // gap.
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                2,
                UIUtils.dp2px(mContext, 10f),
                false
            )
        )
        (requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = UIUtils.dp2px(mContext, 10f)
            marginEnd = UIUtils.dp2px(mContext, 10f)
        }
    }

    override fun initData() {
    }

    override fun enabledLoadMore(): Boolean {
        return false
    }

    /**
     * Pull-to-refresh is on only for the collection list; the popular list changes only through
     * the change button.
     */
    override fun enabledRefresh(): Boolean {
        return !isPopular
    }

    override fun addChildClickViewIds() {
        mAdapter.addChildClickViewIds(com.ct.shots.video.R.id.tvShare)
        mAdapter.addChildClickViewIds(R.id.ivPlay)
    }

    override fun onItemChildClickListener(view: View?, data: UserVideoInfo, position: Int) {
        // Child clicks come only from the share text and the play icon registered in
        // addChildClickViewIds; any other id matches no branch and does nothing.
        when (view?.id) {
            com.ct.shots.video.R.id.tvShare -> {
                InviteShareDialogFragment.showShareDialog(
                    data,
                    object : ShareDialogFragment.ShareCallBack {
                        override fun onSuccess() {
                            ToastUtils.showSmallToast("Share successfully")
                            // After a successful share the server is told, and the item's shareNum
                            // is incremented in the callback, so the local count changes without
                            // reloading the list.
                            AddShareModel.getInstance().addShare(data.id) {
                                data.shareNum++
                            }
                        }

                        override fun onEvent(name: String, channel: String, action: String) {
                            // The same page label goes into all three reports below: Firebase
                            // share_video, EReport video_share and the local point event.
                            val page = if (isPopular) "popular_video" else "favourite"
                            val params = Bundle()
                            params.putString("platform", channel)
                            params.putString("userId", UserModel.getInstance().userUid)
                            params.putString("videoId", data.id)
                            params.putString("which_location", page)
                            FirebaseAnalytics.getInstance(context!!)
                                .logEvent("share_video", params)

                            EReport.reportEvent("video_share",CTParamUtils.shareVideo(data.id,data.authorId,"invite_friend",channel,data.source_recall,data.rec_version,page))
                            PointEventHelper.insertEvent(
                                name,
                                "invite",
                                true,
                                Pair("videoId", data.id),
                                Pair("page", page),
                                Pair("data", action)
                            )
                        }

                        override fun onCustomButton(
                            clickType: String,
                            videoId: String,
                            url: String,
                            callBack: DownloadListener?
                        ) {
                            // Only the Download button is handled; other click types are ignored.
                            when (clickType) {
                                "Download" -> {
                                    downloadVideo(videoId, url, callBack)
                                }
                            }
                        }
                    }).show(requireFragmentManager(), "")
            }
            R.id.ivPlay -> {
                // Passes the whole mDate list with the tapped position, so mDate has to stay in
                // the adapter's order; in popular mode refresh() fills both from the same
                // response.
                SmallVideoPlayerActivity.go2This(mContext, mDate, position, data.id, UserPageType.Empty, null, false)
            }
        }
    }

    private fun downloadVideo(uid: String, name: String, callBack: DownloadListener?) {
        val context = context
        // Does nothing when the fragment is detached. Otherwise the download is wrapped in a
        // SingleCall action with a TripartiteLoginValid check added before doCall(). The action
        // first posts PauseOrResumeVideoEvent(true) and then starts DownloadHelper with the given
        // callback.
        if (context != null) {
            SingleCall.getInstance().addAction {
                EventBus.getDefault().post(PauseOrResumeVideoEvent(true))
                DownloadHelper.downloadVideoFile(context, name, uid, callBack)
            }.addValid(TripartiteLoginValid(context)).doCall()
        }
    }

    /**
     * False only during a change-button click, where it drops the loading flag and turns on the
     * icon spin.
     */
    private var isNeedLoading = true
    override fun refresh() {
        if (!isNeedLoading) {
            // One full 0 to 360 turn over 1200 ms; mAnim keeps it so the reply or error handler
            // can stop it early.
            var animator = ObjectAnimator.ofFloat(
                view?.findViewById<View>(R.id.iv_change),
                "rotation",
                0f,
                360f
            ).apply {
                setAutoCancel(false)
                duration = 1200
            }
            animator.start()
            mAnim = animator
        }
        val params: MutableMap<String, Any> = HashMap()
        // pageCount and pageSize carry the same value, 10 from setPageSize.
        params["pageCount"] = pageSize
        params["pageSize"] = pageSize
        params["pageIndex"] = pageIndex
        val observable: Observable<BeanUserVideoList>
        if (isPopular) {
            observable = NetWorkManager.create(InviteApiService::class.java)
                .getPopularVideoList(params).compose(WeakObservableTransformer())
        } else {
            observable = NetWorkManager.create(UserVideoApiService::class.java)
                .getVideoCollectionList(params).compose(WeakObservableTransformer());
        }
        observable.subscribeWith(object :
            BaseObserver<BeanUserVideoList>(mContext,
                isNeedLoading || !isLoaded) {
            override fun doOnNext(response: BeanUserVideoList) {
                // The spin stops as soon as any reply arrives, before the code is checked.
                mAnim?.cancel()
                if (response.code == 200 && response.data != null) {
                    // Popular mode replaces the list every time, while collection mode clears only
                    // for page 1 and otherwise appends. Example: collection pages 1 and 2 of 10
                    // items leave 20 items in mDate, but a popular page leaves only the items just
                    // returned.
                    if (pageIndex == 1 || isPopular) {
                        mDate.clear()
                    }
                    mDate.addAll(response.data)
                    if (isPopular) {
                        // A popular page shorter than pageSize counts as the last one: with 10
                        // asked and 6 returned, pageIndex goes back to 1, and the next click's
                        // increment asks for page 2.
                        if (response.data.size < pageSize) {
                            pageIndex = 1
                        }
                        mAdapter.setList(response.data)
                    } else {
                        setData(response.data)
                    }
                } else {
                    // A failed code also rewinds popular paging; the current grid stays and only
                    // the server message is shown.
                    if (isPopular) {
                        pageIndex = 1
                    }
                    ToastUtils.showSmallToast(response.msg)
                }
            }

            override fun doOnError(t: Throwable, isNetError: Boolean) {
                // Network or other errors rewind popular paging the same way, stop the spin and
                // show the error message.
                if (isPopular) {
                    pageIndex = 1
                }
                mAnim?.cancel()
                ToastUtils.showSmallToast(t.message)
            }
        }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * The most recent change-icon animator; it stays null until the first button click, and the
     * safe calls skip cancel while it is null.
     */
    private var mAnim: ObjectAnimator? = null

    override fun setPageSize(): Int {
        return 10
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2)
    }

    override fun setData(datas: List<UserVideoInfo>) {
        super.setData(datas)
        // In popular mode every setData call ends load-more with the end view hidden (true), so
        // the list shows no load-more footer.
        if (isPopular)
            mAdapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun lazyInit() {
        // Sends the first request here; the name is only logged.
        val name = if (isPopular) "Popular_Video" else "My_Video"
        refresh()
        LogUtils.me(name)
    }

    override fun firstLoad(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_invite_video
    }
}
