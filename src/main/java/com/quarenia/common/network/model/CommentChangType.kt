package com.quarenia.common.network.model

/**
 * Names the page of an event from the list type a video screen was opened with.
 */
class CommentChangType {
    companion object {
        fun convert(type: String?): String = when (type) {
            null, "" -> "unknown"
            "home_list" -> "video_trending"
            "home_follow" -> "video_followed"
            else -> type
        }
    }
}
