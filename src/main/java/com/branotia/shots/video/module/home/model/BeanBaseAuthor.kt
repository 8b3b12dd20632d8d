package com.branotia.shots.video.module.home.model

/**
 * The fields of a user that sharing and the invite list need, whichever bean they came from.
 */
data class BeanBaseAuthor(
    var userId: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var des: String? = null,
    var followStatus: Int = 0,
    var avatar_frame: String? = null,
    var invite_coins: Int = 0,
    var created_at: String? = null
) {
    constructor(author: BeanAuthorInfo) : this(
        author.authorID, author.nickname, author.avatar ?: "", author.des, author.followStatus, author.avatar_frame
    )

    constructor(friend: BeanFriendInfo) : this(
        friend.userId, friend.nickname, friend.avatar, friend.des, friend.followStatus
    )
}
