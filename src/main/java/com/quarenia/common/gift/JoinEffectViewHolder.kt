/*
 * Shows a one-line join notice with a user's nickname, an effect name and a cover image, and
 * slides the layout in along translationX. The owner calls show to fill the views and start the
 * slide-in animator, and calls hide to make the layout invisible and mark the holder free again.
 * isIdle is the flag the owner checks before reusing the holder, and it becomes true only once
 * init has built the animators.
 */
package com.quarenia.common.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.quarenia.common.R
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.databinding.ViewHolderJoinEffectBinding
import com.quarenia.common.model.EffectBean
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class JoinEffectViewHolder(val context: Context, private val parentView: ViewGroup) : BaseViewHolder(context, parentView) {
    /*页面是否展示*/
    var mShowed: Boolean = false
    /**
     * False until init runs and while a notice is showing. show clears it and hide sets it again,
     * so LiveEnterEffectPresenter queues new notices instead of overwriting the current one.
     */
    var isIdle: Boolean = false

    private var mAnimator: ObjectAnimator? = null
    private var mAnimatorEnd: ObjectAnimator? = null
    lateinit var mLayout: ViewHolderJoinEffectBinding

    override fun getLayoutId(): Int {
        return R.layout.view_holder_join_effect
    }

    override fun getContentLayoutView(): RelativeLayout {
        // mLayout is lateinit and init reads mLayout.root, so this inflation has to happen before
        // init or init throws.
        mLayout = ViewHolderJoinEffectBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    override fun init() {
        // Slides from one screen width to the left of the resting place back to 0. For example, on
        // a 1080 px wide screen it starts at -1080 px.
        mAnimator = ObjectAnimator.ofFloat(mLayout.root, "translationX", ((-UIUtils.getScreenWidth(mContext)).toFloat()), 0f)
        mAnimatorEnd = ObjectAnimator.ofFloat(mLayout.root, "translationX", 0f, (-UIUtils.getScreenWidth(mContext)).toFloat())
        mAnimator?.duration = 500
        mAnimator?.startDelay = 100
        mAnimatorEnd?.duration = 100
        mAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator?) {
                mAnimatorEnd?.start()
                super.onAnimationStart(animation)
            }
        })
        mAnimatorEnd?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mLayout.root.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                mLayout.root.visibility = View.INVISIBLE
            }
        })
        isIdle = true
    }

    fun show(effectBean: EffectBean) {
        isIdle = false
        // Each call rebinds all three views, so the holder shows only the latest bean.
        mLayout.tvName.text = "${effectBean.nickName} came with"
        mLayout.tvEffectName.text = effectBean.effectName
        GlideUtils.loadGiftImage(mContext, effectBean.effectCover, mLayout.ivEffect)
        mAnimator?.start()
    }

    fun hide() {
        LogUtils.gift("隐藏进场特效通知")
        if (mLayout.root.visibility == View.VISIBLE) {
            mLayout.root.visibility = View.INVISIBLE
        }
        // Clears the cover so the hidden holder keeps no image of the last bean.
        mLayout.ivEffect.setImageDrawable(null)
        isIdle = true
        mShowed = false
    }

    fun cancelAnimAndHide() {
        cancelAnim()
        hide()
    }

    private fun cancelAnim() {
    }

    override fun release() {
        cancelAnimAndHide()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }
}
