package com.branotia.shots.video.module.search.bean

import com.branotia.shots.video.module.mine.impl.IUser
import com.quarenia.common.utils.Utils

/**
 * status and fansNumber are mutable, so equality and hashCode change after follow or fan-count
 * updates.
 */
data class BeanSearchUsers(
    override val hashId: String,
    override val avatar: String?,
    override val userId: String,
    override val nickname: String,
    private val avatarFrame : String?,
    private var status: Int,
    private var fansNumber: Int,
    var liveOnline: Int = 0): IUser {
    /**
     * Only exactly 1 counts as living; the default 0 and any other value do not.
     */
    override fun isLiving() = liveOnline == 1
    override fun fansNumPlus() {
        fansNumber++
    }

    override fun fansNumMinus() {
        fansNumber--
    }

    override fun getFansNum(): Int {
        return fansNumber
    }

    override fun getFollowStatus(): Int {
        return status
    }

    override fun getAvatarFrame(): String? {
        return avatarFrame
    }

    override fun convertFansNumber(): String {
        return Utils.getFormatExp(fansNumber)
    }

    override fun setFollowStatus(followStatus: Int) {
        status = followStatus
    }
}
