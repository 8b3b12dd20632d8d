package com.branotia.shots.video.module.mine.model

/**
 * 音乐分类 (a bare response: code, msg and the category list).
 */
data class BeanMusicTitleCategory(
    val code: Int = 0,
    val msg: String? = "",
    val data: List<Category>? = null,
) {
    data class Category(
        val id: String = "",
        val name: String = "",
    )
}
