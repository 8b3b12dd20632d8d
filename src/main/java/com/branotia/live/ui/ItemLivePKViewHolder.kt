/*
 * Binds one side of a PK split screen. Position 0 shows the source user, and any other position
 * shows the opponent with a nickname bar, a follow button and profile taps. setData stores the
 * info and chooses the video path: viewers render the remote RTC stream unless a CDN URL was kept,
 * while anchors first ask the listener to open the camera. onResume repeats the anchor path, and
 * release tears down the views and the player. Every video view goes into layoutContainer, which
 * each setup call empties before adding its own view.
 */
package com.branotia.live.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.branotia.live.R
import com.branotia.live.databinding.ItemLivePkBinding
import com.branotia.live.interfaces.LivePKListener
import com.branotia.live.model.LivePKModel
import com.branotia.live.utils.AgoraEngine
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.ijkPlayer.player.IjkVideoView
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper

import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

import org.greenrobot.eventbus.EventBus

class ItemLivePKViewHolder(
    context: Context,
    parentView: ViewGroup,
    val mPosition: Int,
    val mLivePKListener: LivePKListener
) : BaseViewHolder(context, parentView) {
    val context = context
    /**
     * At most one of these is attached at a time, because both setRemoteVideo and setLocalVideo
     * empty layoutContainer before adding their view.
     */
    var mRemoteView: SurfaceView? = null
    var mLocalView: TextureView? = null
    var ijkVideoView: IjkVideoView? = null
    var mLivePKInfo: LivePKInfo? = null
    lateinit var mLayout: ItemLivePkBinding
    var mRoomBean: RoomBean? = null
    var isAnchor = false
    /**
     * Holds a URL only for viewers whose cdnPullUrl contains "match". While it is non-empty,
     * setRemoteVideo draws nothing.
     */
    var mCDNPullUrl: String = ""
    override fun init() {

    }

    override fun getLayoutId(): Int {
        return R.layout.item_live_pk
    }

    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ItemLivePkBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    /**
     * Picks userId at position 0 and destUid otherwise, converted with toInt. It returns 0 when no
     * info is set, and callers treat 0 as no stream to bind.
     */
    fun getUserId(): Int {
        return mLivePKInfo?.let {
            if (mPosition == 0) {
                it.userId.toInt()
            } else {
                LogUtils.live("==getUserId=====destUid=======" + it.destUid)
                it.destUid.toInt()
            }
        } ?: 0
    }

    /**
     * When no user is logged in, this posts an event_login action on the default EventBus and
     * returns false.
     */
    private fun isLogin(): Boolean {
        if (UserModel.getInstance().isLogin) {
            return true
        }
        EventBus.getDefault().post(BaseActionEvent("event_login"))
        return false
    }

    /**
     * Sends the follow request once the lifecycle reaches CREATED and hides the follow button if
     * the request returns true. Nothing runs when lifeCycleScope is null.
     */
    private fun followAnchor(authorId: String) {
        lifeCycleScope?.let {
            it.launchWhenCreated {
                val isFollow = AuthorModel.requestFollow(context, authorId, "unknown")
                mLayout.ivFollow.visibility = if (isFollow) View.GONE else View.VISIBLE
            }
        }
    }

    fun setData(livePKInfo: LivePKInfo, isAnchor: Boolean) {
        LogUtils.live("setData====livePKInfo====" + livePKInfo)
        this.isAnchor = isAnchor
        mLivePKInfo = livePKInfo
        livePKInfo?.let { it ->
            mLayout.layoutInfo.visibility = if (mPosition == 0) View.GONE else View.VISIBLE
            // Example: a viewer whose cdnPullUrl contains "match" keeps that URL. An anchor, or a
            // URL without "match", stores an empty string, so the RTC path is used.
            mCDNPullUrl =
                if (!TextUtils.isEmpty(livePKInfo.cdnPullUrl) && !isAnchor && livePKInfo.cdnPullUrl.toString()
                        .contains("match")
                ) livePKInfo.cdnPullUrl.toString() else ""
            // Opens the profile dialog for srcUid at position 0 and for destUid elsewhere. A null
            // uid skips the dialog, but the click is still recorded.
            mLayout.root.setOnClickListener {
                if (mPosition == 0) {
                    livePKInfo.srcUid?.let { uid ->
                        mLivePKListener.openUserOrAnchorDialog(
                            uid,
                            if (livePKInfo.nickname.isNullOrEmpty()) "" else livePKInfo.nickname,
                            it
                        )
                    }
                } else {
                    livePKInfo.destUid?.let { uid ->
                        mLivePKListener.openUserOrAnchorDialog(
                            uid,
                            if (livePKInfo.destNickname.isNullOrEmpty()) "" else livePKInfo.destNickname,
                            it
                        )
                    }
                }
                StatisticHelper.viewOnClick(it)
            }
            // The visibility set above doubles as the test for the opponent side.
            if (mLayout.layoutInfo.visibility == View.VISIBLE) {
                livePKInfo.destUid?.let { uid ->
                    changeFollowSate(uid)
                }
                mLayout.tvNickname.text = livePKInfo.destNickname
                mLayout.ivFollow.setOnClickListener {
                    livePKInfo.destUid?.let { uid ->
                        followAnchor(uid)
                    }
                    StatisticHelper.viewOnClick(it)
                }
                mLayout.layoutInfo.setOnClickListener {
                    livePKInfo.destUid?.let { uid ->
                        mLivePKListener.openUserOrAnchorDialog(
                            uid,
                            livePKInfo.destNickname,
                            it
                        )
                    }
                    StatisticHelper.viewOnClick(it)
                }
            }
        }
        // Viewers bind the remote stream directly. Anchors bind it only after openCamera returns
        // true. A uid of 0 binds nothing in either case.
        val uid = getUserId()
        if (!isAnchor) {
            if (uid != 0) setRemoteVideo(getUserId())

        } else {
            val cameraOpened = mLivePKListener.openCamera(uid)
            LogUtils.live("==openCamera=======" + cameraOpened)
            if (uid != 0 && cameraOpened) {
                LogUtils.live("==setData=====uid=======" + uid)
                setRemoteVideo(getUserId())
            }
        }
    }

    /**
     * Anchors never see the follow button. For viewers, a status of 0 shows the button and any
     * other value hides it. A null response leaves the button as it is.
     */
    private fun changeFollowSate(destUid: String) {
        if (isAnchor) {
            mLayout.ivFollow.visibility = View.GONE
            return
        }
        lifeCycleScope?.let {
            it.launchWhenCreated {
                LivePKModel.getFollowStatusByUid(destUid)?.apply {
                    val status = data as Double
                    if (status.toInt() == 0) {
                        mLayout.ivFollow.visibility = View.VISIBLE
                    } else {
                        mLayout.ivFollow.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 清理PK数据
     */
    override fun release() {
        // Drops the PK info and empties the container so a reused holder starts blank; the player
        // is stopped before it is released.
        super.release()
        mLivePKInfo = null
        mLayout.layoutInfo.visibility = View.GONE
        mRemoteView = null
        mLocalView = null
        mLayout.layoutContainer.removeAllViews()
        ijkVideoView?.stopPlayback()
        ijkVideoView?.release()
    }

    /**
     * Runs on the UI thread, so mContext must be a BaseActivity for the cast to succeed. Nothing
     * is drawn when the uid matches the logged-in user's uid string or when a CDN URL is stored.
     */
    fun setRemoteVideo(userId: Int) {
        (mContext as BaseActivity).runOnUiThread {
            if (userId.toString() != UserModel.getInstance().userUid) {
                if (mCDNPullUrl.isNullOrEmpty()) {
                    LogUtils.live("setRemoteVideo==userId==$userId")
                    mRemoteView = RtcEngine.CreateRendererView(mContext)
                    mLayout.layoutContainer.removeAllViews()
                    // -1 by -1 is MATCH_PARENT in both directions.
                    mLayout.layoutContainer.addView(mRemoteView, FrameLayout.LayoutParams(-1, -1))
                    val ret = AgoraEngine.rtcEngine?.setupRemoteVideo(
                        VideoCanvas(
                            mRemoteView,
                            Constants.RENDER_MODE_HIDDEN,
                            userId
                        )
                    )
                    LogUtils.live("Remote status ==$ret")
                }
            }
        }
    }

    /**
     * Starts the camera preview, shows it in a new full-size TextureView bound to the logged-in
     * user's int uid, and unmutes the outgoing video.
     */
    fun setLocalVideo() {
        LogUtils.live("====cameraError===setLocalVideo=")
        AgoraEngine.rtcEngine?.startPreview()
        mLocalView = null
        mLocalView = RtcEngine.CreateTextureView(context)
        mLayout.layoutContainer.removeAllViews()
        mLayout.layoutContainer.addView(mLocalView, FrameLayout.LayoutParams(-1, -1))
        AgoraEngine.rtcEngine?.setupLocalVideo(
            VideoCanvas(
                mLocalView,
                Constants.RENDER_MODE_HIDDEN,
                UserModel.getInstance().userUid2Int
            )
        )
        AgoraEngine.rtcEngine?.muteLocalVideoStream(false)

    }

    override fun onPause() {
        super.onPause()
        ijkVideoView?.pause()
        LogUtils.live("PK=--onPause")
    }

    override fun onResume() {
        super.onResume()
        ijkVideoView?.resume()
        LogUtils.live("PK=--onResume")
        // Only anchors rebind on resume, repeating the openCamera check from setData; viewers only
        // resume the player.
        val uid = getUserId()
        if (isAnchor) {
            val cameraOpened = mLivePKListener.openCamera(uid)
            LogUtils.live("==openCamera=======" + cameraOpened)
            if (uid != 0 && cameraOpened) {
                LogUtils.live("==setData=====uid=======" + uid)
                setRemoteVideo(getUserId())
            }
        }
    }


}
