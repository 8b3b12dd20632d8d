/*
 * Shows a paged list of family moments, auto-plays the first fully visible video, and handles
 * gift, comment, share and moderation actions on each item. Data comes from loadFamilyMomentList,
 * which lazyInit or setFamilyId starts, and is handed to the pull-refresh base list. The
 * RecyclerView scroll and detach listeners drive startPlay, pauseVideo and releaseVideoView, which
 * share currentViewHolder and mCurrentPlayPosition. Item child clicks record mOperatingPosition
 * and run behind the login check, and moderation results are passed on to the hosting
 * FamilyDetailsActivity. EventBus subscribers, registered in initView and removed in
 * onDestroyView, update gift coins and comment counts and insert newly posted videos.
 */
package com.branotia.shots.video.module.family.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.event.PauseOrResumeVideoEvent
import com.branotia.shots.video.model.AddShareModel
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity
import com.branotia.shots.video.module.family.adapter.MomentAdapter
import com.branotia.shots.video.module.family.model.FamilyModel
import com.branotia.shots.video.module.family.model.FamilyMomentBean
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment
import com.branotia.shots.video.module.share.ShareDialogFragment
import com.branotia.shots.video.module.share.ShareMomentDialogFragment
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.branotia.shots.video.util.DownloadHelper
import com.branotia.shots.video.util.DownloadListener
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.branotia.videocache.cache.PreloadManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.base.CommonBottomDialogFragment
import com.quarenia.common.event.GiftEvent
import com.quarenia.common.gift.LiveGiftViewHolder
import com.quarenia.common.ijkPlayer.player.IjkVideoView
import com.quarenia.common.model.FirstRechargeShowBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.CommentChangType
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.dialog.comment.DialogComment
import com.quarenia.common.widget.dialog.comment.EventCommentCountChanged
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment
import com.quarenia.common.widget.dialog.gift.GiftLeaveDialogFragment
import com.quarenia.common.widget.dialog.gift.MyGiftDialogFragment
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.DataGiveGiftRequestParams
import com.quarenia.common.widget.dialog.gift.data.OnSendGift
import com.quarenia.common.widget.dialog.gift.data.RecordBean
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime

/**
 * momentType is sent with every list request and compared against MOMENT_NEW when a new video is
 * inserted. The default of 0 matches none of the companion constants.
 */
class MomentFragment(val momentType: Int = 0) :
    BasePullRefreshFragment<FamilyMomentBean>() {

    private val TAG = "MomentFragment"
    /**
     * Holder whose IjkVideoView is the one being played. pauseVideo, resumeVideo, releaseVideoView
     * and stopVideo all act on it.
     */
    private var currentViewHolder: BaseViewHolder? = null
    /**
     * Layout position of the playing item, or -1 when nothing is playing. Both releaseVideoView
     * and stopVideo reset it to -1.
     */
    private var mCurrentPlayPosition = -1
    var mFamilyId: String? = null
    /**
     * The adapter is built while mFamilyId is still null, so initView and setFamilyId copy the
     * real id into myAdapter.familyId afterwards.
     */
    private val myAdapter = MomentAdapter(mFamilyId)
    private var mDialogFragmentGift: GiftDialogFragment? = null
    private var mMyGiftDialogFragment: MyGiftDialogFragment? = null
    private var mLiveGiftViewHolder: LiveGiftViewHolder? = null
    private var mGiftLeaveDialogFragment: GiftLeaveDialogFragment? = null
    private var mCurrentMomentInfo: FamilyMomentBean? = null
    private var commentDialog: DialogComment.Builder? = null
    /**
     * Position of the item whose child view was tapped last. onMessage uses it to decide which
     * moment receives a changed comment count.
     */
    private var mOperatingPosition = 0
    var isAdmin = false

    companion object {
        const val MOMENT_HOT = 1
        const val MOMENT_NEW = 2
        const val MOMENT_FEATURE = 3
    }

    /**
     * The spacing between items comes from the decoration size and color below, not from a divider
     * line.
     */
    override fun needDividerLine(): Boolean {
        return false
    }

    override fun setItemDecorationSize(): Float {
        return dp2px(6.67f).toFloat()
    }

    override fun setItemDecorationColor(): Int {
        return Color.parseColor("#101017")
    }

    override fun firstLoad(): Boolean {
        return false
    }

    /**
     * Each page request asks for 8 moments, together with pageIndex.
     */
    override fun setPageSize(): Int {
        return 8
    }

    override fun setAdapter(): MomentAdapter {
        return myAdapter
    }

    override fun initData() {
    }

    override fun removeDecoration(): Boolean {
        return true
    }

    /**
     * Pull-to-refresh is turned off. Reloads only happen through lazyInit and setFamilyId.
     */
    override fun enabledRefresh(): Boolean {
        return false
    }

    /**
     * Balances the register call in initView. greenrobot EventBus throws if the same subscriber
     * registers twice, so a recreated view would fail to register again without this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The family id has to reach the adapter before super.initView builds the list. The listeners
     * below are added only when contentView really is a RecyclerView.
     */
    override fun initView(rootView: View?) {
        mFamilyId = arguments?.getString("familyId")
        myAdapter.familyId = mFamilyId
        super.initView(rootView)
        EventBus.getDefault().register(this)
        val recyclerView = contentView
        if (recyclerView !is RecyclerView) {
            return
        }
        Log.d(TAG, "initView: 初始化Recyclerview")
        recyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {}
            // Only the child of currentViewHolder detaching releases its player and resets
            // mCurrentPlayPosition to -1.
            override fun onChildViewDetachedFromWindow(view: View) {
                if (view == currentViewHolder?.itemView) {
                    releaseVideoView()
                }
            }
        })
        // When scrolling settles, the visible items are checked for autoplay. During a fling the
        // current video is paused. Dragging changes nothing.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {//停止滑动状态
                        autoPlayVideoDetect(recyclerView)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {// 拖动状态
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {//惯性滑动
                        pauseVideo()
                    }
                }
            }
        })

    }

    /**
     * An empty or null id is ignored. Otherwise paging restarts at page 1 and the list reloads for
     * the new family.
     */
    fun setFamilyId(familyId: String?) {
        if (TextUtils.isEmpty(familyId)) {
            return
        }
        mFamilyId = familyId
        myAdapter.familyId = mFamilyId
        pageIndex = 1
        refresh()
    }

    override fun refresh() {
        loadFamilyMomentList()
    }

    /**
     * Marks the viewer as the family creator. This adds the feature option in the more menu and
     * the adapter flag. Rows are redrawn only if data is already loaded.
     */
    fun setAdmin() {
        isAdmin = true
        myAdapter.currentUserIsCreator = true
        if (isLoaded()) {
            myAdapter.notifyDataSetChanged()
        }
    }

    private fun loadFamilyMomentList() {
        // Runs once the lifecycle is at least CREATED. A null result from FamilyModel counts as a
        // load failure: an empty list is passed to setData and a toast is shown.
        lifecycleScope.launchWhenCreated {
            val list: List<FamilyMomentBean>? = FamilyModel.getFamilyMoments(
                mContext,
                momentType,
                mFamilyId,
                pageIndex,
                pageSize
            )
            if (list != null) {
                setData(list)
            }
            if (list == null) {
                setData(ArrayList())
                ToastUtils.showSmallToast("Family moment load fail!")
            }
        }
    }

    override fun addChildClickViewIds() {
        // Only these child views reach onItemChildClickListener. Any other view inside an item is
        // handled as a plain item click.
        mAdapter.addChildClickViewIds(
            R.id.tv_moment_gift,
            R.id.tv_moment_comment,
            R.id.tv_moment_share,
            R.id.tv_moment_more,
            R.id.layout_share_info
        )
    }

    /**
     * Opens the full-screen player with the videos of every listed moment, in list order. Because
     * the list and the adapter data share indexes, infos[position] is the tapped moment's video.
     */
    override fun onItemClickListener(data: FamilyMomentBean, position: Int, itemView: View) {
        val infos = mAdapter.data.map {
            it.videoInfo
        } as ArrayList
        SmallVideoPlayerActivity.go2This(
            mContext,
            infos,
            position,
            infos[position].id,
            UserPageType.Empty,
            familyId = mFamilyId
        )
    }

    /**
     * The position is recorded before the login check, so it is set even if the user is not logged
     * in. Every action after that runs only inside the loginInterceptor block.
     */
    override fun onItemChildClickListener(childView: View?, data: FamilyMomentBean, position: Int) {
        if (childView == null) {
            return
        }
        mOperatingPosition = position
        Util.loginInterceptor(context) {
            when (childView.id) {
                R.id.tv_moment_gift -> {
                    EventPointUtil.setEvent(childView, "F0320", "familyId" to mFamilyId, "videoId" to data.videoInfo.id)
                    if (!data.videoInfo.isAllowReward()) {
                        ToastUtils.showSmallToast(StringUtils.getString(R.string.gift_tip_not_allow_reward))
                        return@loginInterceptor
                    }
                    showGiftPop(data.videoInfo.id)
                }
                R.id.tv_moment_comment -> {
                    EventPointUtil.setEvent(childView, "F0322", "familyId" to mFamilyId, "videoId" to data.videoInfo.id)
                    commentToVideo(data.videoInfo)
                }
                R.id.tv_moment_share -> {
                    EventPointUtil.setEvent(childView, "F0323", "familyId" to mFamilyId, "videoId" to data.videoInfo.id)
                    shareToVideo(data.videoInfo)
                }
                R.id.tv_moment_more -> {
                    // isShare is true when the current user's uid is in the moment's shareIds. It
                    // picks the first menu label.
                    val isShare =
                        data.shareContent?.shareIds?.contains(UserModel.getInstance().userUid) ?: false
                    val option1 = if (isShare) "Cancel My Sharing" else "Disable This Post"
                    // Admins get a second entry that toggles the feature state. For example, an
                    // admin who is not a sharer, on a moment with isFeature 1, sees Disable This
                    // Post and Unfeature This Post.
                    val options = if (isAdmin) {
                        listOf(
                            option1,
                            if (data.isFeature == 1) "Unfeature This Post" else "Feature This Post"
                        )
                    } else {
                        listOf(option1)
                    }
                    CommonBottomDialogFragment.instance(options, onItemClick = { itemPosition, _, _ ->
                        when (itemPosition) {
                            0 -> {
                                // The sharing state is checked again when the option is chosen.
                                // Index 0 either withdraws the user's own share or deletes the
                                // whole moment. Index 1 only exists for admins.
                                val isShare =
                                    data.shareContent?.shareIds?.contains(UserModel.getInstance().userUid)
                                        ?: false
                                if (isShare) {
                                    cancelSharing(data, position)
                                } else {
                                    delMoment(data)
                                }
                            }
                            1 -> {
                                if (data.isFeature == 1) {
                                    cancelFeature(data)
                                } else {
                                    joinFeature(data)
                                }
                            }
                        }
                    }).showDialog(mContext as FragmentActivity)

                }
                R.id.layout_share_info -> {
                    // Nothing happens when the only share is the current user's own. Otherwise the
                    // sharer's author page opens when there is at most one share or the user is
                    // among the sharers. For example, count 3 with the user not in shareIds does
                    // nothing.
                    val shareContent = data.shareContent ?: return@loginInterceptor
                    if (shareContent.count == 1 && shareContent.shareUser?.userId == UserModel.getInstance().userUid) {
                        return@loginInterceptor
                    }
                    if (shareContent.count <= 1 || shareContent.shareIds.contains(UserModel.getInstance().userUid)) {
                        if (!TextUtils.isEmpty(shareContent.shareUser?.userId)) {
                            Util.startAuthorPage(mContext, shareContent.shareUser?.userId!!)
                        }
                    }
                }
            }
        }
    }

    fun showGiftPop(videoId: String) {
        // Author and reward flag come from the listed moment whose video id matches videoId. If
        // no listed moment matches, this returns without showing anything.
        val current =  mAdapter.data.firstOrNull { it.videoInfo.id == videoId }?.videoInfo?: return
        if (current.isAllowReward()) {
            if (current.authorId == UserModel.getInstance().userUid) {
                // Built again on every call with the current author and video.
                //自己的页面
                mMyGiftDialogFragment =
                    MyGiftDialogFragment.instance(current.authorId, videoId)
                mMyGiftDialogFragment?.showDialog(this)
            } else {
                // The viewer dialog is created once and reused. Its callbacks show gifts through
                // sendGift and sendBackpackGift, and the first-recharge and scroll callbacks do
                // nothing.
                if (mDialogFragmentGift == null) {
                    mDialogFragmentGift = GiftDialogFragment.instance(object : OnSendGift {
                        override fun showGift(gift: BeanDataGift, nickName: String) {
                            sendGift(gift)
                        }

                        override fun showBackpackGift(giftBean: RecordBean, nickname: String) {
                            sendBackpackGift(giftBean)
                        }

                        override fun onFirstChargeClick(recharge: FirstRechargeShowBean?) {

                        }

                        override fun onScroll(isTouch: Boolean) {

                        }
                    })
                }

                if (mDialogFragmentGift != null) {
                    // An already added instance, or any fragment tagged gift, is removed first,
                    // because showing a fragment that is already added is rejected by the
                    // FragmentManager.
                    if (mDialogFragmentGift!!.isAdded || childFragmentManager.findFragmentByTag(
                            "gift"
                        ) != null
                    ) {
                        childFragmentManager.beginTransaction().remove(mDialogFragmentGift!!)
                            .commit()
                    }
                    // The request parameters are replaced on every call, so the reused dialog
                    // always targets the current author and video, with the family_moment source.
                    mDialogFragmentGift?.setData(
                        DataGiveGiftRequestParams(
                            "family_moment",
                            current.authorId, videoId, current.nickname
                        )
                    )
                    mDialogFragmentGift?.showDialog(this, "gift")
                }
            }
        } else {
            ToastUtils.showSmallToast(StringUtils.getString(R.string.gift_tip_not_allow_reward))
        }
    }

    /**
     * The gift animation holder is created and attached to mRootView once, on the first gift, and
     * reused afterwards. The gift is shown with the current user as sender.
     */
    fun sendGift(dataGift: BeanDataGift) {
        if (mLiveGiftViewHolder == null) {
            mLiveGiftViewHolder = LiveGiftViewHolder(mContext, mRootView as ViewGroup)
            mLiveGiftViewHolder?.addToParent()
            mLiveGiftViewHolder?.subscribeActivityLifeCycle()
        }
        mLiveGiftViewHolder?.showGift(
            dataGift.formatGiftBean(
                UserModel.getInstance().userUid,
                UserModel.getInstance().userName,
                UserModel.getInstance().userAvatar
            )
        )
    }

    /**
     * Same flow as sendGift, for backpack records. Both methods share the same
     * mLiveGiftViewHolder.
     */
    fun sendBackpackGift(dataGift: RecordBean) {
        if (mLiveGiftViewHolder == null) {
            mLiveGiftViewHolder =
                LiveGiftViewHolder(mContext, mRootView as ViewGroup)
            mLiveGiftViewHolder?.addToParent()
            mLiveGiftViewHolder?.subscribeActivityLifeCycle()
        }
        mLiveGiftViewHolder?.showGift(
            dataGift.formatGiftBean(
                UserModel.getInstance().userUid,
                UserModel.getInstance().userName,
                UserModel.getInstance().userAvatar
            )
        )
    }

    /**
     * A null video or an empty video id does nothing. The comment dialog builder is created once,
     * and the family id is set again before every show so a changed family is used.
     */
    fun commentToVideo(current: UserVideoInfo?) {
        val videoInfo = current ?: return
        if (isNotEmptyOrNull(videoInfo.id)) {
            if (commentDialog == null) {
                commentDialog = DialogComment.Builder(mContext, "family_moment")
            }
            commentDialog?.setFamilyId(mFamilyId)
            commentDialog?.show(videoInfo.id, videoInfo.commentNum, null, videoInfo)
            // The comment click is reported with the family_hot category, even though the dialog
            // itself is opened with family_moment.
            val params = CTParamUtils.commentCatClick(
                videoInfo.id,
                videoInfo.authorId,
                CommentChangType.convert("family_hot")
            )
            EReport.reportEvent("video_comment", params)
        }
    }

    fun shareToVideo(videoInfo: UserVideoInfo) {
        ShareMomentDialogFragment.showShareDialog(
            videoInfo,
            mFamilyId,
            object : ShareDialogFragment.ShareCallBack {
                // A platform choice in the share dialog is logged three ways: to Firebase
                // Analytics as share_video, to EReport as video_share, and to the local
                // point-event store with the raw value.
                override fun onEvent(code: String, key: String, value: String) {
                    val bundle = Bundle().apply {
                        putString("platform", key)
                        putString("userId", UserModel.getInstance().userUid)
                        putString("videoId", videoInfo.id)
                        putString("which_location", "family_hot")
                    }
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
                    firebaseAnalytics.logEvent("share_video", bundle)
                    val params = CTParamUtils.shareVideo(
                        videoInfo.id,
                        videoInfo.authorId,
                        "family_detail",
                        key,
                        videoInfo.source_recall,
                        videoInfo.rec_version,
                        "family_hot"
                    )
                    EReport.reportEvent("video_share", params)
                    PointEventHelper.insertEvent(
                        code,
                        CommentChangType.convert("family_moment"),
                        true,
                        Pair("videoId", videoInfo.id),
                        Pair("page", "family_hot"),
                        Pair("data", value)
                    )
                }

                // The local share counter goes up by one only in the addShare callback, so the
                // item shows the new count only after that request completes.
                override fun onSuccess() {
                    ToastUtils.showSmallToast("Share successfully")
                    AddShareModel.getInstance().addShare(videoInfo.id) {
                        videoInfo.shareNum += 1
                    }
                }

                override fun onCustomButton(
                    item: String,
                    id: String, videoUrl: String,
                    listener: DownloadListener?
                ) {
                    when (item) {
                        "Report" -> {
                            val fragmentClass = MineReportListFragment::class.java
                            Util.startFragment(
                                context,
                                fragmentClass,
                                true,
                                true,
                                StringUtils.getString(R.string.title_report)
                            )
                        }
                        "Download" -> {
                            // The playing video is paused through EventBus before the file
                            // download starts.
                            EventBus.getDefault().post(PauseOrResumeVideoEvent(isPause = true))
                            DownloadHelper.downloadVideoFile(context!!, videoUrl, id, listener)
                        }
                        "More" -> {
                            // More hands a plain-text link built from the media id to the system
                            // share chooser.
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_SUBJECT, "share")
                            val text =
                                "http://h5.app.example/video?sourceMediaId=$id"
                            intent.putExtra(Intent.EXTRA_TEXT, text)
                            context!!.startActivity(
                                Intent.createChooser(
                                    intent,
                                    "Share to"
                                )
                            )
                        }
                    }
                }
            }).show(childFragmentManager, "moment")

        // This share-click report is sent as soon as the dialog is shown, separately from the
        // per-platform reports in onEvent.
        val params = CTParamUtils.shareClick(
            videoInfo.id,
            videoInfo.authorId,
            CommentChangType.convert("family_hot")
        )
        EReport.reportEvent("video_share", params)
    }

    private fun getCurrentViewHolder(position: Int): BaseViewHolder? {
        if (position < 0) {
            return null
        }

        val recyclerView = this.recyclerView

        return recyclerView?.findViewHolderForAdapterPosition(position) as BaseViewHolder?
    }

    private fun getCurrentInfo(position: Int): FamilyMomentBean? {
        // A negative index falls back to the last synced moment. One past the data (for example,
        // 8 in a list of 8) returns null.
        if (position < 0) {
            return mCurrentMomentInfo
        }

        return try {
            mAdapter.data[position]
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "getCurrentInfo: 获取当前item数据越界, index=$position")
            null
        }
    }

    /**
     * The stored moment is what getCurrentInfo returns for a negative index.
     */
    private fun syncMomentInfo(info: FamilyMomentBean) {
        mCurrentMomentInfo = info
    }

    private fun autoPlayVideoDetect(recyclerView: RecyclerView) {
        // Scans attached children in layout order and plays the first one whose content frame is
        // fully visible. For example, a 400px frame with a visible rect of 0..400 plays, but a
        // frame clipped to 0..250 is skipped. A child without a tag ends the scan.
        // currentViewHolder changes only in startPlay, after the previous player is released, so
        // pause, resume and release act on the playing holder.
        val childCount = recyclerView.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val itemView = recyclerView.getChildAt(i) ?: continue
                val viewHolder: com.chad.library.adapter.base.viewholder.BaseViewHolder? =
                    itemView.tag as BaseViewHolder?
                        ?: return

                if (viewHolder != null) {
                    val ijkVideoView = viewHolder.getView<View>(R.id.fl_moment_content)
                    val holderRect = Rect()
                    ijkVideoView.getLocalVisibleRect(holderRect)
                    if (holderRect.top == 0 && holderRect.bottom == ijkVideoView.height) {
                        startPlay(viewHolder)
                        return
                    }
                }
            }
        }
    }

    private fun showGiftReplyDialog(
        giftIcon: String?,
        replayId: Int,
        index: Int,
        videoId: String,
        commentTemplate: List<String>?
    ) {
        // A replayId of 0 means no reply is offered. A new dialog is built whenever the old one is
        // missing or hidden, and it is shown only when not already visible, so a visible dialog is
        // never stacked.
        if (replayId == 0) return
        if (mGiftLeaveDialogFragment == null || !mGiftLeaveDialogFragment!!.isVisible) {
            mGiftLeaveDialogFragment = GiftLeaveDialogFragment.instance(commentTemplate)
        }
        if (mGiftLeaveDialogFragment != null && !mGiftLeaveDialogFragment!!.isVisible) {
            mGiftLeaveDialogFragment?.show(this, giftIcon, replayId)
        }
    }

    /**
     * Adds the reward coins to every listed moment whose video id matches, and refreshes that row
     * with the video as payload. A reply dialog is offered for each matching video that allows
     * reward comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftEvent(event: GiftEvent) {
        for (i in 0..mDate.size - 1) {
            val item = mDate[i]
            if (event.videoId == item.videoInfo.id) {
                item.videoInfo.rewardCoins += event.rewardCoins
                mAdapter.notifyItemChanged(i, item.videoInfo)
                if (item.videoInfo.isAllowRewardComment()) {
                    showGiftReplyDialog(
                        event.giftIcon,
                        event.replayId,
                        i,
                        item.videoInfo.id,
                        event.commentTemplate
                    )
                }
            }
        }
    }

    private fun startPlay(viewHolder: BaseViewHolder) {
        // If the same position is asked to play while its player is already running, nothing
        // changes. Otherwise the previous player is released before currentViewHolder is replaced.
        val position = viewHolder.layoutPosition
        //当前正在播放的
        if (mCurrentPlayPosition == viewHolder.layoutPosition && currentVideoIsPlaying(viewHolder)) {
            return
        }
        // A layout position outside the adapter data gives null, and playback is skipped.
        val current = getCurrentInfo(position = viewHolder.layoutPosition)
        if (current == null) {
            Log.d(TAG, "startPlay: 获取当前item数据为null, index=${viewHolder.layoutPosition}")
            return
        }
        syncMomentInfo(current)
        if (mCurrentPlayPosition != -1) {
            releaseVideoView()
        }
        currentViewHolder = viewHolder
        //预下载
        var i = position + 1
        var j = 0
        do {
            j++
            if (i in 0 until mAdapter.data.size) {
                val item = mAdapter.data[i]
                PreloadManager.getInstance(context).addPreloadTask(item.videoInfo.url, i, false)
            }
            i++
        } while (j <= 1)


        val ijkPlayerView = viewHolder.getView<IjkVideoView>(R.id.ijk_video_view)
        val videoInfo = current.videoInfo
        // The preloaded URL is used unless the moment has a local file that exists. In that case
        // only the first element of the pair is swapped for the local path.
        var playUrl =
            PreloadManager.getInstance(ijkPlayerView.context).getPlayUrl(videoInfo.url)
        if (!videoInfo.localUrl.isNullOrEmpty() && File(videoInfo.localUrl!!).exists()) {
            playUrl = android.util.Pair(videoInfo.localUrl, playUrl.second)
        }
        // sizes given in megabytes are not byte counts
        val size = videoInfo.size
        // When size is null, the URL is set with -1 as for megabyte sizes. A size without m/M
        // must parse as a Long, or toLong() throws.
        if (size != null) {
            if (size.contains("m") || size.contains("M")) {
                ijkPlayerView.setUrl(
                    playUrl,
                    -1
                )
            } else {
                ijkPlayerView.setUrl(
                    playUrl,
                    size.toLong()
                )
            }
        } else {
            ijkPlayerView.setUrl(
                playUrl,
                -1
            )
        }
        // The player gets the video id before start. mCurrentPlayPosition is set only after start,
        // so the early-return check above treats the item as current only once playback has been
        // requested.
        ijkPlayerView.setVideoId(videoInfo.id)
        ijkPlayerView.start()
        ijkPlayerView.setScreenScale(5)
        mCurrentPlayPosition = viewHolder.layoutPosition
        Log.d(TAG, "startPlay: 视频自动播放一次, index=${viewHolder.layoutPosition}, ijkView=$ijkPlayerView , info=${videoInfo.id}")
    }

    /**
     * Only family_moment comment dialogs update this list. The new count goes to the moment at
     * mOperatingPosition, the item tapped last, and its row is redrawn with the count string as
     * payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: EventCommentCountChanged) {
        if (event.pageType != "family_moment") {
            return
        }
        val current = getCurrentInfo(mOperatingPosition)?.videoInfo
        current?.commentNum = event.commentCount
        mAdapter.notifyItemChanged(mOperatingPosition, event.commentCountStr)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertVideoPlayEvent(event: BaseActionEvent) {
        val data =  UserModel.getInstance().getDataBean().data;
        // Only the MOMENT_NEW list accepts inserted videos, and only when the event args text
        // contains this family's id. event.data must be a UserVideoInfo, or the cast throws.
        if (event.action == "insertVideo") {
            if(momentType != MOMENT_NEW) return
            val nid = event.args.toString();
            if(null == data || TextUtils.isEmpty(nid) || TextUtils.isEmpty(mFamilyId)) return
            if(!nid.contains(mFamilyId!!)) return
            // The new moment is attributed to the logged-in user's profile and stamped with the
            // current local time in yyyy-MM-dd HH:mm format.
            val p = FamilyMomentBean(
                    authorId = data.uid,
                    nickName = data.nickname,
                    avatar = data.avatar,
                    avatarFrame = data.avatar_frame,
                    createdTime = DateTime.now().toString("yyyy-MM-dd HH:mm"),
                    videoInfo = (event.data as UserVideoInfo),
                    null,
                    0,
            )
            insertVideo(p)
        }
    }

    /**
     * Before the first load the call is ignored, since the later load fetches the list anyway.
     * Otherwise the moment goes to the top of the list.
     */
    fun insertVideo(data: FamilyMomentBean) {
        if (isLoaded()) {
            myAdapter.addData(0, data)
        }
    }

    fun delVideo(data: FamilyMomentBean) {
        if (isLoaded()) {
            myAdapter.remove(data)
        }
    }

    /**
     * Every entry whose video id matches is replaced with the given moment, so duplicates are all
     * updated.
     */
    fun notifyVideo(data: FamilyMomentBean) {
        if (!isLoaded()) return

        for ((i, moment) in myAdapter.data.withIndex()) {
            if (data.videoInfo.id == moment.videoInfo.id) {
                myAdapter.setData(i, data)
            }
        }
    }


    /**
     * Arguments that are not a FamilyMomentBean are ignored. The request waits until the fragment
     * is resumed. On success, removing the item is left to the host activity, which must be a
     * FamilyDetailsActivity for the cast to succeed.
     */
    fun delMoment(item: Any?) {
        if (item !is FamilyMomentBean) return
        lifecycleScope.launchWhenResumed {
            val result = FamilyModel.delMoment(mContext, mFamilyId!!, item.videoInfo.id)
            if (result) {
                ToastUtils.showSmallToast("Successfully")
                (activity as FamilyDetailsActivity).delMoment(item)
            }
        }
    }

    fun joinFeature(item: FamilyMomentBean) {
        if (TextUtils.isEmpty(mFamilyId)) return
        lifecycleScope.launchWhenResumed {
            val result = FamilyModel.joinFeature(mContext, mFamilyId!!, item.videoInfo.id)
            if (result) {
                ToastUtils.showSmallToast("Successfully")
                (activity as FamilyDetailsActivity).joinFeature(item)
            }
        }
    }

    /**
     * On success the local feature flag is cleared before the host is told, so the more menu then
     * offers Feature This Post.
     */
    fun cancelFeature(item: FamilyMomentBean) {
        if (TextUtils.isEmpty(mFamilyId)) return
        lifecycleScope.launchWhenResumed {
            val result = FamilyModel.cancelFeature(mContext, mFamilyId!!, item.videoInfo.id)
            if (result) {
                item.isFeature = 0
                ToastUtils.showSmallToast("Successfully")
                (activity as FamilyDetailsActivity).cancelFeature(item)
            }
        }
    }

    /**
     * Withdraws the current user's share through the same delete request. If this was the only
     * share, the whole moment goes. Otherwise the count drops by one, for example from 3 to 2, and
     * the user's uid leaves shareIds before the host refreshes the item.
     */
    fun cancelSharing(item: FamilyMomentBean, position: Int) {
        if (TextUtils.isEmpty(mFamilyId)) return
        lifecycleScope.launchWhenResumed {
            val result = FamilyModel.delMoment(mContext, mFamilyId!!, item.videoInfo.id)
            if (result) {
                ToastUtils.showSmallToast("Successfully")
                val shareContent = item.shareContent ?: return@launchWhenResumed
                if (shareContent.count == 1) {
                    (activity as FamilyDetailsActivity).delMoment(item)
                } else {
                    shareContent.count = shareContent.count - 1
                    shareContent.shareIds.remove(UserModel.getInstance().userUid)
                    (activity as FamilyDetailsActivity).notifyMoment(item)
                }
            }
        }
    }

    private fun currentVideoIsPlaying(viewHolder: BaseViewHolder): Boolean {
        val ijkVideoView = viewHolder.getView<IjkVideoView>(R.id.ijk_video_view)
        return ijkVideoView.isPlaying
    }

    /**
     * Release ends the player for good, unlike pauseVideo. Clearing the position lets the next
     * startPlay skip a second release.
     */
    private fun releaseVideoView() {
        if (currentViewHolder != null) {
            val currentView = currentViewHolder!!.getView<IjkVideoView>(
                R.id.ijk_video_view
            )
            currentView?.release()
        }
        mCurrentPlayPosition = -1
    }


    /**
     * Resume and pause keep mCurrentPlayPosition, so a resumed video still counts as the current
     * one.
     */
    fun resumeVideo() {
        if (currentViewHolder != null) {
            val currentView = currentViewHolder!!.getView<IjkVideoView>(
                R.id.ijk_video_view
            )
            currentView?.resume()
        }
    }

    fun pauseVideo() {
        if (currentViewHolder != null) {
            val currentView = currentViewHolder!!.getView<IjkVideoView>(
                R.id.ijk_video_view
            )
            currentView?.pause()
        }
    }

    /**
     * Unlike releaseVideoView, this calls stopPlayback. onDestroy uses it for final teardown.
     */
    private fun stopVideo() {
        if (currentViewHolder != null) {
            val currentView = currentViewHolder!!.getView<IjkVideoView>(
                R.id.ijk_video_view
            )
            currentView?.stopPlayback()
        }
        mCurrentPlayPosition = -1
    }

    /**
     * Since firstLoad returns false, this is where the first load starts.
     */
    override fun lazyInit() {
        refresh()
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        resumeVideo()

    }

    /**
     * Besides stopping playback, every queued preload task is cancelled, including the ones
     * startPlay added for the next items.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopVideo()
        PreloadManager.getInstance(context).cancelAllPreloadTask()
    }

}
