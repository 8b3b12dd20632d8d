/*
 * Singleton no-argument callback object that can be invoked as a plain function value.
 */
package com.branotia.live.ui

/**
 * 开启连麦
 */
internal object OpenLinkMicListener: ()->Unit{
    override fun invoke() {

    }

}
