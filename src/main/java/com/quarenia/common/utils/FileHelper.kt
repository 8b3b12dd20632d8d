package com.quarenia.common.utils

import android.content.Context
import com.quarenia.common.constants.StaticFinalValues
import java.io.File

/**
 * Paths of files the app writes: downloaded videos and the audio of a video.
 */
object FileHelper {

    /**
     * The file a download of video [videoId] goes to, in the download folder (created if needed).
     */
    fun createDownloadVideoFile(videoId: String?): String {
        val dir = File(StaticFinalValues.getDownloadVideoPath())
        if (!dir.isDirectory) dir.mkdirs()
        return File(dir, "$videoId.mp4").absolutePath
    }

    /**
     * The file the audio of [name] is extracted to, in the app's mp3 folder.
     */
    fun createSameMp3File(context: Context, name: String?): String {
        val dir = File(StaticFinalValues.getTempMp3Path(context))
        if (!dir.isDirectory) dir.mkdirs()
        return File(dir, "$name.mp3").absolutePath
    }
}
