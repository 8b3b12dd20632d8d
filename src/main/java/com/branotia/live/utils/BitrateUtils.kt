/*
 * Reads a bitrate from a string split on ";": MIN uses the first field, MAX uses the second when
 * present and non-empty, else the first; empty input yields 560.
 */
package com.branotia.live.utils

object BitrateUtils {
    fun getBitrateByType(bitrate: String, bitrateType: BitrateType): Int {
        if (bitrate.isEmpty()) return 560
        val s = bitrate.split(";")
        return if (bitrateType == BitrateType.MIN) {
            s[0].toInt()
        } else {
            if (s.size > 1 && s[1].isNotEmpty()) {
                s[1].toInt()
            } else {
                s[0].toInt()
            }
        }
    }

    enum class BitrateType {
        MAX,
        MIN
    }
}
