/*
 * Shows plain toasts, and a centred toast with an icon, from any thread. Every entry point drops
 * empty text, then hands the toast to post, which runs it at once on the main thread or queues it
 * on a main-looper Handler. A missing context falls back to the application instance.
 */
package com.quarenia.common.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.quarenia.common.base.BaseApplication

/**
 * Toasts shown from any thread; an empty text shows nothing.
 */
object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun post(block: () -> Unit) {
        // Comparing loopers tells whether the caller is already on the main thread; running inline
        // there keeps the toast in call order instead of behind pending messages.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private fun toast(context: Context?, msg: CharSequence?, duration: Int) {
        if (TextUtils.isEmpty(msg)) return
        // Only the application context is kept, so the queued block holds no activity.
        val ctx = context?.applicationContext ?: BaseApplication.instance()
        post { Toast.makeText(ctx, msg, duration).show() }
    }

    @JvmStatic
    fun show(msg: CharSequence?) = toast(null, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showSmallToast(msg: CharSequence?) = toast(null, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showSmallToast(context: Context?, msg: CharSequence?) = toast(context, msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLongToast(msg: CharSequence?) = toast(null, msg, Toast.LENGTH_LONG)

    @JvmStatic
    @JvmOverloads
    fun showSuccessWithImg(msg: CharSequence? = "Success") =
        showToastWithImg(msg, android.R.drawable.checkbox_on_background)

    /**
     * A centred toast with an icon above its text.
     */
    @JvmStatic
    fun showToastWithImg(msg: CharSequence?, imgRes: Int) {
        if (TextUtils.isEmpty(msg)) return
        val ctx = BaseApplication.instance()
        post {
            // 16 dp turned to pixels for this screen, e.g. 44 px at density 2.75.
            val padding = UIUtils.dp2px(ctx, 16f)
            val layout = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                // Black at alpha 0xB3 (about 70% opaque) behind the white text.
                setBackgroundColor(0xB3000000.toInt())
            }
            layout.addView(ImageView(ctx).apply { setImageResource(imgRes) })
            layout.addView(TextView(ctx).apply {
                text = msg
                setTextColor(0xFFFFFFFF.toInt())
                gravity = Gravity.CENTER
            })
            Toast(ctx).apply {
                setGravity(Gravity.CENTER, 0, 0)
                duration = Toast.LENGTH_SHORT
                @Suppress("DEPRECATION")
                view = layout
            }.show()
        }
    }
}
