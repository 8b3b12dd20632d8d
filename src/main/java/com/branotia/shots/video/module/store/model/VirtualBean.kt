/*
 * Wraps one page of VirtualStoreBean records, with its paging counts kept as strings.
 */
package com.branotia.shots.video.module.store.model

data class VirtualBean(
    val current: String,
    val pages: String,
    val records: List<VirtualStoreBean>,
    val size: String,
    val total: String
)
