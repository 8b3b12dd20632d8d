/*
 * Immutable record of an account, phone, real name, idNo and two image strings.
 */
package com.branotia.shots.video.module.mine.model

data class BeanWithDraw(
    val id: String,
    val account: String,
    val phone: String,
    val realName: String,
    val idNo: String,
    val idFrontImg: String,
    val idBackImg: String
)
