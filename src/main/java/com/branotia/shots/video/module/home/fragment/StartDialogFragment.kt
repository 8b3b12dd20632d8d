/*
 * Offers a choice between starting a live stream and picking a video, then closes. The close
 * button and both options share one listener. That listener always dismisses first, then routes by
 * the clicked view's id, then reports the click for statistics.
 */
package com.branotia.shots.video.module.home.fragment

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.activity.AnchorLiveActivity
import com.branotia.live.activity.AnchorLiveTRTCActivity
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogFragmentStartBinding
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper

/**
 * Dialog for choosing between starting a live stream and picking a video.
 */
class StartDialogFragment : BaseDialogFragment() {
    lateinit var mLayout: DialogFragmentStartBinding
    override fun getLayoutView(): ConstraintLayout {
        mLayout = DialogFragmentStartBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        mLayout.ivClose.setOnClickListener(click)
        mLayout.tvStartLive.setOnClickListener(click)
        mLayout.tvStartVideo.setOnClickListener(click)
    }


    override fun getDimAmount(): Float {
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        return 0f
    }
    companion object {
        fun instance() = StartDialogFragment()
    }

    /**
     * dismiss runs before routing, so the dialog closes on every click, including the close
     * button, which has no branch of its own.
     */
    private val click: View.OnClickListener = View.OnClickListener {
        dismiss()
        when (it.id) {
            R.id.tv_start_live -> {
                // A trtcAllowed value of 0 opens AnchorLiveActivity, and any other value opens the
                // TRTC variant.
                if (ConfigurationModel.instance.trtcAllowed==0) {
                    RouteUtils.goToActivity(requireActivity(), AnchorLiveActivity::class.java)
                }else{
                    RouteUtils.goToActivity(requireActivity(), AnchorLiveTRTCActivity::class.java)
                }
            }
            R.id.tv_start_video -> {
                // If context is null, the selector is skipped without error.
                context?.let {
                    Util.startVideoSelectorPage(it)
                }
            }
        }
        // Runs after routing for every clicked view.
        StatisticHelper.viewOnClick(it)
    }
}
