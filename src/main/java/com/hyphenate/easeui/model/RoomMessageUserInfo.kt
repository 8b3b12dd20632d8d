/*
 * Adds sender profile fields to room messages and derives a two-color level background from
 * iconColorRange.
 */
package com.hyphenate.easeui.model

import android.graphics.Color
import android.text.TextUtils

interface RoomMessageUserInfo : RoomMessage {
    val userId: Int
    val nickname: String
    val avatar: String
    val level: Int
    val levelIcon: String
    val iconColorRange: String?
    val levelBgColor: IntArray
        get() {
        // A null or empty range falls back to a fixed default color pair.
        return if (TextUtils.isEmpty(iconColorRange)) {
            //默认色
            intArrayOf(Color.parseColor("#8982AC"), Color.parseColor("#CDC5E2"))
        } else {
            // Expects "first,second", e.g. "#FF0000,#00FF00" gives those two colors; fewer than
            // two parts or an unparsable color throws.
            val color = iconColorRange!!.split(",")
            intArrayOf(Color.parseColor(color[0]), Color.parseColor(color[1]))
        }
    }

}
