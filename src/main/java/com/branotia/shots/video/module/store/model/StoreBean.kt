/*
 * Wraps one page of store records, with its paging counters kept as strings.
 */
package com.branotia.shots.video.module.store.model

data class StoreBean(
    val current: String,
    val pages: String,
    val records: List<StoreRecordBean>,
    val size: String,
    val total: String
)
