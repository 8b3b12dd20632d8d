/*
 * Builds file paths for RTC, TRTC and RTM logs inside a "logs" folder under the app's external
 * Documents directory. The folder is created on demand each time a path is requested, but the log
 * files themselves are never created here.
 */
package com.quarenia.common.utils

import android.content.Context
import android.os.Environment
import java.io.File

object LogFileUtil {
    private const val LOG_FOLDER_NAME = "logs"
    private const val LOG_FILE_NAME_RTC = "agora-rtc.log"
    private const val LOG_FILE_NAME_TRTC = "tencent-rtc.log"
    private const val LOG_FILE_NAME_RTM = "agora-rtm.log"
    private const val LOG_APP_NAME = "agoralive-app.log"

    fun rtcLogFilePath(context: Context): String {
        return logFilePath(context, LOG_FILE_NAME_RTC)
    }

    fun trtcLogFilePath(context: Context): String {
        return logFilePath(context, LOG_FILE_NAME_TRTC)
    }

    fun rtmLogFilePath(context: Context): String {
        return logFilePath(context, LOG_FILE_NAME_RTM)
    }

    // SDK log folder
    fun appLogFolder(context: Context): File? {
        val folder = File(
            context.getExternalFilesDir(
                Environment.DIRECTORY_DOCUMENTS),
            LOG_FOLDER_NAME
        )
        // Returns null when the folder neither exists nor can be created.
        return if (folder.exists() || folder.mkdirs()) {
            folder
        } else null
    }

    fun appLogFolderPath(context: Context): String {
        val logFolder = appLogFolder(context)
        // An empty string signals that the folder is unavailable.
        return if (logFolder != null && logFolder.exists()) {
            logFolder.absolutePath
        } else ""
    }

    // Base file path method
    private fun logFilePath(context: Context, name: String): String {
        val logFolder = appLogFolder(context)
        if (logFolder != null && !logFolder.exists()) {
            // If the folder cannot be created, an empty string is returned instead of a path.
            if (!logFolder.mkdir()) {
                return ""
            }
        }
        // The name is joined onto the folder, so the result looks like ".../logs/agora-rtc.log".
        val file = File(logFolder, name)
        return file.absolutePath
    }
}
