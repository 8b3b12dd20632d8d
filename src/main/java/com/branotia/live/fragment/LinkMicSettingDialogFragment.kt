/*
 * Shows a bottom-anchored dialog with two switches, one for whether link-mic needs applying and
 * one for opening the camera. The companion factory stores the starting states and two callbacks
 * in fields. initView copies those states into the switches, then forwards later toggles as 1 or
 * 0. The camera switch and its label are hidden when the app's live permission string is "voice".
 */
package com.branotia.live.fragment

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentLinkMicSettingBinding
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.utils.DisplayUtil

/**
 * @Description: 连麦开关
 */
class LinkMicSettingDialogFragment : BaseDialogFragment() {
    /**
     * Each callback gets 1 when its switch turns on and 0 when it turns off; the empty default
     * makes a missing callback do nothing.
     */
    private var needApplyCallback: ((state: Int) -> Unit) = {}
    private var openCameraCallBack: ((state: Int) -> Unit) = {}

    private var needApplyLinkMic: Boolean = false
    private var enabledOpenCamera: Boolean = true

    lateinit var mLayout: DialogFragmentLinkMicSettingBinding

    companion object {
        fun instance(
            needApplyLinkMic: Boolean,
            enabledOpenCamera: Boolean,
            needApplyCallback: (state: Int) -> Unit,
            openCameraCallBack: (state: Int) -> Unit,
        ): LinkMicSettingDialogFragment {
            return LinkMicSettingDialogFragment().apply {
                this.needApplyCallback = needApplyCallback
                this.openCameraCallBack = openCameraCallBack
                this.needApplyLinkMic = needApplyLinkMic
                this.enabledOpenCamera = enabledOpenCamera
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_link_mic_setting
    }

    override fun getHeight(): Int {
        // Takes 40% of screen height, so a 2000 px screen gives 800 px.
        return (DisplayUtil.getScreenHeight(context) * 0.4).toInt()
    }

    override fun getLayoutView(): ConstraintLayout {
        // mLayout is first assigned here; reading it before this throws
        // UninitializedPropertyAccessException.
        mLayout = DialogFragmentLinkMicSettingBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mLayout.switchNeedApply.isChecked = needApplyLinkMic
        mLayout.switchOpenCamera.isChecked = enabledOpenCamera

        // Listeners are attached after the checked states are set, so the starting values fire no
        // callbacks.
        mLayout.switchNeedApply.setOnCheckedChangeListener { _, isChecked ->
            needApplyCallback.invoke(if (isChecked) 1 else 0)
        }
        mLayout.switchOpenCamera.setOnCheckedChangeListener { _, isChecked ->
            openCameraCallBack.invoke(if (isChecked) 1 else 0)
        }
        // The camera switch's listener stays attached even while the switch is hidden.
        if(BaseApplication.instance().mOpenLivePermissions == "voice"){
            mLayout.switchOpenCamera.visibility = View.GONE
            mLayout.tvOpenCamera.visibility = View.GONE
        }else{
            mLayout.switchOpenCamera.visibility = View.VISIBLE
            mLayout.tvOpenCamera.visibility = View.VISIBLE
        }


    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getDimAmount(): Float {
        // A zero dim amount leaves the content behind the dialog undarkened.
        return 0.0f
    }
}
