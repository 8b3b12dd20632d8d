package com.quarenia.common.model

/**
 * @desc Event参数
 */
data class OnRefreshEvent(
        val type: Int
)
