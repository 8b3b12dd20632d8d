package com.quarenia.common.model

/**
 * What an action earned: [exp] and [coins], and when it raised the level ([levelUp]) the new
 * [levelInfo] and the [privilege] that comes with it.
 */
data class LevelBean(
    val levelUp: Boolean = false,
    val exp: Int = 0,
    val coins: Int = 0,
    val levelInfo: LevelInfo = LevelInfo(),
    val privilege: PrivilegeItem? = null
)
