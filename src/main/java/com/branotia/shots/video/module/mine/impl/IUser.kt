/*
 * Declares a user profile contract: display fields, a fans count with formatted text and increment
 * or decrement, and mutable follow state.
 */
package com.branotia.shots.video.module.mine.impl

/**
 * 低耦合抽离主页对象
 */
interface IUser {
    fun convertFansNumber(): String
    val fansNum: Int
    val nickname: String
    val avatar: String?
    val avatarFrame: String?
    val isLiving: Boolean
    val hashId: String

    var followStatus: Int

    fun fansNumPlus()

    fun fansNumMinus()

    val userId: String
}
