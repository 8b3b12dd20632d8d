/*
 * Shows one image from url over an 80% dim. A tap on the image area or outside it closes the
 * dialog. The url must be set through instance before the dialog is shown, because initView loads
 * it.
 */
package com.branotia.shots.video.module.mine.fragment

import android.view.View
import com.branotia.shots.video.databinding.DialogFragmentPreviewImgBinding
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.glide.GlideUtils

/**
 *    desc   : 查看大图: shows one image full screen; a tap closes it.
 */
class PreviewImgDialogFragment : BaseDialogFragment() {

    private lateinit var mLayout: DialogFragmentPreviewImgBinding

    /**
     * Set only by instance. Stays "" if the fragment is created any other way.
     */
    private var url: String = ""

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Also stores the binding that initView needs, so this must run first.
     */
    override fun getLayoutView(): View? {
        return DialogFragmentPreviewImgBinding.inflate(layoutInflater).let {
            mLayout = it
            it.root
        }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun initView() {
        GlideUtils.loadImage(requireContext(), url, mLayout.ivImg)
        // The whole content area closes the dialog, so any tap on the image dismisses it.
        mLayout.root.setOnClickListener {
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
    }

    companion object {
        fun instance(url: String): PreviewImgDialogFragment {
            return PreviewImgDialogFragment().apply {
                this.url = url
            }
        }
    }
}
