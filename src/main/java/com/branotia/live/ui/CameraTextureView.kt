/*
 * Camera preview TextureView; both constructors install a TextureViewConsumer as its surface
 * texture listener, so that consumer gets this view's surface callbacks.
 */
package com.branotia.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

import io.agora.capture.framework.modules.consumers.TextureViewConsumer

class CameraTextureView : TextureView {
    constructor(context: Context) : super(context) {
        setTextureViewConsumer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setTextureViewConsumer()
    }


    private fun setTextureViewConsumer() {
        surfaceTextureListener = TextureViewConsumer()
    }

}
