/*
 * Immutable holder for one game entry, with every field non-null.
 */
package com.quarenia.common.model

data class GameCenterInfo(
    val icon: String,
    val id: Int,
    val version: String,
    val link: String,
    val linkType: String,
    val name: String,
    val tag: String
)
