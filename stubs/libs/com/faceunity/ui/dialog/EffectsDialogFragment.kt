// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.OnEffectsListener
import com.faceunity.OnFUControlListener

/** The effects (stickers) sheet. No effect bundles are part of this build, so it lists none. */
class EffectsDialogFragment : DialogFragment() {
    fun interface OnDismissListener {
        fun onDismiss()
    }

    private var fuControlListener: OnFUControlListener? = null
    private var dismissListener: OnDismissListener? = null
    private var effectsListener: OnEffectsListener? = null

    fun setFuControlListener(listener: OnFUControlListener?): EffectsDialogFragment {
        fuControlListener = listener
        return this
    }

    fun setDismissListener(listener: OnDismissListener?): EffectsDialogFragment {
        dismissListener = listener
        return this
    }

    fun setEffectsListener(listener: OnEffectsListener?): EffectsDialogFragment {
        effectsListener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    companion object {
        fun instance(): EffectsDialogFragment = EffectsDialogFragment()
    }
}
