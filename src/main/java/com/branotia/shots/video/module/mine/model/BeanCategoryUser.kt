package com.branotia.shots.video.module.mine.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 分类推荐用户: one category with its users.
 */
data class BeanCategoryUser(
    val category_name: String = "",
    val users: List<User> = emptyList(),
) {
    /**
     * itemType 0 is a user row, 1 a category title row whose title is [nickname].
     */
    data class User(
        val nickname: String = "",
        override val itemType: Int = 0,
    ) : MultiItemEntity {
        var id: Int = 0
        var avatar: String? = ""
        var introduce: String? = ""
        var fansNum: Int = 0
        var selected: Boolean = false
    }
}
