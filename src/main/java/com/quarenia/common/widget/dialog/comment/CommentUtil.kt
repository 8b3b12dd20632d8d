package com.quarenia.common.widget.dialog.comment

import com.quarenia.common.utils.Utils

object CommentUtil {
    /**
     * The title of the comment list, e.g. "12 comments" or "1.2K comments".
     */
    fun formatComment(count: Int): String =
        if (count == 1) "1 comment" else "${Utils.getFormatExp(count)} comments"
}
