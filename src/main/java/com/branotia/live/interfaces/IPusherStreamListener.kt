/*
 * Declares a single no-argument callback, onPushSuccess, that implementers must define.
 */
package com.branotia.live.interfaces

interface IPusherStreamListener {
    /**
     * * 进行推流音视频时
     */
    fun onPushSuccess()

}
