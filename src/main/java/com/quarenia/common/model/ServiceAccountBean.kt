/*
 * Describes one service account record, with status and sort kept as integers.
 */
package com.quarenia.common.model

data class ServiceAccountBean(
        val id: Int,
        val account: String,
        val name: String,
        val type: String,
        val status: Int,
        val remark: String,
        val platform: String,
        val sort: Int
)
