/*
 * Pairs a user id, kept as a String, with that user's nickname.
 */
package com.hyphenate.easeui.model

data class DataMuteChat(
    val userId: String,
    val nickname: String
)
