package com.quarenia.common.model

/**
 * A live-room topic (a tab of the live list, a tag of a new room).
 */
data class TopicBean(
    var id: Int = 0,
    var name: String = ""
)
