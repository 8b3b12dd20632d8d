/*
 * Plays live-room entry effects on two tracks: a sliding join notice shown by a
 * JoinEffectViewHolder, and a full-width SVGA animation. showEffect sends each bean to both
 * tracks, the notice at once through playEffect and the SVGA after a one-second RxJava timer
 * through playSVGA. A main-looper Handler drives both queues: message code 0 is the notice
 * holder's three-second timeout, and WHAT_SVGA signals that the SVGA view is free.
 */
package com.quarenia.common.gift

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.ViewGroup

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.model.EffectBean
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.CacheImgUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class LiveEnterEffectPresenter(val mContext: Context, mEffectContainer: ViewGroup, private var mSVGAImageView: SVGAImageView?) {
    companion object {
        /**
         * Negative so it cannot clash with holder indices, which are used as message codes
         * starting at 0.
         */
        const val WHAT_SVGA = -1
    }

    private val mQueue by lazy { ConcurrentLinkedQueue<EffectBean>() }
    private val mGifQueue by lazy { ConcurrentLinkedQueue<EffectBean>() }
    private var mJoinEffectViewHolders = ArrayList<JoinEffectViewHolder>()
    /**
     * Keyed by EffectBean.key for beans waiting in mQueue, so the same key is queued only once
     * until it is polled.
     */
    private val mMap = HashMap<String, EffectBean>() //扩展
    private var mHandler: Handler? = null
    /**
     * Busy flag for the SVGA view. It is true from the moment playSVGA takes a bean until
     * WHAT_SVGA is handled or loading fails.
     */
    private var mShowGif: Boolean = false
    private var mDisposable: Disposable? = null
    private val mTimerDisposables = CompositeDisposable()

    init {
        mHandler = object : Handler(mContext.mainLooper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    WHAT_SVGA -> {
                        mShowGif = false
                        mSVGAImageView?.setImageDrawable(null)
                        // Only one queued bean is taken per finish, and it goes back through
                        // showEffect, so its SVGA starts after another one-second delay.
                        val bean = mGifQueue.poll()
                        if (bean != null) {
                            showEffect(bean)
                        }
                    }
                    0 -> {
                        val what = msg.what
                        mQueue.poll()?.let { it ->
                            LogUtils.e("ttt", "handleMessage=============effectshow")
                            mMap.remove(it.key)
                            mJoinEffectViewHolders[what].show(it)
                            // Restarts the three-second timer for the next bean. For example, with
                            // B and C queued behind A, B shows at 3 s, C shows at 6 s, and the
                            // holder hides at 9 s.
                            resetTimeCountDown(what)
                        } ?: run {
                            LogUtils.e("ttt", "handleMessage=============effecthide")
                            mJoinEffectViewHolders[what].hide()
                        }
                    }
                }
            }
        }
        val holder = JoinEffectViewHolder(mContext, mEffectContainer)
        holder.addToParent()
        holder.subscribeActivityLifeCycle()
        mJoinEffectViewHolders.add(0, holder)
        mSVGAImageView?.callback = object : SVGACallback {
            override fun onFinished() {
                mHandler?.sendEmptyMessageDelayed(WHAT_SVGA, 0L)
            }

            override fun onPause() {

            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }
        }
    }

    fun showEffect(bean: EffectBean) {
        // Each timer is also kept in mTimerDisposables, so release() disposes all of them.
        mDisposable = Flowable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { playSVGA(bean) }
            .subscribe()
            .also { mTimerDisposables.add(it) }
        playEffect(bean)
    }

    fun playSVGA(bean: EffectBean) {
        val effect = bean.effect
        if (mShowGif) {
            mGifQueue.offer(bean)
        } else {
            mShowGif = true
            try {
                if (!effect.isNullOrEmpty() && effect.endsWith(".svga")) {
                    // Loads the .svga file through the cache helper. If the result or the view is
                    // null, the flag is reset and WHAT_SVGA is posted so the next queued bean
                    // still plays.
                    CacheImgUtils.cacheGiftEffect(effect) {
                        var shoed = false
                        it?.let { item ->
                            mSVGAImageView?.let { view ->
                                resizeSvgaImageView(item.videoSize.width, item.videoSize.height)
                                view.setVideoItem(item)
                                view.startAnimation(null, false)
                                shoed = true
                            }
                        }
                        if (!shoed) {
                            mShowGif = false

                            mHandler?.sendEmptyMessageDelayed(WHAT_SVGA, 0L)
                        }
                    }
                } else {
                    // nothing to play, so later effects must not wait behind this one
                    mShowGif = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                mShowGif = false
            }
        }
    }

    private fun playEffect(effectBean: EffectBean) {
        // An idle holder shows the bean at once and starts its timeout. Otherwise the bean waits
        // in mQueue, unless a bean with the same key is already waiting.
        if (mJoinEffectViewHolders[0].isIdle) {
            mJoinEffectViewHolders[0].show(effectBean)
            resetTimeCountDown(0)
        } else {
            if (!mMap.containsKey(effectBean.key)) {
                mMap[effectBean.key] = effectBean
                mQueue.offer(effectBean)
            } else {
                val bean = mMap[effectBean.key]
                // 是否追加
            }
        }
    }

    fun resetTimeCountDown(index: Int) {
        // Removing the pending message first keeps one timeout per index, so each show restarts
        // the full 3000 ms.
        mHandler?.removeMessages(index)
        mHandler?.sendEmptyMessageDelayed(index, 3000L)
    }

    fun release() {
        mGifQueue.clear()
        // Passing null removes every pending message for both tracks, so no timeout or WHAT_SVGA
        // message fires after release.
        mHandler?.removeCallbacksAndMessages(null)
        mDisposable?.dispose()
        mTimerDisposables.clear()
        mSVGAImageView?.stopAnimation(true)
        mSVGAImageView?.animation?.cancel()
        mShowGif = false
        for (item in mJoinEffectViewHolders) {
            item.release()
        }
    }

    private fun resizeSvgaImageView(width: Double, height: Double) {
        val layoutParams = mSVGAImageView?.layoutParams
        layoutParams?.let {
            // Only the height changes, scaled so the view fills the screen width at the video's
            // aspect ratio. For example, a 750 x 1334 video on a 1080 px screen gives 1080 * 1334
            // / 750 = 1920.96, truncated to 1920.
            it.height = (UIUtils.getScreenWidth(mContext) * height / width).toInt()
            mSVGAImageView?.layoutParams = it
        }
    }
}
