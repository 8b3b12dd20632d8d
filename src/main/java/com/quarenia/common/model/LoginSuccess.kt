package com.quarenia.common.model

/**
 * A third-party sign-in ([type] "google" or "facebook") that succeeded: the account and its token.
 */
data class LoginSuccess(
    val type: String,
    val nickname: String,
    val userId: String,
    val token: String,
    val email: String? = null,
    val avatar: String? = null
)
