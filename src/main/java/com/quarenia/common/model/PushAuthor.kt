package com.quarenia.common.model

/**
 * An author named in a push notification.
 */
data class PushAuthor(
    val userId: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val desc: String = ""
)
