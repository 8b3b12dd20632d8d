/*
 * Immutable holder for ten fields, with generated equals, hashCode and copy and no logic of its
 * own.
 */
package com.quarenia.common.model

data class MatchBean(
    val userId: Int,
    val userRating: String,
    val imId: String,
    val nickname: String,
    val avatar: String,
    val avatarFrame: String,
    val srcToken: String,
    val destToken: String,
    val pkId: String,
    val destUid: String
)
