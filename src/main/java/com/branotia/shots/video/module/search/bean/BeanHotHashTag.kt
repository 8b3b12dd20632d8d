/*
 * Holds one page of hashtag records plus the paging counters.
 */
package com.branotia.shots.video.module.search.bean

data class BeanHotHashTag(
    val current: Int,
    val hitCount: Boolean,
    val optimizeCountSql: Boolean,
    val orders: List<Any>,
    val pages: Int,
    val records: MutableList<BeanHashTag>,
    val searchCount: Boolean,
    val size: Int,
    val total: Int
) {
    /**
     * Page 2 of 5 gives true, and page 5 of 5 gives false.
     */
    fun hasMore() : Boolean{
        return current < pages
    }
}
