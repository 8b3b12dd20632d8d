package com.quarenia.common.model

/**
 * 功能：获取礼物打赏模版
 */

data class BeanCommentTemplate(
    val id: Int,
    val content: String,
    val sort: Int,
    val isShow: Int,
    var open: Boolean = false
)
