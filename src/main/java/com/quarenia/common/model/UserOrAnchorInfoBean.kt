/*
 * Mutable profile record with two getters computed from raw string fields on every access.
 */
package com.quarenia.common.model

import com.quarenia.common.utils.Utils

data class UserOrAnchorInfoBean(
    var des: String?,
    var avatar: String,
    var nickname: String,
    var followStatus: Int,
    var hashId: String,
    var userId: String,
    val fans_number: String,
    var level: Int = 0,
    var level_icon: String,
    var icon_color_range: String,
    var gender: Int = 0,
    var birthday: String? ="",
    var avatar_frame: String = "",
    var background_pic: String = ""
) {
    val convertFansNumber: String
        get() = Utils.getFormatExp(fans_number)

    /**
     * Recomputed on each read, so "a,b" yields two entries and an empty string yields one empty
     * entry.
     */
    val levelBgColors: Array<String>
        get() = icon_color_range.split(",").toTypedArray()
}
