/*
 * Describes one stream option; only selected is mutable, defaulting to false.
 */
package com.quarenia.common.model

data class VideoDefinition(
    val tip: String,
    val wh: String,
    val speed: String,
    val uid: Int,
    val cdnPullUrl: String,
    var selected: Boolean = false
)
