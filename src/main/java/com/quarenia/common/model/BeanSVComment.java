package com.quarenia.common.model;

import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.widget.dialog.comment.CommentBean;

import java.util.List;

/**
 * A page of a video's comments.
 */
public class BeanSVComment extends BaseResponses<List<CommentBean>> {
}
