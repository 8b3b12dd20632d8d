package com.quarenia.common.model

/**
 * Signing out of the app finished (successfully or not).
 */
data class SignOutEvent(val isSuccessFul: Boolean)
