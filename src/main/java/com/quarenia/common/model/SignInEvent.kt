package com.quarenia.common.model

/**
 * Signing in to the app finished (successfully or not).
 */
data class SignInEvent(val isSuccessFul: Boolean)
