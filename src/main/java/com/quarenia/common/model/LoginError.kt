package com.quarenia.common.model

/**
 * A third-party sign-in ([type]) that failed with [code].
 */
data class LoginError(val type: String, val code: Int, val message: String?)
