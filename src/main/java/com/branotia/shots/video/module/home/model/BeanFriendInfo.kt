/*
 * Holds a friend's profile for the IUser interface; the fans count can be changed in place and is
 * formatted for display through Utils.getFormatExp.
 */
package com.branotia.shots.video.module.home.model

import com.branotia.shots.video.module.mine.impl.IUser
import com.quarenia.common.utils.Utils

data class BeanFriendInfo(
    override val hashId: String,
    override val userId: String,
    override val avatar: String,
    override val nickname: String,
    private val avatar_frame: String,
    private var fans_number: Int,
    override var followStatus: Int,
    val des: String?
) : IUser {

    override fun convertFansNumber(): String {
        return Utils.getFormatExp(fans_number)
    }

    /**
     * A friend is never reported as living.
     */
    override val isLiving: Boolean
        get() = false

    override val avatarFrame: String?
        get() = avatar_frame

    override val fansNum: Int
        get() = fans_number

    /**
     * Both counters change this instance in place, so copies made earlier keep the old count.
     */
    override fun fansNumPlus() {
        fans_number++
    }

    override fun fansNumMinus() {
        fans_number--
    }

}
