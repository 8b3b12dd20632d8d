/*
 * Holds one queued point report with its parameters and freeze flag.
 */
package com.quarenia.common.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PointEvent")
data class PointEventInfo(
    /**
     * 点位上报参数
     */
    var params: String?,
    /**
     * 数据是否已冻结
     */
    var isFreezing: Boolean
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy; Room
     * treats 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

    companion object {
        val tableName: String get() = "PointEvent"
    }
}
