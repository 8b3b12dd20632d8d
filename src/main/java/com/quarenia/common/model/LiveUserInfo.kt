/*
 * Holds a user profile and passes it between Android components as a Parcelable. writeToParcel
 * writes every field in constructor order, and CREATOR reads them back by position in that same
 * order. Adding, removing or reordering a field therefore means changing both sides together. The
 * nested skill object is preceded by a presence flag, and small helpers derive display values from
 * raw string fields.
 */
package com.quarenia.common.model

import android.os.Parcel
import android.os.Parcelable
import com.quarenia.common.utils.Utils

data class LiveUserInfo(
    var userId: String,
    var avatar: String,
    var avatarFrame: String,
    val nickname: String,
    val level: Int,
    val levelIcon: String,
    val iconColorRange: String,
    val createAt: String?,
    var des: String?,
    var followStatus: Int,
    var hashId: String,
    val fansNumber: String,
    var gender: Int = 0,
    var birthday: String? = "",
    var backgroundPic: String = "",
    var userStatus: Int = 0,
    var updateTime: String,
    var userLiveSkill: UserLiveSkill?,
    var isMute: Boolean
) : Parcelable {

    /**
     * Splits iconColorRange on commas each time it is read, so "a,b" gives [a, b] and an empty
     * string gives one empty entry rather than an empty array.
     */
    val levelBgColors: Array<String>
        get() {
        return iconColorRange.split(",").toTypedArray()
    }


    /**
     * Passes the raw fansNumber string to Utils.getFormatExp for formatting.
     */
    fun getConvertFansNumber(): String {
        return Utils.getFormatExp(fansNumber)
    }

    // userStatus 3 marks an admin
    fun isAdmin(): Boolean {
        return userStatus == 3
    }

    /**
     * The no-argument form uses empty text for every string, 0 for every int, a null userLiveSkill
     * and false for isMute.
     */
    constructor() : this(
        "",
        "",
        "",
        "",
        0,
        "",
        "",
        "",
        "",
        0,
        "",
        "",
        0,
        "",
        "",
        0,
        "",
        null,
        false
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(avatar)
        parcel.writeString(avatarFrame)
        parcel.writeString(nickname)
        parcel.writeInt(level)
        parcel.writeString(levelIcon)
        parcel.writeString(iconColorRange)
        parcel.writeString(createAt)
        parcel.writeString(des)
        parcel.writeInt(followStatus)
        parcel.writeString(hashId)
        parcel.writeString(fansNumber)
        parcel.writeInt(gender)
        parcel.writeString(birthday)
        parcel.writeString(backgroundPic)
        parcel.writeInt(userStatus)
        parcel.writeString(updateTime)
        // The 0/1 flag tells the reader whether skill data follows. Without it, a null skill would
        // shift every later read.
        if (userLiveSkill == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The reader rebuilds the skill by reading one string and then three ints, so this
            // nested write must produce exactly that layout.
            userLiveSkill!!.writeToParcel(parcel, flags)
        }
        // Stored as an int: true is written as 1, and the reader treats any non-zero value as
        // true.
        parcel.writeInt(if (isMute) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveUserInfo> {
            override fun createFromParcel(parcel: Parcel): LiveUserInfo {
                return LiveUserInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else UserLiveSkill(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt()),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<LiveUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
