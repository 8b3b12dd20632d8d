/*
 * Holds the user's level data and derives progress values and background colors from experience
 * thresholds and a comma-separated list.
 */
package com.quarenia.common.model

import android.text.TextUtils

/**
 * @desc 自己等级bean
 */
data class MyLevelBean(
        val levelId: Int,
        val level: Int,
        val levelIcon: String,
        val iconColorRange: String,  //逗号分隔的颜色列表
        val userLevelExp: Long,
        val levelExp: Long,
        val nextLevel: NextLevel,
        val privilege: List<PrivilegeItem>, //等级权限列表
        val rules: Rules
){
    //进度
    fun getPercentage(): Float {
        // Gives progress within the current level as a fraction: userLevelExp 150, levelExp 100
        // and next 300 give 50/200 = 0.25; equal thresholds give Infinity or NaN because the
        // division is done in Float.
        return (userLevelExp - levelExp).toFloat() / (nextLevel.levelExp - levelExp)
    }

    //进度数据
    fun getPercentageText(): String {
        return "Exp  ${userLevelExp - levelExp}/${nextLevel.levelExp - levelExp}"
    }

    //获取等级Bg颜色范围
    fun getLevelBgColor(): Array<String>? {

        return if (TextUtils.isEmpty(iconColorRange)) null else {
            iconColorRange.split(",").toTypedArray<String>()

        }
    }
}
