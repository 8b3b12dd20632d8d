package com.quarenia.common.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A searched keyword and when it was last searched.
 */
@Entity(tableName = "SearchHistory")
data class SearchHistoryInfo(
    var time: Long,
    @PrimaryKey
    var keyword: String
)
