package com.quarenia.common.widget.dialog.comment;

import com.quarenia.common.network.base.BaseResponses;

import java.util.List;

/**
 * A page of replies to a comment.
 */
public class BeanComment extends BaseResponses<List<CommentChildBean>> {
}
