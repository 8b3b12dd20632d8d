/*
 * Runs the viewer side of a live room inside a vertically paged list of rooms, where a swipe
 * leaves the current room and enters the one now in view. Entering a room fetches its details for
 * ownerId, copies them into the base-class room fields, binds the page's views, then picks
 * playback: a pull-stream player for CDN rooms or the RTC channel otherwise. Room callbacks and
 * EventBus events later switch, pause, resume or reload playback. A room switch, a sign-in, a new
 * intent and finish each call leaveLiveRoom first, which must see the owner of the room being
 * left.
 */
package com.branotia.live.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.branotia.live.R
import com.branotia.live.adapter.LiveListAdapter
import com.branotia.live.api.LiveApiService
import com.branotia.live.base.LiveTRTCRoomActivity
import com.branotia.live.fragment.LiveAttentionDialogFragment
import com.branotia.live.fragment.LiveMoreAudienceDialogFragment
import com.branotia.live.model.LiveModel
import com.branotia.live.service.FloatInviteListWindowService
import com.branotia.live.ui.TRTCLiveViewHolder
import com.branotia.live.utils.URLUtils
import com.hyphenate.easeui.model.RoomMessageForWarning
import com.hyphenate.easeui.modules.chat.presenter.ChatRoomPresenterImpl
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import com.quarenia.common.adapter.ViewPagerAdapter
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.DebugInfoBean
import com.quarenia.common.model.LiveBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.SignInEvent
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.MyLog
import com.quarenia.common.utils.OnViewPagerListener
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.SmallViewPagerLayoutManager
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One view holder and one pull player serve every room; per-room state lives in base-class fields
 * such as ownerId, mRoomBean, imId and token, which getRoomInfo overwrites on each entry.
 */
class AudienceLiveTRTCActivity : LiveTRTCRoomActivity() {

    /**
     * Pending room-info request; getRoomInfo disposes it before starting another so a slower
     * answer for a room already swiped past is not delivered.
     */
    private var mDisposable: Disposable? = null
    /**
     * Owner of the room to leave once ownerId has already been replaced; set by onNewIntent and
     * consumed by the next leaveLiveRoom.
     */
    private var pendingLeaveOwnerId: String? = null

    var mViewPagerAdapter: ViewPagerAdapter? = null

    private var mLiveMoreAudienceDialogFragment: LiveMoreAudienceDialogFragment? = null
    /**
     * Rooms shown as pages, indexed by mPosition. While empty, the layout's own pager and video
     * container are used instead of page views.
     */
    var mLiveData: ArrayList<LiveBean> = ArrayList()
    var mAdapter: LiveListAdapter = LiveListAdapter()
    var mPosition: Int = 0
    /**
     * Handed to updateLiveId the first time the host is seen live, then cleared, so it takes
     * effect at most once per launch.
     */
    var mOpenGiftBag = false
    var mRctUid = 0
    /**
     * While empty, changeLiveType starts CDN playback directly; it is not cleared when leaving a
     * room, so once set, later CDN starts first stop the player and clear the container.
     */
    var mCDNPullUrl = ""
    /**
     * Timer for the follow prompt; leaveLiveRoom disposes it so the prompt for the room being left
     * does not fire later.
     */
    private var disposable: Disposable? = null
    /**
     * Pull-stream player. leaveLiveRoom stops and drops it, and changeLiveType creates a new one
     * when a room needs it.
     */
    var livePlayer: V2TXLivePlayerImpl? = null
    /**
     * Time the current room was requested; onPageSelected reports watch time from it.
     */
    var mStartTime = 0L
    var debugInfoBean: DebugInfoBean? = null

    public override fun setPerWindowOptions() {
        super.setPerWindowOptions()
        // A missing list leaves mLiveData empty, which makes initView fetch the home list instead.
        val data = intent.getParcelableArrayListExtra<LiveBean>("live_list")
        mPosition = intent.getIntExtra("live_position", 0)
        mOpenGiftBag = intent.getBooleanExtra("open_gift_bag", false)
        data?.let {
            mLiveData.addAll(it)
        }
    }

    override fun initView() {
        val pageId = intent.getStringExtra("room_page")
        debugInfoBean = intent.getParcelableExtra("room_debug_info")
        // The floating invite list is hidden while watching and shown again in finish.
        if (FloatInviteListWindowService.isStarted) {
            FloatInviteListWindowService.hideFloatView(this)
        }
        PointEventHelper.insertEvent(
            "L0201", pageId, false
        )
        // Marks this screen as a viewer before the base class initializes.
        isOwner = false
        super.initView()
        initPlayAndAddObserver()
        // A single view holder is reused for every room; its pager adapter is attached to the
        // current page's ViewPager in getRoomInfo.
        mLiveViewHolder = TRTCLiveViewHolder(
            this, mLayout.liveVideoLayout, this
        ).apply {
            addToParent()
            subscribeActivityLifeCycle()
        }
        mViewPagerAdapter = ViewPagerAdapter(this, mLiveViewHolder!!)
        // Turns the recycler into a vertical pager whose init, release and selection events drive
        // room switching.
        val linearLayoutManager = SmallViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL)
        linearLayoutManager.stackFromEnd = false
        mLayout.recycler.layoutManager = linearLayoutManager
        mLayout.recycler.adapter = mAdapter
        mAdapter.loadMoreModule.isEnableLoadMore = false
        linearLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            // First page bound: enter the room for the current ownerId.
            override fun onInitComplete(position: Int) {
                mPosition = position
                getRoomInfo()
            }

            // A page scrolled away drops the shared pager adapter and its video views so they can
            // be attached to the next page.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                val viewPager = mAdapter.getViewByPosition(position, R.id.live_view_pager)
                val frameLayout = mAdapter.getViewByPosition(position, R.id.live_container)
                if (viewPager != null && viewPager is ViewPager) {
                    viewPager.adapter = null
                }
                if (frameLayout != null && frameLayout is ViewGroup) {
                    frameLayout.removeAllViews()
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // Re-selecting the page already in view does nothing.
                if (position == mPosition) return
                kotlin.run {
                    mRoomBean?.let {
                        // Reports watch time for the room being left; for example mStartTime 1000
                        // and now 61000 give 60000 ms, and 0 is sent if no room was ever
                        // requested.
                        PointEventHelper.insertEvent(
                            "L0214", null, true,
                            Pair("liveId", it.liveId),
                            Pair("authorId", it.userId),
                            Pair(
                                "playDuration",
                                if (mStartTime != 0L) System.currentTimeMillis() - mStartTime else 0L
                            )
                        )
                    }
                }
                // Order matters: leaveLiveRoom reads ownerId, so it runs before ownerId moves to
                // the new page's owner.
                leaveLiveRoom(4)
                ChatRoomPresenterImpl.leaveChatRoom(imId)
                mPosition = position
                // Exits the RTC room and re-registers this activity as handler before the next
                // room's channel is joined from setRemoteView.
                rtcEngine?.exitRoom()
                removeRtcHandler(this@AudienceLiveTRTCActivity)
                registerRtcHandler(this@AudienceLiveTRTCActivity)
                // The next owner comes from the list entry at the new position; getRoomInfo then
                // loads that room.
                ownerId = mLiveData[mPosition].userId
                getRoomInfo()
            }
        })
        LogUtils.live("==mLiveData===="+mLiveData.size)
        // With no list from the intent, the home list is fetched and the current room inserted as
        // its first page.
        if (mLiveData.size == 0) {
            getLiveList()
        } else {
            mAdapter.setList(mLiveData)
        }
        // Jumps to the page given by the intent, or index 0 when none was given.
        mLayout.recycler.scrollToPosition(mPosition)
    }

    private fun initPlayAndAddObserver() {
        // Its observer callbacks are empty, so player errors and state changes are not acted on
        // here.
        livePlayer = V2TXLivePlayerImpl(this)
        livePlayer?.setObserver(object : V2TXLivePlayerObserver() {
            override fun onError(player: V2TXLivePlayer, code: Int, msg: String, extraInfo: Bundle) {}
            override fun onVideoLoading(player: V2TXLivePlayer, extraInfo: Bundle) {}

            override fun onVideoPlaying(
                player: V2TXLivePlayer,
                firstPlay: Boolean,
                extraInfo: Bundle
            ) {
            }

            override fun onVideoResolutionChanged(
                player: V2TXLivePlayer,
                width: Int,
                height: Int
            ) {
            }
        })
    }

    private fun getRoomInfo() {
        // Restarts the watch clock on each room request, including reloads of the same room.
        mStartTime = System.currentTimeMillis()
        MyLog.i("join_room", "liveUserId:${ownerId}")
        val map = HashMap<String, String>()
        map["liveUserId"] = ownerId
        map["status"] = "1"
        // Cancels any earlier request so only the latest room's response is handled.
        mDisposable?.dispose()
        mDisposable =
            NetWorkManager.create(LiveApiService::class.java).getLiveRoomInfo(RequestParamUtil.toBody(map))
                .compose<BaseResponses<RoomBean>>(WeakObservableTransformer())
                .subscribeWith<BaseObserver<BaseResponses<RoomBean>>>(object :
                    BaseObserver<BaseResponses<RoomBean>>() {
                    override fun doOnNext(roomBeanBaseResponses: BaseResponses<RoomBean>) {
                        if (roomBeanBaseResponses.isSucceed() && roomBeanBaseResponses.data != null) {
                            // A response whose owner no longer matches ownerId belongs to a room
                            // already left and is ignored.
                            if (roomBeanBaseResponses.data.userId != ownerId) return
                            // The entry effect is stored only for signed-in users and only when
                            // all three effect fields are non-empty.
                            if (UserModel.getInstance().isLogin && !TextUtils.isEmpty(roomBeanBaseResponses.data.userJoinEffect)
                                && !TextUtils.isEmpty(roomBeanBaseResponses.data.userJonEffectCover)
                                && !TextUtils.isEmpty(roomBeanBaseResponses.data.userJoinEffectName)
                            ) {
                                UserModel.getInstance().updateEnterEffect(
                                    roomBeanBaseResponses.data.userJoinEffect,
                                    roomBeanBaseResponses.data.userJonEffectCover,
                                    roomBeanBaseResponses.data.userJoinEffectName
                                )
                            }
                            // Debug info from the intent is attached to every room loaded in this
                            // screen.
                            roomBeanBaseResponses.data.debugInfo = debugInfoBean
                            mRoomBean = roomBeanBaseResponses.data
                            imId = roomBeanBaseResponses.data.imId.toString()
                            mRoomId = roomBeanBaseResponses.data.liveId
                            ownerId = roomBeanBaseResponses.data.userId
                            ownerName = roomBeanBaseResponses.data.nickname
                            ownerAvatar = roomBeanBaseResponses.data.avatar
                            roomName = roomBeanBaseResponses.data.liveName
                            audienceId = roomBeanBaseResponses.data.audienceId
                            mRctUid = ownerId.toInt()
                            var mViewPager: ViewPager = mLayout.liveViewPager
                            var mFrameLayout: FrameLayout = mLayout.liveVideoLayout
                            // With a list, the views belong to the recycler page at mPosition; if
                            // that page is not bound yet, handling stops here, after the room
                            // fields above were already updated.
                            if (mLiveData.size > 0) {
                                val viewPager = mAdapter.getViewByPosition(
                                    mPosition,
                                    R.id.live_view_pager
                                )
                                    ?: return
                                val frameLayout = mAdapter.getViewByPosition(
                                    mPosition,
                                    R.id.live_container
                                ) ?: return
                                mFrameLayout = frameLayout as FrameLayout
                                mViewPager = viewPager as ViewPager
                            }
                            mLiveViewHolder?.isMuteChatting = roomBeanBaseResponses.data.isMute()
                            mViewPager.adapter = mViewPagerAdapter
                            // Opens the pager on index 1.
                            mViewPager.currentItem = 1
                            token = roomBeanBaseResponses.data.token
                            // liveStatus 1 means the host is live and playback starts; any other
                            // status is passed on to anchorLeave.
                            if (roomBeanBaseResponses.data.liveStatus == 1) {
                                setRemoteView()
                            } else {
                                LogUtils.live("==liveStatus=="+roomBeanBaseResponses.data.liveStatus)
                                mLiveViewHolder?.anchorLeave(roomBeanBaseResponses.data.liveStatus)
                            }
                            mLiveViewHolder?.setData(false, roomBeanBaseResponses.data)
                        } else if (roomBeanBaseResponses.code == 111) {
                            ToastUtils.showSmallToast("You have been blocked , cannot enter the room")
                            finish()
                        } else {
                            ToastUtils.showSmallToast("Oops, please check your network and try to enter again.")
                            finish()
                        }
                    }

                    // A request failure logs the stack trace as event L0801 and closes the screen.
                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        ToastUtils.showSmallToast("Oops, please check your network and try to enter again.")
                        PointEventHelper.insertEvent(
                            "L0801", null, true,
                            Pair("data", Log.getStackTraceString(t))
                        )
                        finish()
                    }
                })
    }


    /**
     * Gets list live.
     */
    private fun getLiveList() {
        // Runs once the activity is at least created; a null response leaves the list empty.
        lifecycleScope.launchWhenCreated {
            val responses = LiveModel.getHomeLiveListNew(this@AudienceLiveTRTCActivity, false,1,20,0,0)
            if (responses != null) {
                // The first page is a placeholder built from ownerId alone with blank fields, so
                // the room being opened becomes page 0 ahead of the fetched rooms.
                mLiveData.add(
                    LiveBean(
                        ownerId, "", "", "",
                        "", "", "", "", 1, 0, null, null, null
                    )
                )
                if (responses.livePropertyResultList.isNotEmpty()) {
                    mLiveData.addAll(responses.livePropertyResultList)
                }
                mAdapter.setList(mLiveData)
            }
        }
    }

    /**
     * Chooses between CDN playback and the RTC channel by the room's link type.
     */
    private fun setRemoteView() {
        mRoomBean?.let {
            // CDN room, linkType 0 with a pull URL: sound comes from the player, so RTC remote
            // audio is muted and the channel is joined only when enabledLinkMic is 1.
            if (it.linkType == 0 && !it.cdnPullUrl.isNullOrEmpty()) {
                LogUtils.e("aaa", "======setRemoteView======true===========")
                muteRemoteAudio(true)
                if (it.enabledLinkMic == 1) {
                    joinRtcChannel()
                }
            } else if (it.linkType == 2) {
                rtcEngine?.muteAllRemoteAudio(true)
            } else {
                LogUtils.e("aaa", "=======setRemoteView=====false===========")
                joinRtcChannel()
                rtcEngine?.muteAllRemoteAudio(false)
            }
            showFollowDialog()
            // Only linkType 0 starts the pull player; linkType 0 with an empty pull URL therefore
            // ends up both in the RTC channel and with a player fed by a generated URL.
            if (it.linkType == 0) {
                changeLiveType(it)
            }
        }
    }

    private fun showFollowDialog() {
        if (!UserModel.getInstance().isLogin) return
        // One minute after entering, a signed-in viewer whose followStatus is 0 is prompted to
        // follow unless the view holder already shows a dialog; the room state is read when the
        // timer ends.
        disposable = Flowable.timer(1, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                kotlin.run {
                    mRoomBean?.let {
                        if (it.followStatus == 0) {
                            if (mLiveViewHolder?.hasDialogShow() == false) {
                                LiveAttentionDialogFragment.instance(mRoomBean) {
                                    mLiveViewHolder?.followAnchor(it.userId)
                                }.show(supportFragmentManager, "")
                            }
                        }
                    }
                }
            }
            .subscribe()
    }

    override fun openMoreDialog(
        showCloseCamera: Boolean,
        cameraClosed: Boolean,
        showQuality: Boolean
    ) {
        // The dialog is built once per room with that room's id and owner. Later calls update
        // only showQuality.
        if (null == mLiveMoreAudienceDialogFragment) {
            mLiveMoreAudienceDialogFragment =
                LiveMoreAudienceDialogFragment.instance(this@AudienceLiveTRTCActivity, mRoomId, ownerId, showQuality)
        }
        mLiveMoreAudienceDialogFragment?.setShowQuality(showQuality)
        mLiveMoreAudienceDialogFragment?.show(
            supportFragmentManager, ""
        )
    }

    override fun share() {
        mLiveViewHolder?.share()
    }

    override fun quality() {
        mLiveViewHolder?.quality()
    }


    override fun skillList() {
    }

    override fun leaveLiveRoom(status: Int) {
        disposable?.dispose()
        // Clearing the dialog makes the next room build its own with the new room id and owner.
        mLiveMoreAudienceDialogFragment = null
        mLiveViewHolder?.release()
        mLiveViewHolder?.removeFromParent()
        livePlayer?.stopPlay()
        livePlayer = null
        muteAllRemoteAudio(true)
        // onNewIntent replaces ownerId before this runs, so the saved owner wins; for example
        // switching from A to B parks A, leaves A and clears it, and later calls use ownerId
        // again.
        val leavingOwnerId = pendingLeaveOwnerId ?: ownerId
        pendingLeaveOwnerId = null
        // The server is told asynchronously; the local teardown above does not wait for it.
        lifecycleScope.launchWhenCreated {
            LiveModel.leaveLiveRoom(leavingOwnerId)
        }
    }

    override fun startPush() {}

    override fun startPlay() {}

    override fun switchCarmen() {}

    override fun stopPush() {}

    override fun stopPlay() {}

    override fun getLocalView(): TXCloudVideoView? {
        return null
    }

    override fun updateDiamonds(uid: String, diamonds: String) {
    }

    override fun changeLiveType(roomBean: RoomBean) {
        // Defaults to the layout's video container; with a list, the current page's container is
        // used and emptied first.
        var mViewPager:FrameLayout = mLayout.liveVideoLayout
        val videoLoading=mLiveViewHolder?.mLayout?.videoLoading
        if (mLiveData.size > 0) {
            val frameLayout = mAdapter.getViewByPosition(mPosition, R.id.live_container)
            frameLayout?.let {
                mViewPager = frameLayout as FrameLayout
                mViewPager.removeAllViews()
            }
        }
        mLiveViewHolder?.anchorLeave(1)
        // Link types 1 and 2 play through RTC: the pull player is stopped and dropped and the
        // container emptied, with RTC remote audio unmuted only when cdnPullUrlOther is empty.
        if (roomBean.linkType == 1 || roomBean.linkType == 2) {
            if (roomBean.cdnPullUrlOther.isNullOrEmpty()) {
                muteAllRemoteAudio(false)
            }
            videoLoading?.visibility= View.GONE
            // isPlaying returns 1 while a stream is playing.
            if (livePlayer?.isPlaying()==1) {
                livePlayer?.stopPlay()
            }
            livePlayer=null
            mViewPager.removeAllViews()
        } else {
            // Any other link type uses the pull player, recreated if leaveLiveRoom or an earlier
            // switch dropped it.
            if (livePlayer == null) initPlayAndAddObserver()
            // Without a CDN URL the player pulls the host's stream through a URL built from
            // ownerId, the viewer's uid and the room token, and RTC remote audio is turned on.
            if (roomBean.cdnPullUrl.isNullOrEmpty()) {
                val playUrl = URLUtils.generatePlayUrl(
                    ownerId, UserModel.getInstance().userUid, token, false
                )
                muteRemoteAudio(false)
                val view = TXCloudVideoView(this)
                mViewPager.addView(view, 0)
                livePlayer?.setRenderView(view)
                livePlayer?.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill)
                livePlayer?.startPlay(playUrl)
            } else {
                muteRemoteAudio(true)
                // Both branches end with the room's cdnPullUrl; the second branch first stops a
                // running player and clears the container because an earlier URL had been played.
                mCDNPullUrl = if (mCDNPullUrl.isEmpty()) {
                    roomBean.cdnPullUrl
                } else {
                    if (livePlayer != null) {
                        if (livePlayer!!.isPlaying()==1) {
                            livePlayer?.stopPlay()
                        }
                        mViewPager.removeAllViews()
                    } else {
                        initPlayAndAddObserver()
                    }
                    roomBean.cdnPullUrl
                }
                val playUrl = mCDNPullUrl
                val view = TXCloudVideoView(this)
                livePlayer?.setRenderView(view)
                livePlayer?.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill)
                mViewPager.visibility = View.VISIBLE
                mViewPager.addView(
                    view, 0, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                // The render view fills the container and is moved to the front so it draws above
                // the other children.
                view.bringToFront()
                // The start result is only logged; a failed start is not handled here.
                val result = livePlayer?.startPlay(playUrl)
                LogUtils.e("TRTC", "=startPlay==result===${result}")

            }
        }
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean) {}

    override fun onConnectOtherRoom(userId: String, errCode: Int, errMsg: String) {

    }

    override fun onDisConnectOtherRoom(errCode: Int, errMsg: String) {

    }

    override fun agoraCallback(userId: String, status: Int) {
        // Only a CDN room, linkType 0 with a pull URL, reacts here: status 2 from the host is
        // passed to anchorLeave(2).
        if (mRoomBean == null) return
        val data = mRoomBean!!
        if (data.linkType == 0 && !data.cdnPullUrl.isNullOrEmpty()) {
            if (status == 2 && userId == ownerId) {
                mLiveViewHolder?.anchorLeave(2)
            }
        }
    }

    override fun hostLiveStatus(userId: String, status: Int) {
        // CDN rooms keep their player and only pause or resume it; other rooms rebuild playback
        // through changeLiveType when the host is back.
        if (mRoomBean == null) return
        val data = mRoomBean!!
        if (data.linkType == 0 && !data.cdnPullUrl.isNullOrEmpty()) {
            // Status 1 from the host resumes the paused player and hands the gift-bag flag to
            // updateLiveId once.
            if (status == 1) {
                if (mRoomBean != null && userId == ownerId) {
                    mLiveViewHolder?.anchorLeave(1)
                    livePlayer?.resumeAudio()
                    livePlayer?.resumeVideo()
                    mLiveViewHolder?.updateLiveId(mOpenGiftBag)
                    mOpenGiftBag = false
                }

            } else if (status == 4) {
                // Status 4 from the host pauses video and audio rather than stopping, so a later
                // status 1 can resume the same stream.
                if (userId == ownerId) {
                    livePlayer?.pauseVideo()
                    livePlayer?.pauseAudio()
                    mLiveViewHolder?.anchorLeave(4)
                }
            }
        } else {
            // Non-CDN rooms restart playback on status 1 through changeLiveType; status 4 only
            // updates the view holder.
            if (status == 1) {
                mRoomBean?.let {
                    if (userId == ownerId) {
                        mLiveViewHolder?.anchorLeave(1)
                        changeLiveType(it)
                        mLiveViewHolder?.updateLiveId(mOpenGiftBag)
                        mOpenGiftBag = false
                    }
                }
            } else if (status == 4) {
                if (userId == ownerId) {
                    mLiveViewHolder?.anchorLeave(4)
                }
            }
        }

    }

    override fun updateRemoteVideo(uid: Int, url: String) {
        // For a linkType 0 CDN room and a new url U: cdnPullUrl becomes U, mCDNPullUrl is
        // non-empty, so changeLiveType stops the old stream, clears the container and plays U.
        mRctUid = uid
        mCDNPullUrl = url
        mRoomBean?.let {
            // changeLiveType plays the room's cdnPullUrl, so a CDN room takes the url.
            if (it.cdnPullUrl.isNotEmpty()) it.cdnPullUrl = url
            changeLiveType(it)
        }
    }

    override fun hostCreateLive(userId: String) {
        // The host starting a new live rebuilds playback and passes the gift-bag flag once, as
        // hostLiveStatus does for status 1 in non-CDN rooms.
        mRoomBean?.let {
            if (userId == ownerId) {
                mLiveViewHolder?.anchorLeave(1)
                changeLiveType(it)
                mLiveViewHolder?.updateLiveId(mOpenGiftBag)
                mOpenGiftBag = false
            }
        }
    }

    override fun hostCloseLive(userId: String) {
        // Events for any other user are ignored.
        if (userId == ownerId) {
            mLiveViewHolder?.anchorLeave(2)
        }
    }

    override fun hostBlockUser(userId: String, blockUserId: String) {
        // Only a block aimed at the signed-in viewer shows the removal dialog.
        if (blockUserId == UserModel.getInstance().userUid) {
            showErrorDialog(123, "You were asked out of the room", 0)
        }
    }

    /**
     * Shows the warning message; a warning of type 2 closes the room on confirm.
     *
     * @param event the warning event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseLive(event: RoomMessageForWarning) {
        CommonDialogFragment.instance(
            "Warning", event.content, goneCancel = true, confirmClick = {
            if(event.type==2){
                this@AudienceLiveTRTCActivity.finish()
            }
        }).showDialog(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInEvent(event: SignInEvent) {
        if (event.isSuccessFul) {
            // Page views are cleared only when mPosition indexes an existing list entry.
            if (mLiveData.size > 0 && mPosition < mLiveData.size) {
                val viewPager = mAdapter.getViewByPosition(mPosition, R.id.live_view_pager)
                val frameLayout = mAdapter.getViewByPosition(mPosition, R.id.live_container)
                if (viewPager != null && viewPager is ViewPager) {
                    viewPager.adapter = null
                }
                if (frameLayout != null && frameLayout is ViewGroup) {
                    frameLayout.removeAllViews()
                }
            }
            // Reloads the same room after sign-in: leave, exit RTC, re-register the handler, then
            // fetch room info for ownerId again.
            leaveLiveRoom(4)
            rtcEngine?.exitRoom()
            removeRtcHandler(this)
            registerRtcHandler(this)
            getRoomInfo()
        }
    }

    /**
     * Closes the room when the close-live action arrives.
     * @param event The event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseLive(event: BaseActionEvent) {
        // Other actions arriving on this event type are ignored.
        if (event.action == "event_close_live") {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // ownerId is replaced before the leave runs, so the old owner is parked for leaveLiveRoom;
        // a missing extra sets ownerId to an empty string, and the sign-in path then leaves and
        // loads the new room.
        pendingLeaveOwnerId = ownerId
        ownerId = intent.getStringExtra("room_owner_id") ?: ""
        onSignInEvent(SignInEvent(true))
    }

    override fun finish() {
        // Shows the floating invite list again if its service is running, undoing the hide in
        // initView, then leaves the room.
        super.finish()
        FloatInviteListWindowService.run {
            if (isStarted) {
                showFloatView(this@AudienceLiveTRTCActivity)
            }
        }
        leaveLiveRoom(4)
    }

    override fun onPause() {
        super.onPause()
        LogUtils.anna("AudienceLiveActivity----onPause")
        // Pausing mutes RTC audio and local capture and pauses the player; onResume restores each
        // according to the link type.
        muteAllRemoteAudio(true)
        muteLocalAudio(true)
        muteLocalVideo(true)
        livePlayer?.pauseAudio()
        livePlayer?.pauseVideo()

    }

    override fun onResume() {
        super.onResume()
        LogUtils.me("AudienceLiveActivity----onResume")
        mRoomBean?.let {
            // Remote RTC audio stays muted where a player supplies the sound, a CDN room or
            // linkType 2 with cdnPullUrlOther; otherwise it is unmuted.
            if (it.linkType == 0 && !it.cdnPullUrl.isNullOrEmpty()) {
                muteRemoteAudio(true)
            } else if (it.linkType == 2 && !it.cdnPullUrlOther.isNullOrEmpty()) {
                rtcEngine?.muteAllRemoteAudio(true)
            } else {
                rtcEngine?.muteAllRemoteAudio(false)
            }
            // linkType 1 takes the local mic state from the saved mic_status preference, default
            // false; other types use enableAudio.
            if (it.linkType == 1) {
                muteLocalAudio(SpUtils.get("mic_status", false) as Boolean)
            } else {
                muteLocalAudio(enableAudio)
            }
        }
        muteLocalVideo(enableVideo)
        livePlayer?.resumeAudio()
        livePlayer?.resumeVideo()
    }
}
