/*
 * Runs a floating overlay showing the called user's avatar and a hang-up button above other apps
 * while a call waits for up to 60 seconds. Callers use the companion functions, which start the
 * service with a SHOW, HIDE or HANGUP action. onCreate builds the view and a one-second timer once
 * per instance and attaches the view if overlay permission exists; onStartCommand retries
 * attaching when it was missing, then switches visibility or ends the call. The hang-up click and
 * the timer's completion both record an event and post the same close event, and a touch listener
 * drags the window by shifting its layout offsets.
 */
package com.branotia.live.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.R
import com.opensource.svgaplayer.SVGAImageView
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.loadAvatar
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class FloatCallWindowService : Service() {

    /**
     * Set on ACTION_UP when the finger moved, and returned from onTouch, so a drag consumes the up
     * event while a tap falls through to the click listener.
     */
    private var isMove = false
    private var mFloatingLayout: View? = null

    /**
     * View-local coordinates at down and up, compared only to decide whether the gesture was a
     * move.
     */
    private var mStartX = 0
    private var mStartY = 0
    private var mStopX = 0
    private var mStopY = 0
    /**
     * Raw screen coordinates, used to compute the incremental drag offset between move events.
     */
    private var mTouchStartX = 0
    private var mTouchStartY = 0
    private var mTouchCurrentX = 0
    private var mTouchCurrentY = 0
    var mWindowManager:WindowManager? = null
    var wmParams:WindowManager.LayoutParams? = null
    private var inflater: LayoutInflater? = null
    /**
     * Becomes true once the view has been added to the window manager; while false, every
     * onStartCommand tries to attach it again.
     */
    private var isCanOverlay:Boolean = false//6.0以上是否有权限

    private var ivAvatar: ImageView? = null

    private var ivAvatarFrame: ImageView? = null
    private var svga: SVGAImageView? = null
    private var ivHangup: ImageView? = null

    private var mCallViewDisposable: Disposable? = null

    companion object {
        const val TAG = "FloatCallWindowService"

        const val HIDE = "hide_float"    // 隐藏悬浮窗
        const val SHOW = "show_float"    // 显示悬浮窗
        const val HANGUP = "voice_hangup"    // 挂断视频/音频聊天

        /**
         * Companion state is shared by every instance; isStarted stays true from onCreate until
         * finishVoiceCall.
         */
        var isStarted = false
        var mUserId: String? = ""
        /**
         * Read by initWindow for the avatar and frame, so it must be set before the service
         * instance is created.
         */
        var mLiveInfo:LiveUserInfo? = null

        var mContext: Context? = null

        /**
         * Starts the service with HANGUP; the service hides the view, disposes the timer and stops
         * itself.
         */
        fun hangup(context: Context, chatBean: LiveUserInfo?, hangType: Int) {
            mContext = context
            context.startService(Intent(context, FloatCallWindowService::class.java).apply {
                putExtra("hang_type", hangType)
                putExtra("video_chat_info", chatBean)
                action = HANGUP
            })
        }

        /**
         * Stores the chat info before starting, so a newly created instance shows this avatar; a
         * running instance keeps the avatar it was built with.
         */
        fun showFloatView(context: Context, chatBean: LiveUserInfo?) {
            mLiveInfo = chatBean
            mUserId = chatBean?.userId
            mContext = context
            context.startService(Intent(context, FloatCallWindowService::class.java).apply {
                putExtra("video_chat_info", chatBean)
                action = SHOW
            })
        }

        fun hideFloatView(context: Context) {
            mContext = context
            context.startService(Intent(context, FloatCallWindowService::class.java).apply {
                action = HIDE
            })
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Runs once per instance before the first onStartCommand, so the view and timer exist when the
     * first action arrives.
     */
    override fun onCreate() {
        super.onCreate()
        isStarted = true
        if (mWindowManager == null) {
            initWindow()
            initFloatingWindow()
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Example: overlay permission was denied at creation and the user grants it before the
        // next SHOW; this call then adds the view.
        if (mWindowManager != null && !isCanOverlay) {
            initFloatingWindow()
        }
        when (intent?.action) {
            SHOW -> {
                showFloatingWindow()
            }
            HIDE -> {
                // 只隐藏 View
                if (mWindowManager != null) {
                    hideFloatingWindow()
                }
            }
            HANGUP -> {
                // 结束通话 View、数据 释放
                hideFloatingWindow()
                finishVoiceCall()
            }
        }
        // Keeps the default restart behaviour of Service.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is removed only while it is attached. Any exception from removal is dropped so
        // that destruction still completes.
        if (mWindowManager != null) {
            if (mFloatingLayout!!.parent != null) {
                try {
                    mWindowManager!!.removeViewImmediate(mFloatingLayout)
                } catch (e: Exception) {
                }

            }
        }
    }

    private fun initWindow() {
        // The layout is inflated without a parent, so its window size and position come only from
        // wmParams when it is added.
        mWindowManager = getSystemService(Service.WINDOW_SERVICE) as WindowManager
        wmParams = getFloatParams()
        inflater = LayoutInflater.from(applicationContext)
        mFloatingLayout = inflater!!.inflate(R.layout.float_call_layout, null)
        ivAvatar = mFloatingLayout!!.findViewById(R.id.iv_avatar)
        ivAvatarFrame = mFloatingLayout!!.findViewById(R.id.iv_avatar_frame)
        ivHangup = mFloatingLayout!!.findViewById(R.id.iv_hangup)
        svga = mFloatingLayout!!.findViewById(R.id.svga)
        /**
         * 赋值
         */
        ivAvatar?.loadAvatar(mLiveInfo?.avatar)
        FrameUtil.setFrame(mLiveInfo?.avatarFrame, ivAvatarFrame, svga, 75f)

        // Captured by both the click listener and the timer; holds the latest tick index and stays
        // 0 until the first tick.
        var waitTime = 0L
        ivHangup?.setOnClickListener {
            var data: HashMap<String, String> = HashMap()
            data["waitTime"] = waitTime.toString()
            data["reason_type"] = "5"
            PointEventHelper.insertEvent("G0103", null, true,Pair("data",GsonUtils.toJson(data).toString()))
            EventBus.getDefault().post(BaseActionEvent("event_close_mini_window", mLiveInfo))
            StatisticHelper.viewOnClick(it)
        }
        // interval emits 0 after one second and n after n+1 seconds; take(60) ends after value 59,
        // about 60 seconds in. A click at 10.5 seconds therefore records waitTime 9, and the toast
        // appears at value 45, about 46 seconds in.
        mCallViewDisposable = Flowable.interval(1,TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    waitTime = it
                    if (it == 45L){
                        ToastUtils.showLongToast("Call wasn't answered, please try later")
                    }
                }
                .doOnComplete {
                    var data: HashMap<String, String> = HashMap()
                    data["waitTime"] = "60"
                    data["reason_type"] = "2"
                    PointEventHelper.insertEvent("G0103", null, true,Pair("data",GsonUtils.toJson(data).toString()))
                    EventBus.getDefault().post(BaseActionEvent("event_close_mini_window", mLiveInfo))
                }
                .subscribe()
    }

    /**
     * From Android O an overlay must use TYPE_APPLICATION_OVERLAY. NOT_TOUCH_MODAL lets touches
     * outside the small window reach the apps below, and NOT_FOCUSABLE leaves key input with them.
     */
    private fun getFloatParams(): WindowManager.LayoutParams {
        wmParams = WindowManager.LayoutParams()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams!!.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            wmParams!!.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        wmParams!!.format = PixelFormat.RGBA_8888

        wmParams!!.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        wmParams!!.width = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The x and y offsets that the drag listener changes are applied relative to this gravity.
        wmParams!!.gravity = Gravity.LEFT
        return wmParams as WindowManager.LayoutParams
    }

    /**
     * Below Android M the overlay permission needs no runtime check, so the view is attached
     * directly. addView must run only once per view, which isCanOverlay guards for the retry in
     * onStartCommand.
     */
    private fun initFloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                isCanOverlay = true
                mFloatingLayout!!.setOnClickListener {view-> StatisticHelper.viewOnClick(view)  }
                mFloatingLayout!!.setOnTouchListener(FloatingListener())
                mWindowManager!!.addView(mFloatingLayout, wmParams)
            } else {
                isCanOverlay = false
            }
        } else {
            isCanOverlay = true
            mFloatingLayout!!.setOnClickListener {view-> StatisticHelper.viewOnClick(view)  }
            mFloatingLayout!!.setOnTouchListener(FloatingListener())
            mWindowManager!!.addView(mFloatingLayout, wmParams)
        }
    }

    /**
     * Only the visibility changes, so the window stays attached along with its dragged position;
     * without permission on M and above nothing changes.
     */
    private fun showFloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                mFloatingLayout?.visibility = View.VISIBLE
            }
        } else {
            mFloatingLayout?.visibility = View.VISIBLE
        }
    }

    private fun hideFloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                mFloatingLayout?.visibility = View.GONE
            }
        } else {
            mFloatingLayout?.visibility = View.GONE
        }
    }

    /**
     *  挂断电话 -- 结束 View
     */
    private fun finishVoiceCall() {
        // The timer is disposed before stopSelf, so no timeout event follows a hang-up. stopSelf
        // then leads to onDestroy, which detaches the view.
        isStarted = false
        mCallViewDisposable?.dispose()
        stopSelf()
    }

    /**
     * Drags the overlay by adding each raw finger movement to the window offsets.
     */
    private inner class FloatingListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    mTouchStartX = event.rawX.toInt()
                    mTouchStartY = event.rawY.toInt()
                    mStartX = event.x.toInt()
                    mStartY = event.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    mTouchCurrentX = event.rawX.toInt()
                    mTouchCurrentY = event.rawY.toInt()
                    // Example: the raw x moves from 100 to 130, so wmParams.x grows by 30.
                    // Resetting the start point below makes the next delta count from 130.
                    wmParams!!.x += mTouchCurrentX - mTouchStartX
                    wmParams!!.y += mTouchCurrentY - mTouchStartY
                    mWindowManager!!.updateViewLayout(mFloatingLayout, wmParams)
                    mTouchStartX = mTouchCurrentX
                    mTouchStartY = mTouchCurrentY
                }
                MotionEvent.ACTION_UP -> {
                    mStopX = event.x.toInt()
                    mStopY = event.y.toInt()
                    LogUtils.e("float", "=====mStartX==" + mStartX + "===mStopX==" + mStopX)
                    LogUtils.e("float", "=====mStartY==" + mStartY + "===mStopY==" + mStopY)
                    // A change of one pixel in view-local coordinates between down and up counts
                    // as a move, so only a perfectly still press reaches the click listener.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true
                    }
                }
            }
            return isMove
        }
    }

}
