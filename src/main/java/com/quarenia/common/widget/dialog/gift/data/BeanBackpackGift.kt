/*
 * Holds one page of backpack records, with paging counters as strings.
 */
package com.quarenia.common.widget.dialog.gift.data

data class BeanBackpackGift(
    val current: String,
    val pages: String,
    val records: List<RecordBean>,
    val size: String,
    val total: String
)
