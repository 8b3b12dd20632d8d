/*
 * Room message for a user joining: the RoomMessageUserInfo profile fields plus three optional
 * entry-effect fields, which default to null so callers may omit them.
 */
package com.hyphenate.easeui.model

data class RoomMessageForJoin(
    override val userId: Int,
    override val nickname: String,
    override val avatar: String,
    override val level: Int,
    override val levelIcon: String,
    override val iconColorRange: String,
    override val event: String,
    override val content: String,
    override val userStatus: Int,
    val enterEffect: String? = null,
    val enterEffectCover: String? = null,
    val enterEffectName: String? = null,
) : RoomMessageUserInfo
