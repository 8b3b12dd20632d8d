/*
 * Singleton function object that can be passed wherever a no-argument callback is expected.
 */
package com.branotia.live.ui

/**
 * 同意连麦
 */
internal object AgreeLinkMicAction: ()->Unit {
    override fun invoke() {

    }


}
