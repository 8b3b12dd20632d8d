/*
 * Holds the next level number and the experience threshold that progress is measured against.
 */
package com.quarenia.common.model

data class NextLevel(
        val level: Int,
        val levelExp: Long
)
