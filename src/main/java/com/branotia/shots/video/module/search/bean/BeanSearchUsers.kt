/*
 * Adapts a searched user to IUser, keeping the follow status and fan count in private mutable
 * constructor fields that the interface properties read and write.
 */
package com.branotia.shots.video.module.search.bean

import com.branotia.shots.video.module.mine.impl.IUser
import com.quarenia.common.utils.Utils

data class BeanSearchUsers(
    override val hashId: String,
    override val avatar: String?,
    override val userId: String,
    override val nickname: String,
    override val avatarFrame : String?,
    private var status: Int,
    private var fansNumber: Int,
    var liveOnline: Int = 0): IUser {
    /**
     * Only a liveOnline value of 1 counts as living.
     */
    override val isLiving: Boolean
        get() = liveOnline == 1
    /**
     * This changes a constructor property, so the result of equals and hashCode shifts with the
     * count.
     */
    override fun fansNumPlus() {
        fansNumber++
    }

    override fun fansNumMinus() {
        fansNumber--
    }

    override val fansNum: Int
        get() = fansNumber

    /**
     * Reads and writes pass straight through to the private status field.
     */
    override var followStatus: Int
        get() = status
        set(value) {
            status = value
        }


    override fun convertFansNumber(): String {
        return Utils.getFormatExp(fansNumber)
    }

}
