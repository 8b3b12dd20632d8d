/*
 * Shows a draggable floating button over other apps and lets callers show it, hide it, toggle its
 * count badge or close it by sending intent actions to this service through the companion helpers.
 * The layout is inflated and added to the window manager once, on first creation or on the first
 * show or retry after overlay permission is granted; later show and hide calls only switch its
 * visibility. A touch listener moves the window by editing the shared layout params and tells a
 * drag apart from a tap. Tapping posts an event, clears the badge and hides the window, and
 * closing stops the service, whose destroy step detaches the view.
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
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import com.branotia.live.R
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import org.greenrobot.eventbus.EventBus

class FloatInviteListWindowService : Service() {
    private var mWindowManager: WindowManager? = null
    private var inflater: LayoutInflater? = null
    private var mTouchStartX = 0
    private var mTouchStartY = 0
    private var mTouchCurrentX = 0
    private var mTouchCurrentY = 0
    private var wmParams: LayoutParams? = null
    private var mStartX = 0
    private var mStopX = 0
    private var mStartY = 0
    private var mStopY = 0
    private var isMove = false
    private var isCanOverlay = false
    private var tvSkillCount: TextView? = null
    /**
     * Window setup runs only once; later starts reuse the same window manager and layout.
     */
    override fun onCreate() {
        super.onCreate()
        isStarted = true
        if (mWindowManager == null) {
            initWindow()
            initFloatingWindow()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // If an earlier attempt found no overlay permission, the view was never added, so each new
        // command retries adding it.
        if (mWindowManager != null) {
            if (!isCanOverlay) {
                initFloatingWindow()
            }
        }
        when (intent?.action) {
            // The badge state comes from the static flag that showRedPoint sets before it sends
            // this action.
            COUNT -> if (isShowRedPoint) {
                tvSkillCount?.visibility = View.VISIBLE
            } else {
                tvSkillCount?.visibility = View.GONE
            }
            CLOSE -> {
                // Stopping the service leads to onDestroy, which removes the view from the window.
                hideFloatingWindow()
                finishVoiceCall()
            }
            HIDE -> if (mWindowManager != null) {
                hideFloatingWindow()
            }
            SHOW -> showFloatingWindow()
            else -> {
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mWindowManager != null) {
            // The view is removed only while it is attached to the window. Any failure during removal
            // is ignored so that shutdown continues.
            if (mFloatingLayout!!.parent != null) {
                try {
                    mWindowManager!!.removeViewImmediate(mFloatingLayout)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The params getter assigns wmParams itself, so this assignment stores the same fresh object.
     * The layout is inflated without a parent, so its size comes from the WRAP_CONTENT params when
     * it is added.
     */
    private fun initWindow() {
        mWindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        wmParams = params
        val appContext = applicationContext
        inflater = LayoutInflater.from(appContext)
        mFloatingLayout = inflater?.inflate(R.layout.float_invite_list_layout, null)
        tvSkillCount = mFloatingLayout!!.findViewById(R.id.tv_skill_count)
    }

    /**
     * Each read builds a new LayoutParams and replaces wmParams; only initWindow reads it, so the
     * drag listener and addView share one object.
     */
    private val params: LayoutParams
        get() {
            wmParams = LayoutParams()
            // Android O and later reject TYPE_SYSTEM_ALERT for app overlays, so the type follows
            // the SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wmParams!!.type = LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                wmParams!!.type = LayoutParams.TYPE_SYSTEM_ALERT
            }
            wmParams!!.format = PixelFormat.RGBA_8888
            // Not focusable keeps keys and input with the app below; not touch modal lets touches
            // outside the button reach that app.
            wmParams!!.flags =
                LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCH_MODAL
            wmParams!!.width = LayoutParams.WRAP_CONTENT
            wmParams!!.height = LayoutParams.WRAP_CONTENT
            // With this gravity, x is the offset from the left edge and y the offset from the
            // vertical center, which the drag listener adjusts.
            wmParams!!.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            return wmParams!!
        }

    /**
     * 初始化悬浮窗
     */
    private fun initFloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isCanOverlay records whether the view was actually added, which drives the retry in
            // onStartCommand.
            if (Settings.canDrawOverlays(this)) {
                isCanOverlay = true
                mFloatingLayout!!.setOnClickListener { v ->
                    EventBus.getDefault().post(BaseActionEvent("event_to_invite_list"))
                    // Clearing the badge sends a COUNT intent back to this same service.
                    showRedPoint(this, false)
                    hideFloatingWindow()
                    StatisticHelper.viewOnClick(v)
                }
                mFloatingLayout!!.setOnTouchListener(FloatingListener())
                mWindowManager!!.addView(mFloatingLayout, wmParams)
            } else {
                isCanOverlay = false
            }
        } else {
            isCanOverlay = true
            mFloatingLayout!!.setOnClickListener { v ->
                EventBus.getDefault().post(BaseActionEvent("event_to_invite_list"))
                showRedPoint(this, false)
                hideFloatingWindow()
                StatisticHelper.viewOnClick(v)
            }
            mFloatingLayout!!.setOnTouchListener(FloatingListener())
            mWindowManager!!.addView(mFloatingLayout, wmParams)
        }
    }

    /**
     * Without overlay permission on Android M and later, the call does nothing.
     */
    private fun showFloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                if (mWindowManager == null) {
                    initWindow()
                    initFloatingWindow()
                } else {
                    if (mFloatingLayout != null) {
                        mFloatingLayout!!.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            if (mWindowManager == null) {
                initWindow()
                initFloatingWindow()
            } else {
                if (mFloatingLayout != null) {
                    mFloatingLayout!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 隐藏悬浮窗
     */
    private fun hideFloatingWindow() {
        // GONE leaves the view attached to the window, so showing it again only needs a visibility
        // change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                if (mFloatingLayout != null) {
                    mFloatingLayout!!.visibility = View.GONE
                }
            }
        } else {
            if (mFloatingLayout != null) {
                mFloatingLayout!!.visibility = View.GONE
            }
        }
    }

    private fun finishVoiceCall() {
        isStarted = false
        stopSelf()
    }

    // Drags the floating window; a moved touch is consumed so it does not count as a click
    private inner class FloatingListener : OnTouchListener {
        /**
         * The return value decides whether the view's own handling, including the click listener,
         * still sees the event.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Down always returns false here, so a tap can still become a click.
                    isMove = false
                    // Raw screen positions drive the drag, while view-local positions are kept to
                    // detect movement on release.
                    mTouchStartX = event.rawX.toInt()
                    mTouchStartY = event.rawY.toInt()
                    mStartX = event.x.toInt()
                    mStartY = event.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    mTouchCurrentX = event.rawX.toInt()
                    mTouchCurrentY = event.rawY.toInt()
                    // Adds only the change since the last event, e.g. raw x going from 100 to 130
                    // moves the window 30 px right, and the start is then reset so the next move
                    // adds only its own step.
                    wmParams!!.x += mTouchCurrentX - mTouchStartX
                    wmParams!!.y += mTouchCurrentY - mTouchStartY
                    mWindowManager!!.updateViewLayout(mFloatingLayout, wmParams)
                    mTouchStartX = mTouchCurrentX
                    mTouchStartY = mTouchCurrentY
                }
                MotionEvent.ACTION_UP -> {
                    mStopX = event.x.toInt()
                    mStopY = event.y.toInt()
                    LogUtils.e(
                        "float",
                        "=====mStartX==" + mStartX + "===mStopX==" + mStopX
                    )
                    LogUtils.e(
                        "float",
                        "=====mStartY==" + mStartY + "===mStopX==" + mStopY
                    )
                    // Any change of one pixel or more between the down and up positions counts as
                    // a drag, e.g. local (10,20) to (10,21), and the up event is consumed so the
                    // click listener does not fire.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true
                    }
                }
            }
            return isMove
        }
    }

    companion object {
        const val TAG = "FloatCallWindowService"
        const val COUNT = "count_float"
        const val CLOSE = "close_float"
        const val HIDE = "hide_float"
        const val SHOW = "show_float"
        /**
         * Static, so callers can check whether the service is running without binding; it is set
         * in onCreate and cleared only by the CLOSE action.
         */
        var isStarted = false
        var isShowRedPoint = false
        val startStatus: Boolean
            get() = isStarted

        fun close(context: Context, hangType: Int) {
            val intent = Intent(context, FloatInviteListWindowService::class.java)
            // The static flag is set before the intent goes out because the service reads the
            // flag, not the intent.
            isShowRedPoint = false
            intent.putExtra("hang_type", hangType)
            intent.action = CLOSE
            context.startService(intent)
        }

        fun showFloatView(context: Context) {
            val intent = Intent(context, FloatInviteListWindowService::class.java)
            // This only clears the flag; the badge view changes at the next COUNT action.
            isShowRedPoint = false
            intent.action = SHOW
            context.startService(intent)
        }

        fun showRedPoint(context: Context, showRedPoint: Boolean) {
            val intent = Intent(context, FloatInviteListWindowService::class.java)
            isShowRedPoint = showRedPoint
            intent.action = COUNT
            context.startService(intent)
        }

        fun hideFloatView(context: Context) {
            val intent = Intent(context, FloatInviteListWindowService::class.java)
            intent.action = HIDE
            context.startService(intent)
        }

        /**
         * Held in the companion so it outlives the service instance and can be read through
         * layoutView.
         */
        var mFloatingLayout: View? = null

        /**
         * Throws a NullPointerException when no layout has been inflated yet.
         */
        val layoutView: View
            get() = mFloatingLayout!!
    }
}
