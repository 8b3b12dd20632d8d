/*
 * Wraps the effect layout and hands incoming join effects to a LiveEnterEffectPresenter, which
 * owns the queues and playback. init looks up the SVGA view and the container, and builds the
 * presenter only when both are found. showEffect posts each bean to the UI thread, and release,
 * clear and onDestroy all end in the presenter's release.
 */
package com.quarenia.common.gift

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.R
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.model.EffectBean

class LiveEffectViewHolder(context: Context, parentView: ViewGroup) : BaseViewHolder(context, parentView) {
    var mEffectPresenter: LiveEnterEffectPresenter? = null //视频直播，进场特效
    var mSVGAImageView: SVGAImageView? = null
    var mLayoutEffect: ViewGroup? = null

    override fun getLayoutId(): Int {
        return R.layout.layout_effect
    }

    override fun getContentLayoutView(): View? {
        return null
    }

    override fun init() {
        mSVGAImageView = findViewById(R.id.mSVGAImageView) as SVGAImageView
        mLayoutEffect = findViewById(R.id.mLayoutEffect) as ViewGroup
        if (mLayoutEffect != null && mSVGAImageView != null) {
            mEffectPresenter = LiveEnterEffectPresenter(mContext, mLayoutEffect!!, mSVGAImageView)
        }
    }

    fun setLiveEnterEffectPresenter(presenter: LiveEnterEffectPresenter) {
        mEffectPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    fun clear() {
        release()
        removeFromParent()
        unSubscribeActivityLifeCycle()
    }

    override fun release() {
        mEffectPresenter?.release()
    }

    fun showEffect(bean: EffectBean) {
        (mContext as BaseActivity).runOnUiThread {
            mEffectPresenter?.showEffect(bean)
        }
    }
}
