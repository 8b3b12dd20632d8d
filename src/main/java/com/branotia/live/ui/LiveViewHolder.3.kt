package com.branotia.live.ui

import android.animation.ObjectAnimator
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.branotia.live.base.LiveRoomActivity
import com.branotia.live.fragment.LivePKSettingDialogFragment
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LivePKModel
import com.branotia.live.utils.AgoraEngine
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils
import io.agora.rtc.video.ChannelMediaInfo
import io.agora.rtc.video.ChannelMediaRelayConfiguration
import java.util.TreeMap

open class LiveViewHolder : BaseViewHolder(), LiveImListener {

    var mLiveRoomListener: LiveRoomListener? = null
    var isAnchor = false
    lateinit var mRoomBean: RoomBean
    var easyImJoinCallback = false
    var actionCloseMatch = false
    var showNum = 0
    private var mApplyLinkCount = 0

    var mAnim: ObjectAnimator? = null
    var mLivePKInfo: LivePKInfo? = null
    private var mLivePKViewHolder: LivePKViewHolder? = null
    lateinit var mLivePKSettingDialogFragment: LivePKSettingDialogFragment
    open lateinit var closeMatchListener: () -> Unit
    var mMatchStatus = 0

    private var matchApiFlag = false

    /**
     * CDN主播数据设置
     */
    internal fun initMediaRelayConfig(matchBean: LivePKInfo) {
        mLivePKInfo = matchBean
        SpUtils.put("link_id", matchBean.linkId)
        val mSrcChannelInfo = ChannelMediaInfo(
            matchBean.userId,  //通道名
            matchBean.srcToken,  //Token
            0 //用于音视频同步的 UID
        )

        //目标直播频道信息
        val mDestChannelInfo = ChannelMediaInfo(
            matchBean.destUid,  //通道名
            matchBean.destToken,  //Token
            matchBean.userId.toInt() //用于音视频同步的 UID
        )
        //生成频道媒体转发配置
        val mChannelMediaRelayConfig =
            ChannelMediaRelayConfiguration().apply {
                setSrcChannelInfo(mSrcChannelInfo)
                setDestChannelInfo(
                    matchBean.destUid,
                    mDestChannelInfo
                )
            }
        AgoraEngine.rtcEngine?.startChannelMediaRelay(mChannelMediaRelayConfig)

    }

    fun startMediaRelay(matchBean: LivePKInfo) {
        // Remote audio is unmuted here and muted again by stopMediaRelay.
        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(false)
        // mMatchStatus is 2 while a PK is running and is reset to 0 by closeMatch and cancelMatch.
        mMatchStatus = 2
        Utils.runOnUiThread {
            // These lateinit fields throw UninitializedPropertyAccessException if used before they
            // are assigned.
            if (mLivePKSettingDialogFragment.isVisible) {
                mLivePKSettingDialogFragment.dismiss()
            }
            cancelMatchTips()
            mLayout.ivFirstCharge.visibility = View.GONE
            mLayout.tvFirstChargeTime.visibility = View.GONE
            firstRechargeDisposable?.dispose()
            mLayout.ivLink.visibility = View.GONE
            mLayout.ivLiveInvite.visibility = View.GONE
            // linkType is 2 during a PK and 0 after close or cancel.
            mRoomBean.linkType = 2
            mLiveRoomListener?.mute(false)
            setLivePKData(isAnchor, mRoomBean, matchBean)
            //超级直播CDN推流
            val mPublishedCDN = LiveRoomActivity.livePublishCDN
            if (mPublishedCDN?.isSupportPushStream == true) {
                LiveRoomActivity.initTranscoding(640, 480, 600)
                val uInfo = LiveRoomActivity.UserInfo()
                val dInfo = LiveRoomActivity.UserInfo()
                val mUserConfigMap: MutableMap<Int, LiveRoomActivity.UserInfo> =
                    TreeMap<Int, LiveRoomActivity.UserInfo>()
                // toInt() throws NumberFormatException if the id is not numeric.
                uInfo.uid = matchBean.userId.toInt()
                dInfo.uid = matchBean.destUid.toInt()
                // TreeMap iterates by ascending key, so this user sits in slot 0 and the opponent
                // in slot 1 of the twin layout.
                mUserConfigMap[0] = uInfo
                mUserConfigMap[1] = dInfo
                LiveRoomActivity.setUserInfo(mUserConfigMap)
                LiveRoomActivity.setTranscoding(
                    true,
                    0,
                    LiveRoomActivity.Companion.CDNLayoutType.Twin.name
                )
                LogUtils.e(
                    "xxx",
                    "==startMediaRelay====UserInfo===" + mUserConfigMap[0]?.uid + "===" + mUserConfigMap[1]?.uid + "===="
                )
                LogUtils.e("xxx", "mRtmpUrl===========" + LiveRoomActivity.mRtmpUrl)
                // The PK stream is pushed as the original URL plus "_match", and the original URL
                // is removed.
                LiveRoomActivity.mCurrentRtmpUrl = LiveRoomActivity.mRtmpUrl + "_match"
                LiveRoomActivity.removeStreamUrl(LiveRoomActivity.mRtmpUrl)
            }
        }
    }

    /**
     * 关闭主播PK
     */
    override fun closeMatch(userId: String) {
        actionCloseMatch = true
        // actionCloseMatch is set even when this returns early, so callers see the close as
        // requested even if mRoomBean was never assigned.
        if (!::mRoomBean.isInitialized) {
            return
        }
        val map = HashMap<String, String>()
        // Reason "1" marks a close; cancelMatch sends "3" under the same event id.
        map["reason"] = "1"
        map["userId"] = userId
        PointEventHelper.insertEvent("L03060906", null, true, "data" to GsonUtils.toJson(map).toString())
        if (isAnchor) {
            matchApiFlag = false
            LogUtils.e("xxx", "closeMatch============" + mLivePKInfo?.destUid)
            // The anchor tears down the relay only when the closing user is someone else; its own
            // userId only resets linkType and the live type below.
            if (userId != mRoomBean.userId) {
                if (mLivePKSettingDialogFragment.isVisible) {
                    mLivePKSettingDialogFragment.dismiss()
                }
                closeMatchListener.invoke()
                stopMediaRelay()
                cancelMatchTips()
                mMatchStatus = 0
                getFirstRecharge()
                mLayout.ivLink.visibility = View.VISIBLE
                mLivePKViewHolder?.release()
            }
        }else {
            mLayout.ivLink.visibility = View.GONE
            LogUtils.e("xxx", "====pkId=====" + mLivePKInfo?.pkId)
            // showNum keeps this toast to one showing while it stays nonzero.
            if (userId == mLivePKInfo?.destUid && showNum == 0) {
                ToastUtils.show("Sorry, the other host has lost connection or left.")
                showNum++
            }
        }
        mRoomBean.linkType = 0
        mLiveRoomListener?.mute(false)
        mLiveRoomListener?.changeLiveType(mRoomBean)
        changeLiveType()

    }

    /**
     * 取消匹配
     */
    fun cancelMatch() {
        actionCloseMatch = true
        matchApiFlag = false
        val map = HashMap<String, String>()
        map["reason"] = "3"
        PointEventHelper.insertEvent("L03060906", null, true, "data" to GsonUtils.toJson(map).toString())
        // When lifeCycleScope is null, only the event above is recorded.
        lifeCycleScope?.launchWhenCreated{
            // If either destUid or linkId is null, the whole block is skipped: no closeLinkMic
            // call, no UI reset, and linkType keeps its old value.
            val destUid = mLivePKInfo?.destUid ?: return@launchWhenCreated
            val linkId = mLivePKInfo?.linkId ?: return@launchWhenCreated
            LivePKModel.closeLinkMic(destUid, linkId)
            if (isAnchor) {
                if (mLivePKSettingDialogFragment.isVisible) {
                    mLivePKSettingDialogFragment.dismiss()
                }
                closeMatchListener.invoke()
                stopMediaRelay()
                cancelMatchTips()
                mMatchStatus = 0
                mLayout.ivFirstCharge.visibility = View.VISIBLE
                mLayout.ivLink.visibility = View.VISIBLE
                mLivePKViewHolder?.release()
            } else {
                mLayout.ivLink.visibility = View.GONE
            }
            mRoomBean.linkType = 0
            mLiveRoomListener?.changeLiveType(mRoomBean)
            changeLiveType()
        }
    }

    fun cameraError() {
        mLivePKViewHolder?.cameraError()
    }

    private fun stopMediaRelay() {
        AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(true)
        AgoraEngine.rtcEngine?.stopChannelMediaRelay()
    }

    override fun successMatch(msg: LivePKInfo) {

        if (isAnchor) {
            // While matchApiFlag is set, anchor match messages are ignored; closeMatch and
            // cancelMatch clear it.
            if (matchApiFlag) {
                return
            }
            initMediaRelayConfig(msg)
        } else {
            mRoomBean.linkType = 2
            mRoomBean.cdnPullUrlOther = msg.cdnPullUrl.toString()
            // The audience mutes remote audio and plays the other host through cdnPullUrlOther.
            AgoraEngine.rtcEngine?.muteAllRemoteAudioStreams(true)
            mLivePKInfo = msg
            LogUtils.e("xxx", "===mRoomBean.linkType==" + mRoomBean.linkType)
            mLiveRoomListener?.changeLiveType(mRoomBean)
            changeLiveType()
        }
    }

    //关闭连麦
    override fun closeLinkMic() {
        if (isAnchor) {
            mLayout.ivPkLink.visibility = View.VISIBLE
        } else {
            mLayout.ivPkLink.visibility = View.GONE
        }
    }

    //申请连麦数量
    override fun requestLinkMic(userId: String) {
        if (isAnchor) {
            // The count is capped at 99. After 100 requests and one cancel it shows 98.
            mApplyLinkCount++
            if (mApplyLinkCount > 99) mApplyLinkCount = 99
            if (mApplyLinkCount > 0) {
                mLayout.tvApplyLinkCount.visibility = View.VISIBLE
                mLayout.tvApplyLinkCount.text = mApplyLinkCount.toString()
            } else {
                mLayout.tvApplyLinkCount.visibility = View.GONE
            }
        }
    }

    //取消连麦申请数量
    override fun cancelLinkMic(userId: String) {
        if (isAnchor) {

            mApplyLinkCount--
            if (mApplyLinkCount < 0) mApplyLinkCount = 0
            if (mApplyLinkCount > 0) {
                mLayout.tvApplyLinkCount.visibility = View.VISIBLE
                mLayout.tvApplyLinkCount.text = mApplyLinkCount.toString()
            } else {
                mLayout.tvApplyLinkCount.visibility = View.GONE
            }
        }
    }
}
