package com.quarenia.common.utils.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target that hands the loaded bitmap to [block], or null when the load fails.
 */
class BitmapTarget(private val block: (Bitmap?) -> Unit) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        block(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        block(null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
