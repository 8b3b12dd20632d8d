/*
 * Adapts LiveViewHolder to TRTC rooms by overriding its hooks. initLinkMicAndPK creates the TRTC
 * link-mic and PK child holders, setData and the set*Data hooks hand them the room, and engine
 * callbacks are forwarded to one or both of them. The PK relay runs through TRTCEngine:
 * initMediaRelayConfig connects to the other room, startMediaRelay unmutes remote audio and, for a
 * pushing anchor, switches the CDN stream to a two-host mix, and stopMediaRelay undoes this. State
 * shared with the parent includes mRoomBean, isAnchor, mLayout and mLivePKInfo.
 */
package com.branotia.live.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ThreadUtils
import com.branotia.live.R
import com.branotia.live.fragment.UserInfoDialogFragment
import com.branotia.live.base.LiveTRTCRoomActivity
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.utils.TRTCEngine
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.tencent.trtc.TRTCCloudDef
import org.json.JSONObject
import java.util.ArrayList
import java.util.TreeMap

/**
 * The room UI of the TRTC rooms: the same room as LiveViewHolder, with the TRTC link-mic seats and
 * PK view, the PK relay over TRTC cross-room calls and the TRTC stream callbacks.
 */
open class TRTCLiveViewHolder(
    context: Context,
    parentView: ViewGroup,
    mLiveRoomListener: LiveRoomListener?
) : LiveViewHolder(context, parentView, mLiveRoomListener) {

    /**
     * Both holders stay null until initLinkMicAndPK runs; every use goes through ?., so a call
     * made before then does nothing.
     */
    var mTRTCLinkMicViewHolder: TRTCLinkMicViewHolder? = null
    var mTRTCLivePKViewHolder: TRTCLivePKViewHolder? = null

    override fun initLinkMicAndPK() {
        mTRTCLinkMicViewHolder = TRTCLinkMicViewHolder(context, mLayout.layoutLink as ViewGroup)
        mTRTCLinkMicViewHolder?.addToParent()
        mTRTCLinkMicViewHolder?.subscribeActivityLifeCycle()

        mTRTCLivePKViewHolder = TRTCLivePKViewHolder(context, mLayout.layoutPk as ViewGroup)
        mTRTCLivePKViewHolder?.addToParent()
        mTRTCLivePKViewHolder?.subscribeActivityLifeCycle()
        // Same meaning as in the Agora room: 0 cancels the match, any other status closes it.
        mTRTCLivePKViewHolder?.setPkStatusListener {
            when (it) {
                1 -> closeMatch("1")
                0 -> cancelMatch()
                else -> closeMatch(it.toString())
            }
        }
    }

    override fun handleClick(v: View) {
        // Only a click on iv_link with a room loaded is handled here; any other click, or any
        // click without a room bean, goes to the parent.
        if (v.id != R.id.iv_link || !hasRoomBean()) {
            super.handleClick(v)
            return
        }
        // When isLogin() is false, only the click is recorded and no seat action runs.
        if (!isLogin()) {
            StatisticHelper.viewOnClick(v)
            return
        }
        // The link button drives the TRTC seats; the rest of the room's buttons are shared.
        if (!mRoomBean.isLinkMic() && mRoomBean.linkType != 1) {
            // This branch is reached whenever link-mic is off and linkType is not 1, whether or
            // not the user is the anchor; the open listener is set after anchorOpenLinkMic is
            // called.
            mTRTCLinkMicViewHolder?.anchorOpenLinkMic()
            mTRTCLinkMicViewHolder?.openLinkMicListener = OpenLinkMicListener
        } else if (isAnchor) {
            // The anchor branch refreshes the holder's room bean before opening the dialog.
            mTRTCLinkMicViewHolder?.mRoomBean = mRoomBean
            // The dialog gets 0 while tvApplyLinkCount is showing and 1 otherwise, and the count
            // is hidden straight after.
            mTRTCLinkMicViewHolder?.openLinkMicDialog(if (mLayout.tvApplyLinkCount.visibility == View.VISIBLE) 0 else 1)
            mLayout.tvApplyLinkCount.visibility = View.GONE
        } else {
            mTRTCLinkMicViewHolder?.applyLinkMic(-1)
        }
        StatisticHelper.viewOnClick(v)
    }

    override fun setData(isAnchor: Boolean, roomBean: RoomBean) {
        super.setData(isAnchor, roomBean)
        // This runs after super.setData and points the presenter's link-mic and PK listeners at
        // the TRTC holders, which are still null if initLinkMicAndPK has not run.
        mLiveImPresenter?.setLinkMicListener(mTRTCLinkMicViewHolder)
        mLiveImPresenter?.setLivePKListener(mTRTCLivePKViewHolder)
    }

    override fun setLinkMicData(isAnchor: Boolean, roomBean: RoomBean) {
        mTRTCLinkMicViewHolder?.setData(roomBean, this, isAnchor)
    }

    override fun setLivePKData(isAnchor: Boolean, roomBean: RoomBean, matchBean: LivePKInfo) {
        mTRTCLivePKViewHolder?.setData(roomBean, this, isAnchor, matchBean)
    }

    override fun changeLiveType() {
        super.changeLiveType()
        // Without a room bean, only the parent's type change runs.
        if (!hasRoomBean()) return
        // The Agora room releases its seats or PK view here; the TRTC ones follow the same rule.
        when (mRoomBean.linkType) {
            // For example, linkType 2 releases only the seats, and linkType 0 releases the PK view
            // for a viewer but keeps it for the anchor.
            1 -> mTRTCLivePKViewHolder?.release()
            2 -> mTRTCLinkMicViewHolder?.release()
            else -> if (!isAnchor) mTRTCLivePKViewHolder?.release()
        }
    }

    /**
     * Calls the opponent's room; onConnectOtherRoom in the activity then starts the PK view.
     */
    override fun initMediaRelayConfig(matchBean: LivePKInfo) {
        // The match is stored and its link id saved before the cross-room call, so both are
        // available when the connection result arrives.
        mLivePKInfo = matchBean
        SpUtils.put("link_id", matchBean.linkId)
        // connectOtherRoom takes a JSON string with strRoomId and userId; a null destLiveId is
        // sent as an empty strRoomId.
        val param = JSONObject()
        param.put("strRoomId", matchBean.destLiveId ?: "")
        param.put("userId", matchBean.destUid)
        TRTCEngine.getTRTCEngine()?.connectOtherRoom(param.toString())
    }

    override fun startMediaRelay(matchBean: LivePKInfo) {
        super.startMediaRelay(matchBean)
        // Remote audio is unmuted when the relay starts; stopMediaRelay mutes it again.
        TRTCEngine.getTRTCEngine()?.muteAllRemoteAudio(false)
        // The anchor's CDN stream becomes the two hosts side by side.
        if (isAnchor && LiveTRTCRoomActivity.livePublishCDN?.isSupportPushStream() == true) {
            ThreadUtils.runOnUiThread {
                val me = LiveTRTCRoomActivity.CDNUserInfo()
                me.uid = matchBean.userId
                me.roomId = mRoomBean.liveId
                me.imageUrl = mRoomBean.avatar
                val other = LiveTRTCRoomActivity.CDNUserInfo()
                other.uid = matchBean.destUid
                other.roomId = matchBean.destLiveId ?: ""
                other.imageUrl = matchBean.destAvatar ?: ""
                val users = TreeMap<Int, LiveTRTCRoomActivity.CDNUserInfo>()
                // The TreeMap orders entries by key, so this host at 0 always comes before the
                // other host at 1.
                users[0] = me
                users[1] = other
                LiveTRTCRoomActivity.setUserInfo(users)
                // The push URL gets a _match suffix; for example, a base ending in room1 becomes
                // room1_match.
                LiveTRTCRoomActivity.mCurrentRtmpUrl = LiveTRTCRoomActivity.mRtmpUrl + "_match"
                LiveTRTCRoomActivity.setTranscoding(
                    640,
                    480,
                    600,
                    "${mRoomBean.userId}_match",
                    true,
                    mRoomBean.userId.toInt(),
                    mRoomBean.liveId,
                    mRoomBean.avatar,
                    LiveTRTCRoomActivity.Companion.CDNLayoutType.Twin.name
                )
                LogUtils.e("push", "==startMediaRelay==${LiveTRTCRoomActivity.mCurrentRtmpUrl}")
                // The new match URL is then added as a push target.
                LiveTRTCRoomActivity.addStreamUrl(LiveTRTCRoomActivity.mCurrentRtmpUrl, true)
            }
        }
    }

    override fun stopMediaRelay() {
        // The order is to mute remote audio first, then leave the cross-room call, then release
        // the PK view.
        TRTCEngine.getTRTCEngine()?.muteAllRemoteAudio(true)
        TRTCEngine.getTRTCEngine()?.disconnectOtherRoom()
        mTRTCLivePKViewHolder?.release()
    }

    override fun successMatch(msg: LivePKInfo) {
        super.successMatch(msg)
        // On a match, viewers mute remote audio while the anchor keeps it on.
        if (!isAnchor) {
            TRTCEngine.getTRTCEngine()?.muteAllRemoteAudio(true)
        }
    }

    override fun cameraError() {
        mTRTCLivePKViewHolder?.cameraError()
    }

    /**
     * 主播 关闭或打开自己画面 同步到组件
     */
    override fun closeMeCamera(close: Boolean) {
        // With no link-mic holder or no seat items, nothing changes; item 0 is the one updated.
        val items = mTRTCLinkMicViewHolder?.mLinkMicItemViews ?: return
        if (items.isEmpty()) return
        // muteVideo is set to 1 when closing and 0 when opening, before the view itself changes.
        items[0].mLiveLinkInfo?.muteVideo = if (close) 1 else 0
        if (close) {
            items[0].closeCamera()
        } else {
            // Reopening unmutes the big local stream first and then restores the local preview.
            TRTCEngine.getTRTCEngine()?.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, false)
            items[0].setLocalVideo()
        }
    }

    override fun anchorLeave(statusCode: Int) {
        super.anchorLeave(statusCode)
        // Status 4 releases only the PK view, status 2 also takes the owner off the mic and
        // releases the seats, and any other code does only the parent's handling.
        when (statusCode) {
            4 -> mTRTCLivePKViewHolder?.release()
            2 -> {
                mTRTCLinkMicViewHolder?.ownerDownMic()
                mTRTCLinkMicViewHolder?.release()
                mTRTCLivePKViewHolder?.release()
            }
        }
    }

    /**
     * Both holders receive a user leaving, but only the link-mic holder receives a user joining.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        mTRTCLinkMicViewHolder?.onUserOffline(uid, reason)
        mTRTCLivePKViewHolder?.onUserOffline(uid, reason)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        mTRTCLinkMicViewHolder?.onUserJoined(uid, elapsed)
    }

    /**
     * Video availability goes to the PK holder only.
     */
    fun onUserVideoAvailable(userId: String, available: Boolean) {
        mTRTCLivePKViewHolder?.onUserVideoAvailable(userId, available)
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        mTRTCLinkMicViewHolder?.onFirstVideoFrame(userId, streamType, width, height)
        mTRTCLivePKViewHolder?.onFirstVideoFrame(userId, streamType, width, height)
    }

    override fun onRemoteVideoStatusUpdated(userId: String, streamType: Int, status: Int, reason: Int, extraInfo: Bundle?) {
        mTRTCLinkMicViewHolder?.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extraInfo)
        mTRTCLivePKViewHolder?.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extraInfo)
    }

    override fun onTRTCAudioVolumeIndication(speakers: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        mTRTCLinkMicViewHolder?.onTRTCAudioVolumeIndication(speakers, totalVolume)
    }

    /**
     * A new listener bound to this holder and the given user is returned on each call.
     */
    override fun userManageListener(userId: String): UserInfoDialogFragment.OnLiveUserInfoDialogClickListener =
        UserDialogClickListener(this, userId)

    /**
     * Mutes the user in the room chat (user card menu).
     */
    suspend fun disableUserChat(userId: String) {
        // Delegates to muteUserRequest, passing this holder.
        muteUserRequest(this, userId)
    }

    /**
     * Sets the user as admin, or cancels it when isAdmin is true.
     */
    suspend fun toggleAdmin(isAdmin: Boolean, userId: String, nickname: String?) {
        // Delegates to setAdminRequest with the arguments in the same order.
        setAdminRequest(this, isAdmin, userId, nickname)
    }

    /**
     * The parent is released first, then both TRTC holders.
     */
    override fun release() {
        super.release()
        mTRTCLinkMicViewHolder?.release()
        mTRTCLivePKViewHolder?.release()
    }
}
