/*
 * Receives download progress, then either the saved path or a failure message.
 */
package com.branotia.shots.video.util

interface DownloadListener {
    var type: String
    fun onProgress(progress: Int)
    fun onSuccess(path: String)
    fun onFailed(msg: String)
}
