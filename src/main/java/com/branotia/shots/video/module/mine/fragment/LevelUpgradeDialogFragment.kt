/*
 * Shows a level-up dialog built from levelBean, which instance() sets before the view exists and
 * initView reads through setUI. When the bean has a privilege, the tip names the new level and the
 * daily flower count; otherwise it shows a congratulation and the level reached. The OK image
 * dismisses the dialog. A light image spins endlessly until onDismiss cancels the animator.
 */
package com.branotia.shots.video.module.mine.fragment

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.branotia.shots.video.R
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.LevelBean
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.glide.GlideUtils

class LevelUpgradeDialogFragment : BaseDialogFragment() {
    /**
     * Set by instance() before the dialog is shown. When it is null, setUI skips all text and
     * visibility changes and leaves the layout's defaults, but still sets up the OK click and the
     * spin.
     */
    var levelBean: LevelBean? = null

    override fun initView() {
        setUI()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_level_upgrade
    }

    /**
     * Kept so onDismiss can stop the infinite rotation.
     */
    var animator: ObjectAnimator? = null
    private fun setUI() {
        levelBean?.apply {
            GlideUtils.loadLevelImage(
                context!!,
                levelInfo?.levelIcon,
                requireView().findViewById(R.id.ivLevel)
            )
            // The privilege branch shows the flower icon and count and hides the upgrade line; the
            // other branch does the reverse.
            if (privilege != null) {
                requireView().findViewById<TextView>(R.id.tvTip).text =
                    "Lv.${this.levelInfo.level} new privileges:"
                requireView().findViewById<ImageView>(R.id.ivFlower).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvTipContent).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvUpgradeLevel).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvTipContent).text =
                    "${this.privilege.num} flowers/day"
            } else {
                requireView().findViewById<TextView>(R.id.tvTip).text = "Congratulations!"
                requireView().findViewById<ImageView>(R.id.ivFlower).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvTipContent).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvUpgradeLevel).visibility = View.VISIBLE
                // The upgrade text is set only when levelInfo is non-null.
                levelInfo?.apply {
                    requireView().findViewById<TextView>(R.id.tvUpgradeLevel).text = "Upgrade to Lv.${this.level}"
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.ivOK).setOnClickListener {
            dismiss()
            StatisticHelper.viewOnClick(view = it)
        }

        // Endless slow spin of the light behind the level badge
        animator = ObjectAnimator.ofFloat(
            requireView().findViewById(R.id.light), "rotation",
            0f, 359f
        ).apply {
            // -1 repeats forever. With the linear interpolator the light turns at a steady one
            // turn per 5 s, starting after 500 ms. Ending at 359 rather than 360 keeps the restart
            // from drawing the same angle twice.
            repeatCount = -1
            startDelay = 500
            duration = 5000
            interpolator = LinearInterpolator()
        }
        animator?.start()
    }

    companion object{
        fun instance(levelBean: LevelBean): LevelUpgradeDialogFragment {
            return LevelUpgradeDialogFragment().apply {
                this.levelBean = levelBean
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The infinite animator would keep running after the dialog closes unless it is cancelled
        // here; its listeners are cleared first so none of them react to the cancel.
        animator?.removeAllListeners()
        animator?.cancel()
    }
}
