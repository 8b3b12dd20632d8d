package com.quarenia.common.base

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * A part of a screen that lives in a parent view of an activity. Its content view is built on
 * first use (getContentLayoutView(), else the layout of getLayoutId()), and init() runs right
 * after. Subscribed to the activity's lifecycle, it gets onResume/onPause/onStop/onDestroy.
 */
abstract class BaseViewHolder(context: Context, parentView: ViewGroup) {

    @JvmField
    val mContext: Context = context

    @JvmField
    var mParentView: ViewGroup = parentView

    private var contentView: View? = null

    val mContentView: View
        get() {
            contentView?.let { return it }
            val view = getContentLayoutView()
                ?: LayoutInflater.from(mContext).inflate(getLayoutId(), mParentView, false)
            contentView = view
            init()
            return view
        }

    /**
     * The coroutine scope of the hosting activity, null when the context has no lifecycle.
     */
    val lifeCycleScope: LifecycleCoroutineScope?
        get() = (mContext as? LifecycleOwner)?.lifecycleScope

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    open fun getLayoutId(): Int = 0

    fun findViewById(id: Int): View? = mContentView.findViewById(id)

    open fun getContentLayoutView(): View? = null

    abstract fun init()

    open fun addToParent() {
        val view = mContentView
        val current = view.parent as? ViewGroup
        if (current === mParentView) return
        current?.removeView(view)
        mParentView.addView(view)
    }

    open fun addToParent(parent: ViewGroup) {
        mParentView = parent
        addToParent()
    }

    open fun removeFromParent() {
        val view = contentView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun subscribeActivityLifeCycle() {
        (mContext as? LifecycleOwner)?.lifecycle?.addObserver(lifecycleObserver)
    }

    fun unSubscribeActivityLifeCycle() {
        (mContext as? LifecycleOwner)?.lifecycle?.removeObserver(lifecycleObserver)
    }

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onDestroy() {
        unSubscribeActivityLifeCycle()
    }

    open fun release() {}
}
