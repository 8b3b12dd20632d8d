package com.quarenia.common.widget.dialog.comment

/**
 * Text written in the input panel, to be sent as a comment of kind [type].
 */
class EventSendCommentAction(val commentContent: String?, val type: Int)
