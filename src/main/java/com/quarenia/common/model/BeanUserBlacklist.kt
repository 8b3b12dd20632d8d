/*
 * Immutable entry for one blacklisted user, holding id, avatar, nickname, des and likes.
 */
package com.quarenia.common.model

data class BeanUserBlacklist(
    val userId: String,
    val avatar: String,
    val nickname: String,
    val des: String,
    val likes: Int
)
