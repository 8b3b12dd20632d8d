/*
 * Carries a single live user id string as an immutable value.
 */
package com.quarenia.common.event

data class Go2LiveEvent(val liveUserId: String)
