/*
 * Holds one hashtag's historical, current and added view counts.
 */
package com.branotia.shots.video.module.search.bean

data class BeanHashTag(
    val id: Int,
    val name: String,
    val viewsNumHistory: Int,
    val viewsNumNow: Int,
    val viewsNumAdd: Int,
    val tagsId: Int
)
