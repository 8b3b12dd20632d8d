/*
 * Adds up the file sizes under the internal and external cache directories and formats the total
 * with one decimal in KB, MB or GB. Clearing deletes each entry inside both directories but keeps
 * the directories themselves.
 */
package com.branotia.shots.video.util

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * The app's cache: its size (internal and external cache folders) and clearing it.
 */
object DataCleanUtils {
    @JvmStatic
    fun getTotalCacheSizeL(context: Context): Long =
        folderSize(context.cacheDir) + folderSize(context.externalCacheDir)

    /** The cache size as shown, e.g. "12.5MB". */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String = formatSize(getTotalCacheSizeL(context))

    @JvmStatic
    fun clearAllCache(context: Context) {
        context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Only files count toward the size; a null directory, such as absent external storage, gives
     * 0.
     */
    private fun folderSize(dir: File?): Long =
        dir?.walkBottomUp()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    private fun formatSize(bytes: Long): String {
        val kb = bytes / 1024.0
        return when {
            kb < 1 -> "0KB"
            // For example, 1536 bytes is 1.5 KB and shows "1.5KB"; anything under 1024 bytes shows
            // "0KB".
            kb < 1024 -> String.format(Locale.US, "%.1fKB", kb)
            kb < 1024 * 1024 -> String.format(Locale.US, "%.1fMB", kb / 1024)
            else -> String.format(Locale.US, "%.1fGB", kb / 1024 / 1024)
        }
    }
}
