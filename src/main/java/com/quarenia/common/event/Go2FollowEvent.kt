/*
 * Bundles a user id string with an integer type code as one value.
 */
package com.quarenia.common.event

data class Go2FollowEvent(val userId: String, val type: Int)
