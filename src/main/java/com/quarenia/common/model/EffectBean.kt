/*
 * Plain, non-parcelable record of one user's effect; only nickName can be reassigned after
 * construction.
 */
package com.quarenia.common.model

data class EffectBean(
    val userId: Int,
    val avatar: String,
    var nickName: String,
    val effectCover :String? = null,
    val effect: String? = null,
    val effectName: String? = null,
    val key: String,
    val effectType: Int,
)
