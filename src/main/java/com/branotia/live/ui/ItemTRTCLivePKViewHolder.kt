/*
 * Backs one panel of the live PK layout. Position 0 is read from the info's userId, srcUid and
 * nickname fields, and every other position from destUid and destNickname. setData stores the PK
 * info and chooses between a CDN pull URL and a TRTC remote view. It also wires the click handlers
 * and the follow button, then asks the listener to open the camera when the user is the anchor,
 * and attaches a remote view for the resolved uid. release stops that remote stream and empties
 * the container. onPause and onResume mute and unmute local audio and video on the shared TRTC
 * engine.
 */
package com.branotia.live.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.branotia.live.R
import com.branotia.live.base.LiveTRTCBaseActivity
import com.branotia.live.databinding.ItemLivePkBinding
import com.branotia.live.interfaces.LivePKListener
import com.branotia.live.model.LivePKModel
import com.branotia.live.utils.TRTCEngine
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import org.greenrobot.eventbus.EventBus

class ItemTRTCLivePKViewHolder(context: Context, parentView: ViewGroup, val mPosition: Int, val mLivePKListener: LivePKListener) : BaseViewHolder(context, parentView) {
    var mLivePKInfo: LivePKInfo? = null
    val context: Context = context
    var mLocalView: TXCloudVideoView? = null
    var mRemoteView: TXCloudVideoView? = null
    var isAnchor: Boolean = false
    /**
     * An empty value means the panel renders through TRTC. It is non-empty only for a non-anchor
     * whose cdnPullUrl contains "match", and in that case setRemoteVideo adds no view.
     */
    var mCDNPullUrl: String = ""
    var mRoomBean: RoomBean? = null
    lateinit var mLayout: ItemLivePkBinding
    override fun getLayoutId() = R.layout.item_live_pk


    override fun getContentLayoutView(): ConstraintLayout {
        // mLayout is lateinit and is assigned only here, so any member that touches mLayout before
        // this runs throws UninitializedPropertyAccessException.
        mLayout = ItemLivePkBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.getRoot()
    }


    override fun init() {

    }

    /**
     * Returns 0 when there is no info, and callers treat 0 as "no user". Otherwise it parses
     * userId at position 0 and destUid elsewhere, so a non-numeric id throws
     * NumberFormatException.
     */
    fun getUserId(): Int {
        if (mLivePKInfo == null || mLivePKInfo == null) {
            return 0
        } else {
            var parseInt: Int
            if(mPosition==0){
                parseInt =Integer.parseInt(mLivePKInfo!!.userId)
            }else{
                LogUtils.live("==getUserId=====destUid=======${mLivePKInfo!!.destUid}")
                parseInt =Integer.parseInt(mLivePKInfo!!.destUid)
            }
            return parseInt
        }
    }

    private fun isLogin(): Boolean {
        if (UserModel.getInstance().isLogin) {
            return true
        }
        EventBus.getDefault().post(BaseActionEvent("event_login"))
        return false
    }

    /**
     * Does nothing if lifeCycleScope is null. Otherwise the button is hidden when the request
     * returns true and shown again when it returns false.
     */
    private fun followAnchor(authorId: String) {
        lifeCycleScope?.launchWhenCreated {
            val follow = AuthorModel.requestFollow(context, authorId, "unknown")
            mLayout.ivFollow.visibility = if (follow) View.GONE else View.VISIBLE
        }
    }

    fun setData(livePKInfo: LivePKInfo, isAnchor: Boolean) {
        LogUtils.live("setData====livePKInfo====$livePKInfo")
        this.isAnchor = isAnchor
        this.mLivePKInfo = livePKInfo
        livePKInfo?.let {
            mLayout.layoutInfo.visibility = if (mPosition == 0) View.GONE else View.VISIBLE
            // For example, a viewer whose cdnPullUrl contains "match" keeps that URL. An anchor,
            // an empty URL, or a URL without "match" all give "", which selects the TRTC remote
            // view.
            mCDNPullUrl = if(!TextUtils.isEmpty(livePKInfo.cdnPullUrl)&&!isAnchor){
                if("${livePKInfo.cdnPullUrl}".contains("match")){
                    "${livePKInfo.cdnPullUrl}"
                }else{
                    ""
                }
            }else { ""}
            // Opens the dialog for srcUid at position 0 and for destUid elsewhere, passing "" for
            // a missing nickname. When that uid is null no dialog opens, but the click is still
            // recorded.
            mLayout.root.setOnClickListener {
                if(0==mPosition){
                    livePKInfo.srcUid?.let { it1 ->
                        var name = livePKInfo.nickname
                        mLivePKListener.openUserOrAnchorDialog(
                            it1,
                            if(name.isNullOrEmpty()) "" else livePKInfo.nickname
                            ,it) }
                }else{
                    livePKInfo.destUid?.let { it1 ->
                        var name = livePKInfo.destNickname
                        mLivePKListener.openUserOrAnchorDialog(
                            it1,
                            if(name.isNullOrEmpty()) "" else livePKInfo.destNickname
                            ,it)
                    }
                }


                StatisticHelper.viewOnClick(it)
            }
            // Only non-zero positions show the info bar, so the follow state, nickname and info
            // click handlers are set up only on those panels.
            if (mLayout.layoutInfo.visibility == View.VISIBLE) {
                livePKInfo.destUid?.let { it1 ->
                    changeFollowSate(it1)
                }
                mLayout.tvNickname.text = livePKInfo.destNickname
                mLayout.ivFollow.setOnClickListener {
                    livePKInfo.destUid?.let { it1 -> followAnchor(it1) }
                    StatisticHelper.viewOnClick(it)
                }
                mLayout.layoutInfo.setOnClickListener {
                    livePKInfo.destUid?.let { it1 ->
                        mLivePKListener.openUserOrAnchorDialog(it1, livePKInfo.destNickname,it)
                    }

                    StatisticHelper.viewOnClick(it)
                }
            }

        }

        // An anchor always asks the listener to open the camera, and its result is only logged. In
        // both branches a remote view is requested only for a non-zero uid, and setRemoteVideo
        // also skips the logged-in user's own uid.
        val userId: Int = getUserId()
        if (isAnchor) {
            mLivePKListener.openCamera(userId).also { LogUtils.live("==openCamera=======$it") }
            if (userId != 0) {
                LogUtils.live("==setData=====uid=======$userId")
                setRemoteVideo(getUserId())
            }

        } else {
            if (userId != 0) {
                setRemoteVideo(getUserId())
            }

        }
    }

    private fun changeFollowSate(destUid: String) {
        // The anchor never sees the follow button, so no status request is made for the anchor.
        if (isAnchor) {
            mLayout.ivFollow.visibility = View.GONE
            return
        }
        lifeCycleScope?.launchWhenCreated {
            var response = LivePKModel.getFollowStatusByUid(destUid)
            response?.run {
               // The response data is read as a number: 0 shows the follow button and any other
               // value hides it.
               if((data as Double).toInt()==0){
                   mLayout.ivFollow.visibility = View.VISIBLE
               }else{
                   mLayout.ivFollow.visibility = View.GONE
               }
            }
        }
    }

    override fun release() {
        super.release()
        // The stream is stopped while the info still names its uid.
        TRTCEngine.getTRTCEngine()?.stopRemoteView(getUserId().toString(), 0)
        mLivePKInfo = null
        mLayout.layoutInfo.visibility = View.GONE
        mRemoteView = null
        mLocalView = null
        // Clearing the container after the fields are nulled leaves the panel empty until
        // setRemoteVideo or setLocalVideo adds a new view.
        mLayout.layoutContainer.removeAllViews()
    }

    fun setRemoteVideo(userId: Int) {
        (mContext as BaseActivity).runOnUiThread {
            // For example, if userId is 1234 and the own uid is "1234", nothing is rendered,
            // because the user's own stream is never pulled as a remote view.
            if (userId.toString() != UserModel.getInstance().userUid) {
                if (mCDNPullUrl?.length == 0) {
                    LogUtils.live("setRemoteVideo==userId==$userId")
                    mRemoteView = TXCloudVideoView(context);
                    // Removing the old views first keeps exactly one video view in the container,
                    // so repeated calls replace the view instead of stacking new ones.
                    mLayout.layoutContainer.removeAllViews();
                    mLayout.layoutContainer.addView(mRemoteView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    //设置观看者的画面填充模式
                    val renderParams = TRTCCloudDef.TRTCRenderParams()
                    renderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
                    renderParams.mirrorType = 2
                    TRTCEngine.getTRTCEngine()?.setRemoteRenderParams(userId.toString(), 0, renderParams)
                    TRTCEngine.getTRTCEngine()?.startRemoteView(userId.toString(), 0, mRemoteView)
                }
            }
        }
    }

    /**
     * Uses the camera facing stored in LiveTRTCBaseActivity.isFrontCamera and replaces whatever
     * the container held with the local preview. It then unmutes video stream 0, which reverses
     * the mute from onPause.
     */
    fun setLocalVideo() {
        mLocalView = TXCloudVideoView(context)
        TRTCEngine.getTRTCEngine()?.startLocalPreview(LiveTRTCBaseActivity.isFrontCamera, mLocalView)
        TRTCEngine.getTRTCEngine()?.startLocalAudio(2);
        mLayout.layoutContainer.removeAllViews()
        mLayout.layoutContainer.addView(mLocalView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        //开启本地视频的预览
        TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, false)
    }

    override fun onPause() {
        super.onPause()
        // Only mutes the local audio and video; the preview and the remote views stay attached.
        TRTCEngine.getTRTCEngine()?.muteLocalAudio(true);
        TRTCEngine.getTRTCEngine()?.muteLocalVideo(0,true);
        LogUtils.live("PK=--onPause")
    }

    override fun onResume() {
        super.onResume()
        TRTCEngine.getTRTCEngine()?.muteLocalAudio(false);
        TRTCEngine.getTRTCEngine()?.muteLocalVideo(0,false);
        LogUtils.live("PK=--onResume")
        val userId: Int = getUserId()
        if(isAnchor){
             LogUtils.live("==openCamera=======${mLivePKListener.openCamera(userId)}")
             // openCamera is called here a second time after the logging call above. The remote
             // view is reattached only when this second call returns true and the uid is non-zero.
             if(userId!=0&&mLivePKListener.openCamera(userId)){
                 LogUtils.live("==setData=====uid=======$userId")
                 setRemoteVideo(getUserId())
             }

        }

    }
}
