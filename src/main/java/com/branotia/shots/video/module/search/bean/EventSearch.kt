package com.branotia.shots.video.module.search.bean

/**
 * Posted when the user searches for a keyword.
 */
data class EventSearch(val keyword: String)
