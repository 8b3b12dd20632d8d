/*
 * Manages the mic-link seats of a TRTC live room. It builds either a nine-cell grid or a column of
 * six square seats, each one an ItemTRTCLinkMicViewHolder, and sends room, IM and RTC events to
 * the seat that holds the matching user id. setData must run first, because it stores the lateinit
 * room bean and builds the seats; most later entry points check that the bean is set and return if
 * it is not. Requests to apply, accept, refuse or change link settings run as coroutines on
 * lifeCycleScope, and an accepted link switches the local TRTC engine to the anchor role. On the
 * anchor side it also keeps a users map in seat order, which is pushed to LiveTRTCRoomActivity to
 * rebuild the six-panel CDN mix whenever a seat's camera or occupant changes.
 */
package com.branotia.live.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.branotia.live.R
import com.branotia.live.base.LiveTRTCBaseActivity
import com.branotia.live.base.LiveTRTCRoomActivity
import com.branotia.live.databinding.ViewLinkMicBinding
import com.branotia.live.fragment.LinkMicApplyDialogFragment
import com.branotia.live.fragment.LinkMicDialogFragment
import com.branotia.live.fragment.LinkMicSettingDialogFragment
import com.branotia.live.interfaces.LinkMicListener
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.model.LinkMicModel
import com.branotia.live.utils.TRTCEngine
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.dp2px
import io.agora.rtc.IRtcEngineEventHandler
import java.util.TreeMap
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Implements LinkMicListener and is passed as the last constructor argument to every seat holder
 * it creates. The index given to each holder equals its position in mLinkMicItemViews.
 */
class TRTCLinkMicViewHolder(val context: Context, parentView: ViewGroup) :
    BaseViewHolder(context, parentView), LinkMicListener {

    /**
     * Assigned only in getContentLayoutView, so every method that touches the layout relies on
     * that having run.
     */
    lateinit var mLayout: ViewLinkMicBinding
    /**
     * True between ownerUpMic and ownerDownMic, that is, while this class has switched the local
     * engine to the anchor role.
     */
    var isOwnerUpMic: Boolean = false
    private var mLinkMicDialogFragment: LinkMicDialogFragment? = null
    /**
     * Created after the first successful application and reused afterwards; release, addLinkMic
     * and refuseLinkMic dismiss it.
     */
    var mLinkMicApplyDialogFragment: LinkMicApplyDialogFragment? = null

    /**
     * Run by the anchor's confirm in anchorOpenLinkMic, just before the enable request is sent.
     */
    var openLinkMicListener: () -> Unit = { }

    /**
     * Seat holders in seat order: nine in grid layout, six in strip layout. In grid layout, index
     * 0 is the local user's own seat.
     */
    val mLinkMicItemViews = ArrayList<ItemTRTCLinkMicViewHolder>()

    /**
     * The nine grid cells; they are filled only when linkType is 1.
     */
    var mMoreLinkMicViews = ArrayList<FrameLayout>()
    lateinit var mRoomBean: RoomBean
    /**
     * CDN mix slots keyed by seat index plus one, with key 0 for the room owner. The TreeMap keeps
     * the keys sorted when the map is handed to setUserInfo.
     */
    var users = TreeMap<Int, LiveTRTCRoomActivity.CDNUserInfo>()
    /**
     * Copied into every seat holder by initUI, so it has to be set before initUI runs, as setData
     * does.
     */
    var isAnchor: Boolean = false

    override fun getLayoutId(): Int = R.layout.view_link_mic

    override fun getContentLayoutView(): ConstraintLayout {
        // Inflates a new binding on each call and stores it in mLayout.
        mLayout = ViewLinkMicBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    override fun init() {

    }

    @SuppressLint("ResourceType")
    override fun addToParent() {
        super.addToParent()
    }


    private fun initUI() {
        // Tears down the seats from an earlier setData call, so calling setData again leaves no
        // duplicate holders or lifecycle subscriptions.
        mLinkMicItemViews.forEach { item ->
            item.release()
            item.removeFromParent()
            item.unSubscribeActivityLifeCycle()
        }
        mLinkMicItemViews.clear()
        mMoreLinkMicViews.clear()
        // Clears the six-seat strip; grid cells are emptied one at a time further down.
        mLayout.layoutLinkMic.removeAllViews()

        // Grid layout: the nine seats fill the cells of layoutLinkMicMore.
        if (mRoomBean.linkType == 1) {
            mLayout.layoutLinkMic.visibility = View.GONE
            mLayout.layoutLinkMicMore.visibility = View.VISIBLE
            // Height left for three rows after reserving 150 + 64 + 127 = 341 dp. For example, a
            // 2000 px parent with 341 dp at 1023 px leaves 977 px, so each row gets 325 px.
            val mHeight = mParentView.height - dp2px(150 + 64 + 127)
            mMoreLinkMicViews.add(mLayout.layoutOne)
            mMoreLinkMicViews.add(mLayout.layoutTwo)
            mMoreLinkMicViews.add(mLayout.layoutThree)
            mMoreLinkMicViews.add(mLayout.layoutFour)
            mMoreLinkMicViews.add(mLayout.layoutFive)
            mMoreLinkMicViews.add(mLayout.layoutSix)
            mMoreLinkMicViews.add(mLayout.layoutSeven)
            mMoreLinkMicViews.add(mLayout.layoutEight)
            mMoreLinkMicViews.add(mLayout.layoutNine)
            mMoreLinkMicViews.forEachIndexed { index, layout ->
                val w = mHeight / 3
                // Applies only when rows would be narrower than a third of the screen. The cell
                // drops its ratio and becomes screenWidth/3 wide by the row height, e.g. 360 x 325
                // px on a 1080 px wide screen; otherwise the layout's own sizing stays.
                if (w < BaseApplication.screenWidth / 3) {
                    val layoutParams = layout.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.dimensionRatio = null
                    layoutParams.width = BaseApplication.screenWidth / 3
                    layoutParams.height = w
                }
                // Empties the cell before the new holder is added, so each cell holds exactly one
                // seat.
                layout.removeAllViews()
                val itemTRTCLinkMicViewHolder =
                    ItemTRTCLinkMicViewHolder(mContext, layout, index, this)
                itemTRTCLinkMicViewHolder.mRoomBean = mRoomBean
                itemTRTCLinkMicViewHolder.isAnchor = isAnchor
                itemTRTCLinkMicViewHolder.addToParent()
                itemTRTCLinkMicViewHolder.mContentView.background =
                    mContext.resources.getDrawable(R.drawable.bg_black_op25)
                itemTRTCLinkMicViewHolder.mContentView.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                itemTRTCLinkMicViewHolder.subscribeActivityLifeCycle()
                // Adding at the index keeps list position equal to seat index, which getLinkData
                // and addLinkMic rely on.
                mLinkMicItemViews.add(index, itemTRTCLinkMicViewHolder)

            }
        } else {
            mLayout.layoutLinkMicMore.visibility = View.GONE
            // Strip layout: six square seats whose side is the screen height minus 270 dp, divided
            // by six. For example, 2340 px with 270 dp at 810 px gives (2340 - 810) / 6 = 255 px.
            val mHeight = (BaseApplication.screenHeight - dp2px(270)) / 6
            for (i in 0 until 6) {

                val itemTRTCLinkMicViewHolder = ItemTRTCLinkMicViewHolder(
                    mContext,
                    mLayout.layoutLinkMic,
                    i,
                    this
                )
                itemTRTCLinkMicViewHolder.isAnchor = isAnchor
                itemTRTCLinkMicViewHolder.mRoomBean = mRoomBean
                itemTRTCLinkMicViewHolder.addToParent()
                val layoutParams = LinearLayout.LayoutParams(mHeight, mHeight)
                layoutParams.topMargin = UIUtils.dp2px(mContext, 4f)
                itemTRTCLinkMicViewHolder.mContentView.layoutParams = layoutParams
                itemTRTCLinkMicViewHolder.subscribeActivityLifeCycle()
                mLinkMicItemViews.add(i, itemTRTCLinkMicViewHolder)

            }
            // Makes the strip exactly one seat wide.
            mLayout.layoutLinkMic.layoutParams.width = mHeight
            // The strip shows only if the room has linking enabled; show and openLinkMic can
            // reveal it later.
            if (mRoomBean.enabledLinkMic == 1) {
                mLayout.layoutLinkMic.visibility = View.VISIBLE
            } else {
                mLayout.layoutLinkMic.visibility = View.GONE
            }
        }

    }

    /**
     * Callbacks to the room, set in setData; every use of it goes through a null-safe call.
     */
    var mLiveImListener: LiveImListener? = null


    fun setData(roomBean: RoomBean, listener: LiveImListener, isAnchor: Boolean) {
        this.isAnchor = isAnchor
        this.mLiveImListener = listener
        this.mRoomBean = roomBean
        // With liveStatus 2 the seats are not rebuilt and nothing is loaded, although the bean and
        // listener are already stored.
        if (mRoomBean.liveStatus == 2) return
        initUI()
        if (roomBean.isLinkMic() || roomBean.linkType == 1) {
            // Viewers fetch the current seat occupants from the server; the anchor does not.
            if (!isAnchor) {
                getData()
            }

        }
        // In grid layout, seat 0 is given the local user's own link info.
        if (roomBean.linkType == 1) {
            if (isAnchor) {
                mLinkMicItemViews[0].setData(LiveLinkInfo.getSelfLinkInfo(roomBean), isAnchor, false)
                // The anchor shows local video and unmutes stream 0 unless the app's open-live
                // permission value is "voice", in which case local video is muted.
                if (BaseApplication.instance().mOpenLivePermissions != "voice") {
                    mLinkMicItemViews[0].setLocalVideo()
                    TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, false)
                } else {
                    TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, true)
                }
            } else {
                // Viewers get the same self entry, but with the third flag true instead of false.
                mLinkMicItemViews[0].setData(LiveLinkInfo.getSelfLinkInfo(roomBean), isAnchor, true)
            }
        }
    }


    /**
     * Collects occupied seats only and stamps each info with its seat index in place. Seats with a
     * null mLiveLinkInfo are skipped, so positions can have gaps: seats 0 and 3 occupied give two
     * entries, at positions 0 and 3.
     */
    fun getLinkData(): ArrayList<LiveLinkInfo> {
        val linkInfos = ArrayList<LiveLinkInfo>()
        mLinkMicItemViews.forEachIndexed { index, liveLinkMicViewHolder ->
            liveLinkMicViewHolder.mLiveLinkInfo?.let { info ->
                info.linkPosition = index
                linkInfos.add(info)
            }
        }
        return linkInfos
    }


    /**
     * Checks whether the logged-in user sits in any seat; inviteLinkMic uses this to ignore
     * invitations once the user is seated.
     */
    override fun meLinked(): Boolean {
        mLinkMicItemViews.forEach { itemTRTCLinkMicViewHolder ->
            if (itemTRTCLinkMicViewHolder.userId == UserModel.getInstance().userUid) {
                return true
            }
        }
        return false
    }

    //是否已经在麦位上
    fun onLinked(userId: String): Boolean {
        // Returns at the first seat whose userId matches. addLinkMic uses it to ignore an add
        // event for a user who is already seated.
        mLinkMicItemViews.forEach { itemTRTCLinkMicViewHolder ->
            if (itemTRTCLinkMicViewHolder.userId == userId) {
                return true
            }
        }
        return false
    }

    fun show() {
        // Does nothing until setData has stored the room bean; otherwise it marks linking as
        // enabled locally and reveals the strip.
        if (!this::mRoomBean.isInitialized) return
        mRoomBean.enabledLinkMic = 1
        mLayout.layoutLinkMic.visibility = View.VISIBLE
        // If the root has not been laid out yet but the parent has, the root is sized to the
        // parent explicitly.
        if (mLayout.root.width == 0 && mParentView.width != 0) {
            val layoutParams = FrameLayout.LayoutParams(
                mParentView.width,
                mParentView.height
            )
            mLayout.root.layoutParams = layoutParams
        }

        // Recomputed with initUI's 270dp reserve, so the strip is as wide as a seat.
        mLayout.layoutLinkMic.layoutParams.width =
            (BaseApplication.screenHeight - dp2px(270)) / 6
    }

    override fun release() {
        // Seats are released but stay attached; initUI removes them on the next setData.
        super.release()
        // Forgets the RTC uids collected by onUserJoined.
        linkUsers.clear()
        mLinkMicItemViews.forEach { liveLinkMicViewHolder ->
            liveLinkMicViewHolder.release()
        }

        if (this::mRoomBean.isInitialized) {
            // Resets the room bean's link flags: no application required, camera allowed, strip
            // layout.
            mRoomBean.needApplyLinkMic = 0
            mRoomBean.enabledCamera = 1
            mRoomBean.linkType = 0
        }
        mLayout.layoutLinkMic.visibility = View.GONE
        mLayout.layoutLinkMicMore.visibility = View.GONE
        mLinkMicApplyDialogFragment?.let { fragment ->
            fragment.dismiss()
        }
    }


    fun getData() {
        // Loads the server's seat list for the room owner and seats each user through addLinkMic;
        // nothing runs if lifeCycleScope is null.
        lifeCycleScope?.launchWhenCreated {
            val uid = mRoomBean.userId
            //重新进入直播间后获取麦位上的人
            val linkMicDatas = GlobalModel.getLinkMicList(uid)
            // When the list is null, falls back to the RTC uids in linkUsers and fetches each
            // user's info separately, but only while the room is in grid layout or linking is on.
            if (linkMicDatas == null) {
                if (mRoomBean.linkType == 1 || mRoomBean.isLinkMic()) {
                    linkUsers.forEach { uid ->
                        getLinkUserInfo(uid.toString())
                    }
                }
            } else {
                linkMicDatas.forEach { userInfo ->
                    LogUtils.e("add", "getLinkMicList==========")
                    addLinkMic(userInfo)
                }
                // RTC users missing from the server list are looked up one by one so they still
                // get a seat. For example, a list of [5, 7] with linkUsers [5, 7, 9] fetches only
                // 9.
                val ids = linkMicDatas.map { it.userId.toInt() }
                linkUsers.forEach { uid ->
                    if (!ids.contains(uid)) {
                        getLinkUserInfo(uid.toString())
                    }
                }
            }
        }
    }


    override fun openUserOrAnchorDialog(userId: String, nickname: String, view: View?) {
        mLiveImListener?.openUserOrAnchorDialog(userId, nickname, view)
    }

    /**
     * Both microphone and camera permission are needed before applying or accepting.
     */
    val mPermissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    override fun openLinkMicDialog(index: Int) {
        // The dialog is created once. Its first callback sends openLinkMic(0) and tells the room
        // through closeLinkMic; its second callback opens the settings dialog.
        if (mLinkMicDialogFragment == null) {
            mLinkMicDialogFragment =
                LinkMicDialogFragment.instance({
                    openLinkMic(0)
                    mLiveImListener?.closeLinkMic()
                }, {
                    openLinkMicSetting()
                })
        }
        // Seat index and layout type are refreshed on every show, because the instance is reused.
        mLinkMicDialogFragment?.index = index
        mLinkMicDialogFragment?.linkType = mRoomBean.linkType
        mLinkMicDialogFragment?.let { it.showDialog(mContext as BaseActivity) }
    }

    private fun openLinkMicSetting() {
        if (!this::mRoomBean.isInitialized) return
        // Passes in the current apply and camera settings. Each change callback sends the chosen
        // value through updateNeedApply or enabledOpenCamera.
        val linkMicSettingDialogFragment = LinkMicSettingDialogFragment.instance(
            mRoomBean.needApplyLinkMic(), mRoomBean.enabledOpenCamera(),
            {
                updateNeedApply(it)
            }, {
                enabledOpenCamera(it)
            })

        linkMicSettingDialogFragment.showDialog(mContext as BaseActivity)
    }

    override fun anchorOpenLinkMic() {
        // On confirm, remote audio is unmuted first, then the openLinkMicListener hook runs, then
        // the enable request is sent with 1.
        CommonDialogFragment.instance(
            "Whether to open the call connection",
            2,
            "After opening, you can chat with up to 6 viewers.",
            confirmClick = {
                TRTCEngine.getTRTCEngine()?.muteAllRemoteAudio(false)
                openLinkMicListener()
                openLinkMic(1)
            }).showDialog(mContext as BaseActivity)
    }


    /**
     * Fills the users keys 0 through 6. Key 0 is the room owner, with avatar and audio 0; keys 1
     * to 6 are placeholders whose uid is the key itself, with an empty image and audio -1.
     * openLinkMic calls this only when users is empty.
     */
    private fun initSixLinkUserInfo() {

        (0..6).forEach { index ->
            val cdnUserInfo = LiveTRTCRoomActivity.CDNUserInfo()
            if (index == 0) {
                cdnUserInfo.uid = mRoomBean.userId
                cdnUserInfo.imageUrl = mRoomBean.avatar
                cdnUserInfo.audio = 0
            } else {
                cdnUserInfo.uid = index.toString()
                cdnUserInfo.imageUrl = ""
                cdnUserInfo.audio = -1
            }
            users[index] = cdnUserInfo
        }
        LogUtils.e("push", "==initSixLinkUserInfo==$users")

    }


    /**
     * 开启/关闭连麦
     */
    private fun openLinkMic(enabled: Int) {
        // enabled is 1 to open and 0 to close, as anchorOpenLinkMic and the link dialog pass it.
        // The request goes through the two-argument enableLinkMic with this holder and is skipped
        // when lifeCycleScope is null.
        if (!this::mRoomBean.isInitialized) {
            return
        }
        lifeCycleScope?.launchWhenCreated {
            enableLinkMic(this@TRTCLinkMicViewHolder, enabled)
        }
    }

    private fun updateNeedApply(category: Int) {
        // Inside the coroutine, the call with an extra argument resolves to the two-argument
        // updateNeedApply, not back to this private method.
        if (!this::mRoomBean.isInitialized) return
        lifeCycleScope?.launchWhenCreated {
            updateNeedApply(this@TRTCLinkMicViewHolder, category)
        }
    }

    private fun enabledOpenCamera(category: Int) {
        // Launches the two-argument enableOpenCamera with this holder. The one-argument
        // enableOpenCamera override below is a different method: it applies an incoming change
        // locally.
        if (!this::mRoomBean.isInitialized) return
        lifeCycleScope?.launchWhenCreated {
            enableOpenCamera(this@TRTCLinkMicViewHolder, category)
        }
    }

    override fun applyLinkMic(position: Int) {
        // When the anchor taps a seat, the link dialog opens at index 1 instead of an application
        // being sent.
        if (isAnchor) {
            openLinkMicDialog(1)
        } else {
            if (!this::mRoomBean.isInitialized) return
            // Viewers cannot apply in their own room.
            if (mRoomBean.userId == UserModel.getInstance().userUid) {
                ToastUtils.showSmallToast("You can't link your own")
                return
            }
            // When the room requires approval, the viewer applies and waits. Otherwise the viewer
            // takes the seat at once through agreeLinkMic.
            if (mRoomBean.needApplyLinkMic()) {
                // Missing permissions start a request with code 9958, and this tap ends without
                // applying.
                if (!EasyPermissions.hasPermissions(mContext, *mPermissions)) {
                    PermissionRequest.Builder(mContext as BaseActivity, 9958, *mPermissions).build()
                        .helper.directRequestPermissions(9958, *mPermissions)
                    return
                }
                lifeCycleScope?.launchWhenCreated {
                    val success = LinkMicModel.applyLinkMic(
                        mContext,
                        liveUserId = mRoomBean.userId,
                        index = position
                    )
                    // Nothing is shown if the apply call fails.
                    if (success) {
                        // The apply dialog is reused, and only its data is refreshed. Its Give
                        // sends the like gift; its own Cancel withdraws this user's request.
                        if (mLinkMicApplyDialogFragment == null) {
                            mLinkMicApplyDialogFragment = LinkMicApplyDialogFragment.instance(
                                mRoomBean,
                                mLiveImListener?.getLiveGiftBean(),
                                ApplyLinkMicGiftAction(this@TRTCLinkMicViewHolder)
                            )
                        } else {
                            mLinkMicApplyDialogFragment?.setData(
                                mRoomBean,
                                mLiveImListener?.getLiveGiftBean()
                            )
                        }
                        mLinkMicApplyDialogFragment?.showDialog(mContext as BaseActivity)
                    }
                }
            } else {
                agreeLinkMic(position)
            }
        }
    }

    @AfterPermissionGranted(9958)
    private fun agreeLinkMic(index: Int = -1, callBack: () -> Unit = {}) {
        if (!EasyPermissions.hasPermissions(mContext, *mPermissions)) {
            PermissionRequest.Builder(mContext as BaseActivity, 9958, *mPermissions).build()
                .helper.directRequestPermissions(9958, *mPermissions)
            return
        }
        if (!this::mRoomBean.isInitialized) return
        lifeCycleScope?.launchWhenCreated {
            // index defaults to -1 when the call comes from the invitation dialog. On success, the
            // local user goes on mic, their own link info is fetched, and then callBack runs; a
            // failed call changes nothing locally.
            val success = LinkMicModel.agreeLinkMic(
                mContext,
                liveUserId = mRoomBean.userId,
                index = index
            )
            if (success) {
                ownerUpMic()
                getLinkUserInfo(UserModel.getInstance().userUid)
                callBack()
            }
        }
    }

    private fun refusedLinkMic() {
        // Tells the server the invitation was declined; nothing changes locally.
        if (!this::mRoomBean.isInitialized) return
        lifeCycleScope?.launchWhenCreated {
            LinkMicModel.refusedLinkMic(mRoomBean.userId)
        }
    }


    override fun ownerUpMic() {
        // Switches the local TRTC role to anchor before starting and unmuting local audio; local
        // video is not started here.
        isOwnerUpMic = true
        TRTCEngine.getTRTCEngine()?.switchRole(TRTCCloudDef.TRTCRoleAnchor)
        TRTCEngine.getTRTCEngine()?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
        TRTCEngine.getTRTCEngine()?.muteLocalAudio(false)
    }

    fun ownerDownMic() {
        // Reverses ownerUpMic: returns to the audience role, with audio and stream-0 video muted.
        isOwnerUpMic = false
        TRTCEngine.getTRTCEngine()?.switchRole(TRTCCloudDef.TRTCRoleAudience)
        TRTCEngine.getTRTCEngine()?.muteLocalAudio(true)
        TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, true)
    }

    override fun openLinkMic() {

        // Ignored before setData. For the anchor, it sets up six-panel transcoding from users,
        // creating placeholders on first use, and then adds the stream URL. For a viewer, it joins
        // the RTC channel.
        if (this::mRoomBean.isInitialized) {
            mRoomBean.enabledLinkMic = 1
            if (isAnchor) {
                LogUtils.e("push", "==openLinkMic==$users")

                if (users.isEmpty()) {
                    initSixLinkUserInfo()
                }
                LiveTRTCRoomActivity.setUserInfo(users)
                // The current RTMP URL is reset to mRtmpUrl before it is added as a stream.
                LiveTRTCRoomActivity.mCurrentRtmpUrl = LiveTRTCRoomActivity.mRtmpUrl
                LiveTRTCRoomActivity.setTranscoding(
                    360,
                    640,
                    600,
                    "${mRoomBean.userId}_multi",
                    true,
                    mRoomBean.userId.toInt(),
                    mRoomBean.liveId,
                    mRoomBean.avatar,
                    LiveTRTCRoomActivity.Companion.CDNLayoutType.SixPanel.name
                )
                LiveTRTCRoomActivity.addStreamUrl(LiveTRTCRoomActivity.mCurrentRtmpUrl, true)
            } else {
                LiveTRTCBaseActivity.joinRtcChannel()
            }
            mLayout.layoutLinkMic.visibility = View.VISIBLE
        }
    }

    override fun closeLinkMic() {
        // Seats are released but users is kept, so a later openLinkMic reuses its entries instead
        // of creating placeholders again.
        if (this::mRoomBean.isInitialized) {
            mRoomBean.enabledLinkMic = 0
        }
        mLayout.layoutLinkMic.visibility = View.GONE
        mLinkMicItemViews.forEach { liveLinkMicViewHolder ->
            liveLinkMicViewHolder.release()
        }
        // Viewers also leave the anchor role and exit the TRTC room; the anchor stays in the room.
        if (!isAnchor) {
            //本端收到关闭连麦
            ownerDownMic()
            TRTCEngine.getTRTCEngine()?.exitRoom()
        }
    }

    /**
     * @param userId 被连麦人id
     */
    override fun inviteLinkMic(userId: String) {
        // The accept/refuse dialog appears only for an invitation addressed to the logged-in user
        // who is not already seated. Accept calls agreeLinkMic with the default index -1.
        if (userId == UserModel.getInstance().userUid && !meLinked()) {
            val content = mContext.getString(R.string.invite_link_mic)
            CommonDialogFragment.instance(
                content,
                2,
                "",
                cancel = "Refuse",
                confirm = "Accept",
                cancelClick = {
                    refusedLinkMic()
                },
                confirmClick = {
                    agreeLinkMic()
                },
                shutdownCount = 10
            ).showDialog(mContext as BaseActivity)
        }
    }

    override fun cancelLinkMic(userId: String) {
        mLiveImListener?.cancelLinkMic(userId)
    }

    override fun requestLinkMic(userId: String) {
        mLiveImListener?.requestLinkMic(userId)
    }

    /**
     * RTC uids that have joined and not yet gone offline. It is filled even before setData and is
     * used by getData as a fallback list of seated users.
     */
    val linkUsers = ArrayList<Int>()

    override fun addLinkMic(userinfo: LiveLinkInfo) {
        LogUtils.e("add", "addLinkMic==========")
        // When the added user is the local user, a pending apply dialog is closed. This happens
        // only when the dialog is attached and its state is not saved, because dismissing after
        // state is saved is not allowed.
        if (userinfo.userId == UserModel.getInstance().userUid) {
            mLinkMicApplyDialogFragment?.let { fragment ->
                if (fragment.isAdded && !fragment.isStateSaved) {
                    fragment.dismiss()
                }
            }
        }
        // An entry marked isAnchor for the local user puts the local engine on mic.
        if (userinfo.isAnchor && userinfo.userId == UserModel.getInstance().userUid) {
            ownerUpMic()
        }
        // This runs after the dialog and role steps, so those still happen for a user who is
        // already seated.
        if (onLinked(userinfo.userId)) return
        //下麦重新连麦
        if (userinfo.linkPosition == -1) {
            // Position -1 takes the first idle seat, skipping seat 0 in grid layout; for example,
            // seats 1 and 2 busy and seat 3 idle gives position 3. No mix update is sent on this
            // path, and if no seat is idle the user is not seated.
            for ((index, mLinkMicItemViewHolder) in mLinkMicItemViews.withIndex()) {
                if (!this::mRoomBean.isInitialized) {
                    return
                }
                if ((mRoomBean.linkType == 1 && index == 0)) continue
                if (mLinkMicItemViewHolder.isIdle) {
                    userinfo.linkPosition = index
                    mLinkMicItemViewHolder.setData(userinfo, isAnchor, false)
                    return
                }
            }
        } else {
            // A position outside the seat list is ignored. Otherwise the requested seat is used if
            // it is idle; if not, the first idle seat of any index, seat 0 included, is used and
            // the info's position is rewritten to it.
            if (userinfo.linkPosition < mLinkMicItemViews.size) {
                if (mLinkMicItemViews[userinfo.linkPosition].isIdle) {
                    // openCamera is asked twice: once for the seat's third flag, and again to
                    // choose the mix entry, 0 when the camera is on and 1 when it is off.
                    val b = mLiveImListener?.openCamera(userinfo.userId.toInt()) ?: false
                    mLinkMicItemViews[userinfo.linkPosition].setData(userinfo, isAnchor, b)
                    mLiveImListener?.let {
                        if (it.openCamera(userinfo.userId.toInt())) {
                            updateMixTranscoding(userinfo, 0)
                        } else {
                            updateMixTranscoding(userinfo, 1)
                        }
                    }
                } else {
                    val mLinkMicItemViewHolder = mLinkMicItemViews.find { it.isIdle } ?: return
                    userinfo.linkPosition = mLinkMicItemViews.indexOf(mLinkMicItemViewHolder)
                    val b = mLiveImListener?.openCamera(userinfo.userId.toInt()) ?: false
                    mLinkMicItemViewHolder.setData(userinfo, isAnchor, b)
                    mLiveImListener?.let {
                        if (it.openCamera(userinfo.userId.toInt())) {
                            updateMixTranscoding(userinfo, 0)
                        } else {
                            updateMixTranscoding(userinfo, 1)
                        }
                    }
                }
            }
        }
    }

    private fun updateMixTranscoding(userinfo: LiveLinkInfo, audio: Int) {
        // Anchor only. Writes one users slot at seat index plus one, then republishes the
        // six-panel transcoding with the same arguments as openLinkMic. audio 0 places the user
        // with an empty image and 1 with the avatar; any other value, such as the -1 from
        // leaveLinkMic, turns the slot back into a placeholder whose uid is the slot number.
        if (isAnchor) {
            val cdnUserInfo = LiveTRTCRoomActivity.CDNUserInfo()
            cdnUserInfo.roomId = mRoomBean.liveId
            cdnUserInfo.audio = audio
            when (audio) {
                0 -> {
                    cdnUserInfo.uid = userinfo.userId
                    cdnUserInfo.imageUrl = ""
                }
                1 -> {
                    cdnUserInfo.uid = userinfo.userId
                    cdnUserInfo.imageUrl = userinfo.avatar.toString()
                }
                else -> {
                    //暂时只支持到用户上麦6个位置    0是主播
                    cdnUserInfo.uid = (userinfo.linkPosition + 1).toString()
                }
            }
            LogUtils.e("add", "===users==${users.size}")

            // For example, seat 2 writes key 3, and key 0 stays with the room owner.
            users[userinfo.linkPosition + 1] = cdnUserInfo

            LogUtils.e(
                "add",
                "===index==${userinfo.linkPosition + 1}==addUser======${users[userinfo.linkPosition + 1]}"
            )
            LiveTRTCRoomActivity.setUserInfo(users)

            val config = LiveTRTCRoomActivity.setTranscoding(
                360,
                640,
                600,
                "${mRoomBean.userId}_multi",
                true,
                mRoomBean.userId.toInt(),
                mRoomBean.liveId,
                mRoomBean.avatar,
                LiveTRTCRoomActivity.Companion.CDNLayoutType.SixPanel.name
            )
            LiveTRTCRoomActivity.updateRtmpTranscoding(config)
        }
    }


    override fun openCamera(userId: Int): Boolean {
        return mLiveImListener?.openCamera(userId) ?: false
    }

    override fun refuseLinkMic(userId: String, nickname: String) {
        // Only the anchor reacts: it shows a toast with the nickname and closes the apply dialog
        // if that dialog is visible.
        if (isAnchor) {
            ToastUtils.showSmallToast("$nickname refuse your invitation\uff01")
            mLinkMicApplyDialogFragment?.let {
                if (it.isVisible) {
                    it.dismiss()
                }
            }
        }
    }

    override fun openMic(userId: String, anchor: Boolean) {
        // The toast shows only when the anchor made the change and it targets the local user. The
        // change is applied to the first seat holding userId.
        if (anchor && userId == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("The host has turned on your microphone permission")
        }
        run for1@{
            mLinkMicItemViews.forEach { liveLinkMicViewHolder ->
                if (userId == liveLinkMicViewHolder.userId) {
                    liveLinkMicViewHolder.openMic(userId, anchor)
                    return@for1
                }
            }
        }
    }

    override fun closeMic(userId: String, anchor: Boolean) {
        if (anchor && userId == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("The host turned off your microphone")
        }
        run for1@{
            mLinkMicItemViews.forEach { liveLinkMicViewHolder ->
                if (userId == liveLinkMicViewHolder.userId) {
                    liveLinkMicViewHolder.closeMic(userId, anchor)
                    return@for1
                }
            }
        }
    }

    override fun leaveLinkMic(userId: String, isAnchor: Boolean) {
        // This isAnchor parameter shadows the field; here it says whether the anchor caused the
        // leave. The local user always goes off mic when leaving. The seat's mix slot is reset
        // before the seat is released, while its info can still be read.
        if (isAnchor && userId == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("Disconnection")
        }
        if (userId == UserModel.getInstance().userUid) {
            ownerDownMic()
        }
        run for1@{
            mLinkMicItemViews.forEach { liveLinkMicViewHolder ->
                if (userId == liveLinkMicViewHolder.userId) {
                    liveLinkMicViewHolder.mLiveLinkInfo?.let {
                        updateMixTranscoding(it, -1)
                    }
                    liveLinkMicViewHolder.release()
                    return@for1
                }
            }
        }
    }

    override fun openCamera(userId: String, anchor: Boolean) {
        run for1@{
            mLinkMicItemViews.forEach { liveLinkMicViewHolder ->
                if (userId == liveLinkMicViewHolder.userId) {
                    liveLinkMicViewHolder.openCamera(userId, anchor)
                    return@for1
                }
            }
        }
    }

    override fun closeCamera(userId: String, anchor: Boolean) {
        // Closing a seat's camera also switches that seat's mix slot to the avatar entry.
        run for1@{
            mLinkMicItemViews.forEach { liveLinkMicViewHolder ->
                if (userId == liveLinkMicViewHolder.userId) {
                    liveLinkMicViewHolder.closeCamera(userId, anchor)
                    liveLinkMicViewHolder.mLiveLinkInfo?.let {
                        updateMixTranscoding(it, 1)
                    }
                    return@for1
                }
            }
        }
    }

    override fun needApply(need: Int) {
        // Only records the flag; nothing is redrawn.
        if (this::mRoomBean.isInitialized) {
            mRoomBean.needApplyLinkMic = need
        }
    }

    override fun enableOpenCamera(enable: Int) {
        if (this::mRoomBean.isInitialized) {
            mRoomBean.enabledCamera = enable
        }
        // With enable 0, every seat except the room owner's closes its camera, and its mix slot
        // switches to the avatar entry.
        if (enable == 0) {
            mLinkMicItemViews.forEach { liveLinkMicViewHolder ->
                if (liveLinkMicViewHolder.userId != mRoomBean.userId) {
                    liveLinkMicViewHolder.closeCamera()
                    liveLinkMicViewHolder.mLiveLinkInfo?.let { updateMixTranscoding(it, 1) }
                }
            }
        }
    }

    override fun updateDiamonds(uid: String, diamonds: String) {
        // Unlike the other lookups, this one does not stop at the first match, so every seat
        // holding uid is updated.
        run for1@{
            mLinkMicItemViews.forEach { mLinkMicItemViewHolder ->
                if (mLinkMicItemViewHolder.userId == uid) {
                    mLinkMicItemViewHolder.updateDiamonds(diamonds)
                }
            }
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        // Each release is posted with runOnUiThread, so the view changes happen on the main thread
        // whatever thread delivered the callback. Seats whose userId is not numeric never match.
        mLinkMicItemViews.forEach { mLinkMicItemViewHolder ->
            if (mLinkMicItemViewHolder.userId.toIntOrNull() == uid) {
                (mContext as BaseActivity).runOnUiThread {
                    mLinkMicItemViewHolder.release()
                }
            }
        }
        if (linkUsers.contains(uid)) {
            linkUsers.remove(uid)
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        // The uid is recorded even before setData, so getData can use it later. Info is fetched
        // only while linking is on and the uid does not start with the room owner's id.
        if (!linkUsers.contains(uid)) {
            linkUsers.add(uid)
        }
        if (!this::mRoomBean.isInitialized) {
            return
        }
        if (mRoomBean.isLinkMic() && !uid.toString().startsWith(mRoomBean.userId)) {
            getLinkUserInfo(uid.toString())
        }
    }

    /**
     * Left empty; speaking indicators are driven by onTRTCAudioVolumeIndication below.
     */
    override fun onRtcAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    ) {

    }

    override fun onTRTCAudioVolumeIndication(
        speakers: java.util.ArrayList<TRTCCloudDef.TRTCVolumeInfo>?,
        totalVolume: Int
    ) {
        // Every seat whose userId matches a reported speaker is told to speak(); speakers whose
        // uid text is empty are skipped.
        mLinkMicItemViews.forEach { mLinkMicItemViewHolder ->
            speakers?.forEach {
                if (it?.userId.toString().isNotEmpty() && mLinkMicItemViewHolder.userId == it?.userId) {
                    mLinkMicItemViewHolder.speak()
                }
            }
        }
    }

    private fun getLinkUserInfo(userId: String) {
        // A no-op before setData or when lifeCycleScope is null. The check is a prefix match, not
        // equality: with room owner 12, both uid 12 and uid 125 are skipped.
        if (!this::mRoomBean.isInitialized) {
            return
        }
        if (userId.startsWith(mRoomBean.userId)) {
            return
        }
        lifeCycleScope?.launchWhenCreated {
            getLinkUserInfo(this@TRTCLinkMicViewHolder, userId)
        }
    }

    override fun onRemoteVideoStatusUpdated(
        uid: String,
        streamType: Int,
        status: Int,
        reason: Int,
        extraInfo: Bundle?
    ) {
        // For the seat matching uid, status 0 clears its camera view and status 1 or 2 binds the
        // remote video. reason is checked separately: 4 clears the camera, and 6 is handled as the
        // user leaving, through leaveLinkMic with isAnchor false.
        mLinkMicItemViews.forEach { mLinkMicItemViewHolder ->
            if (mLinkMicItemViewHolder.userId == uid) {
                when (status) {
                    0 -> {
                        mLinkMicItemViewHolder.closeCamera()
                    }
                    1 -> {
                        mLinkMicItemViewHolder.setRemoteVideo(uid.toInt())
                    }
                    2 -> {
                        mLinkMicItemViewHolder.setRemoteVideo(uid.toInt())
                    }
                }
                when (reason) {
                    4 -> {
                        mLinkMicItemViewHolder.closeCamera()
                    }
                    6 -> {
                        leaveLinkMic(uid.toString(), false)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        // Ignores empty ids and the room owner's own stream. For a seated user, the remote video
        // is bound and the mix slot is switched to the empty-image entry, both on the main thread.
        userId?.let { uid ->
            if (uid.isEmpty()) return
            if (this::mRoomBean.isInitialized && uid == mRoomBean.userId) {
                return
            }
            mLinkMicItemViews.forEach { mLinkMicItemViewHolder ->
                if (uid == mLinkMicItemViewHolder.userId) {
                    LogUtils.live("onFirstVideoFrame===uid==$uid")
                    (mContext as BaseActivity).runOnUiThread {
                        mLinkMicItemViewHolder.setRemoteVideo(uid.toInt())

                        mLinkMicItemViewHolder.mLiveLinkInfo?.let {
                            updateMixTranscoding(it, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mute state of seat 0, or null when there are no seats or seat 0 is empty.
     */
    val videoMute: Boolean?
        get() {
            if (mLinkMicItemViews.size > 0) {
                if (mLinkMicItemViews[0].mLiveLinkInfo == null) {
                    return null
                }
                return mLinkMicItemViews[0].mLiveLinkInfo!!.isMuteVideo
            }
            return null
        }

}
