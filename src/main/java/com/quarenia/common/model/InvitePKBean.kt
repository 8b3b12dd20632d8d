/*
 * Wraps a single non-null pkId string in an immutable data class.
 */
package com.quarenia.common.model

data class InvitePKBean(
    val pkId: String
)
