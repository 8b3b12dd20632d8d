package com.branotia.shots.video.util

import android.os.SystemClock
import com.quarenia.common.utils.SpUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time the user has spent in the app today, in seconds (for the online missions). The running
 * span starts at [setFirstOpenAppTime] and is added to the day's total at [onPause].
 */
object OnLineTimeUtil {
    private const val SP_ONLINE_DAY = "online_time_day"
    private const val SP_ONLINE_SECONDS = "online_time_seconds"

    private var startElapsed = 0L

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** Seconds stored for today; another day's total counts as zero. */
    private fun storedSeconds(): Long {
        if (SpUtils.get(SP_ONLINE_DAY, "") != today()) return 0L
        return (SpUtils.get(SP_ONLINE_SECONDS, 0L) as Number).toLong()
    }

    @JvmStatic
    fun setFirstOpenAppTime() {
        if (SpUtils.get(SP_ONLINE_DAY, "") != today()) {
            SpUtils.put(SP_ONLINE_DAY, today())
            SpUtils.put(SP_ONLINE_SECONDS, 0L)
        }
        startElapsed = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun getOnLineTime(): Long {
        val running = if (startElapsed == 0L) 0L else (SystemClock.elapsedRealtime() - startElapsed) / 1000
        return storedSeconds() + running
    }

    @JvmStatic
    fun onPause() {
        if (startElapsed == 0L) return
        val total = getOnLineTime()
        SpUtils.put(SP_ONLINE_DAY, today())
        SpUtils.put(SP_ONLINE_SECONDS, total)
        startElapsed = 0L
    }
}
