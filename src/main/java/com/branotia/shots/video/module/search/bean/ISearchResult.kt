package com.branotia.shots.video.module.search.bean

/**
 * A page of the search results that can search for a keyword, from its first page or the next.
 */
interface ISearchResult {
    fun searchContent(keyword: String, isLoadMore: Boolean = false)
}
