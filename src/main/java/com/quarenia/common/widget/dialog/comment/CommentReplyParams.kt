package com.quarenia.common.widget.dialog.comment

/**
 * Whom a reply being written answers: the comment [commentId], and for a reply to a reply its
 * [replyId], [replyUserId] and [replyNickname]; plus the writer's own name, avatar and frame.
 */
data class CommentReplyParams(
    var replyId: String? = null,
    var commentId: String? = null,
    var userId: String? = null,
    var avatar: String? = null,
    var nickname: String? = null,
    var replyUserId: String? = null,
    var replyNickname: String? = null,
    var id: String? = null,
    var toNickname: String? = null,
    var groupPosition: Int = 0,
    var commentPosition: Int = 0,
    var avatar_frame: String? = null
)
