package com.quarenia.common.event

/**
 * The server blocked the signed-in account; [msg] says why.
 */
data class AccountBlockedEvent(val msg: String?)
