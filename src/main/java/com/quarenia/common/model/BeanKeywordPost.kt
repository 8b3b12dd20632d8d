/*
 * Carries the text to submit for keyword review. The status field selects the context the text
 * comes from, and every text field defaults to empty, so only the field relevant to that status
 * needs to be set.
 */
package com.quarenia.common.model

/**
 * 功能：主要针对于编辑鲜肉资料需要提交关键词的bean,关于头像审核的不属于关键词审核bean
 * 状态   0更新用户资料
 *   1搜索标签
 *   2媒体新增、更新、删除
 *   3评价发布
 */
data class BeanKeywordPost(
    var status: Int = USER_UPDATE_STATUS,
    var searchContent: String = "",
    var commentContent: String = "",
    var nickname: String = "",
    var quareNiaId: String = "",
    var pictureContent: String = "",
    var introductionContent: String = "",
    var hashTagContent: String = "",
    var mediaTitleContent: String = ""
) {
    /**
     * The status field takes one of these codes and defaults to USER_UPDATE_STATUS, which is 0.
     */
    companion object {
        const val USER_UPDATE_STATUS = 0
        const val SEARCH_STATUS = 1
        const val MEDIA_STATUS = 2
        const val COMMENT_STATUS = 3
    }
}
