/*
 * Shows a bottom-sheet menu of host actions for a live room and passes each tap to the
 * LiveRoomListener given to instance. instance copies flags and ids into fields, and initView
 * reads them. initView lays out the buttons according to BaseApplication's mOpenLivePermissions
 * and mShowCloseCamera, and a single click listener dispatches by view id using the same checks.
 * When mOpenLivePermissions is "voice", some views are relabelled, so tv_switch_camera and
 * tv_beauty lead to share and adminList instead of camera switching and beauty. The mute and
 * camera toggles keep their state in mEnableAudio and mEnableVideo and redraw their icons in place
 * without closing the dialog.
 */
package com.branotia.live.fragment

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentLiveMoreAnchorBinding
import com.branotia.live.interfaces.LiveRoomListener
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils

/**
 * 主播更多操作弹窗
 */
class LiveMoreAnchorDialogFragment : BaseDialogFragment() {

    /**
     * Declared lateinit, so reading it before getLayoutView has inflated the binding throws.
     */
    private lateinit var mLayout: DialogFragmentLiveMoreAnchorBinding

    /**
     * Nullable; with no listener, taps still log events and flip local state but trigger nothing
     * else.
     */
    private var mLiveRoomListener: LiveRoomListener? = null

    //静音
    private var mEnableAudio = false
    //摄像头是否打开
    private var mEnableVideo : Boolean = false
    //是否显示摄像头
    private var mShowCloseCamera : Boolean = false
    //liveId
    private var mLiveId: String = ""
    /**
     * Sent together with mLiveId as the liveId and authorId pairs of the EventPointUtil events in
     * the click handler.
     */
    private var mLiveUserId: String = ""

    companion object {
        /**
         * This is the only code that sets these fields. cameraClosed is inverted into
         * mEnableVideo: for example, cameraClosed = true gives mEnableVideo = false, so the camera
         * button starts as "Open Camera".
         */
        fun instance(showCloseCamera: Boolean, cameraClosed: Boolean, enableAudio: Boolean, liveRoomListener: LiveRoomListener?, liveId: String, liveUserid: String): LiveMoreAnchorDialogFragment {
            val dialogFragment = LiveMoreAnchorDialogFragment()
            dialogFragment.mShowCloseCamera = showCloseCamera
            dialogFragment.mEnableVideo = !cameraClosed
            dialogFragment.mEnableAudio = enableAudio
            dialogFragment.mLiveRoomListener = liveRoomListener
            dialogFragment.mLiveId = liveId
            dialogFragment.mLiveUserId = liveUserid
            return dialogFragment
        }
    }

    override fun getLayoutView(): View? {
        mLayout = DialogFragmentLiveMoreAnchorBinding.inflate(layoutInflater)
        return mLayout.root
    }

    @EventAnnotation(code = "L03060601", page = "LiveMoreAnchorDialogFragment", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "L03060601", "LiveMoreAnchorDialogFragment", false)

        mLayout.tvSwitchCamera.setOnClickListener(click)
        mLayout.tvMute.setOnClickListener(click)
        mLayout.tvMuteList.setOnClickListener(click)
        mLayout.tvBeauty.setOnClickListener(click)
        mLayout.tvManage.setOnClickListener(click)
        mLayout.ivClose.setOnClickListener(click)
        mLayout.tvShare.setOnClickListener(click)
        mLayout.tvCloseCamera.setOnClickListener(click)
        mLayout.tvBlockUser.setOnClickListener(click)
        // In "voice" mode the camera and share buttons are hidden. tvSwitchCamera is reused as
        // Share and tvBeauty as Manage, while the real tvManage is hidden. tvBlockUser keeps
        // whatever visibility the layout gives it.
        if (BaseApplication.instance().mOpenLivePermissions == "voice") {
            mLayout.tvCloseCamera.visibility = View.GONE
            mLayout.tvShare.visibility = View.GONE
            mLayout.tvSwitchCamera.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_share_list,
                0, 0
            )
            mLayout.tvSwitchCamera.text = "Share"
            mLayout.tvManage.visibility = View.GONE
            mLayout.tvBeauty.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_mute_list,
                0, 0
            )
            mLayout.tvBeauty.text = "Manage"
        }else{
            // Outside "voice" mode, the block-user button appears only when the camera toggle is
            // offered. Otherwise tvCloseCamera itself becomes the block-user entry, and the click
            // handler checks the same mShowCloseCamera flag.
            mLayout.tvBlockUser.visibility = View.GONE
            if (mShowCloseCamera) {
                mLayout.tvBlockUser.visibility = View.VISIBLE
                mLayout.tvCloseCamera.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    if (mEnableVideo) R.drawable.ic_close_camera_ed else R.drawable.ic_close_camera,
                    0, 0
                )
                mLayout.tvCloseCamera.text = if (mEnableVideo) "Close Camera" else "Open Camera"
            }else{
                mLayout.tvBlockUser.visibility = View.GONE
                mLayout.tvCloseCamera.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.ic_block_user_list,
                    0, 0
                )
                mLayout.tvCloseCamera.text = getString(R.string.live_block_user)
            }
        }
        // Sets the starting mute icon in both modes: mEnableAudio true shows ic_live_muted, false
        // shows ic_live_mute.
        mLayout.tvMute.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (mEnableAudio) R.drawable.ic_live_muted else R.drawable.ic_live_mute,
            0, 0
        )
    }

    /**
     * All nine views share this listener. Each branch either returns early after
     * StatisticHelper.viewOnClick or falls through to the call at the end, so viewOnClick runs
     * once per tap. Only the switch-camera, beauty and close branches dismiss; the other entries
     * leave the sheet open.
     */
    private val click = View.OnClickListener { v ->
        when (v!!.id) {
            R.id.tv_switch_camera -> {
                PointEventHelper.insertEvent("L03060610")
                // Matches initView's relabelling: in "voice" mode this view is the Share button.
                if (BaseApplication.instance().mOpenLivePermissions == "voice") {
                    mLiveRoomListener?.share()
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                EventPointUtil.setEvent(v, "L03060602", Pair("liveId", mLiveId), Pair("authorId", mLiveUserId))
                mLiveRoomListener?.switchCarmen()
                dismiss()
            }
            R.id.tv_mute -> {
                EventPointUtil.setEvent(v, "L03060603", Pair("liveId", mLiveId), Pair("authorId", mLiveUserId))
                // The state flips before the listener call, so mute gets the new value and the
                // icon matches it. For example, false becomes true, mute(true) is called, and
                // ic_live_muted is shown.
                mEnableAudio = !mEnableAudio
                mLiveRoomListener?.mute(mEnableAudio)
                ToastUtils.showSmallToast(if (!mEnableAudio) "open" else "close")
                mLayout.tvMute.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    if (mEnableAudio) R.drawable.ic_live_muted else R.drawable.ic_live_mute,
                    0, 0
                )
            }
            R.id.tv_beauty -> {
                // In "voice" mode this view is labelled Manage, so it opens the admin list just as
                // tv_manage does.
                if (BaseApplication.instance().mOpenLivePermissions == "voice") {
                    mLiveRoomListener?.adminList()
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                EventPointUtil.setEvent(v, "L03060604", Pair("liveId", mLiveId), Pair("authorId", mLiveUserId))
                mLiveRoomListener?.openBeauty()
                dismiss()
            }
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_manage -> {
                PointEventHelper.insertEvent("L03060608")
                mLiveRoomListener?.adminList()
            }
            R.id.tv_share -> {
                mLiveRoomListener?.share()
            }
            R.id.tv_mute_list -> {
                PointEventHelper.insertEvent("L03060606")
                mLiveRoomListener?.muteList()
            }
            R.id.tv_close_camera -> {
                // Without the camera toggle, initView set this view up as the block-user entry.
                if (!mShowCloseCamera){
                    mLiveRoomListener?.blockUserList()
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                // closeCamera receives the value from before the toggle. For example, with
                // mEnableVideo true it is called with true, then the field becomes false and the
                // label reads "Open Camera".
                mLiveRoomListener?.closeCamera(mEnableVideo)
                mEnableVideo = !mEnableVideo
                ToastUtils.showSmallToast(if (mEnableVideo) "open" else "close")
                mLayout.tvCloseCamera.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    if (mEnableVideo) R.drawable.ic_close_camera_ed else R.drawable.ic_close_camera,
                    0, 0
                )
                mLayout.tvCloseCamera.text = if (mEnableVideo) "Close Camera" else "Open Camera"
            }
            R.id.tv_block_user -> {
                PointEventHelper.insertEvent("L03060607")
                mLiveRoomListener?.blockUserList()
            }
        }
        StatisticHelper.viewOnClick(v)
    }

    /**
     * Returns 0 because the content view is supplied by getLayoutView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Together with the overrides below, gives an undimmed sheet pinned to the bottom, sized to
     * its content, that a tap outside closes.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }
}
