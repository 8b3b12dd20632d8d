/*
 * Carries a live room's ids, token and host display fields between Android components as a
 * Parcelable, and converts them into a RoomBean. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order, because Parcel reads are positional.
 */
package com.quarenia.common.model

import com.quarenia.common.base.BaseApplication

import android.os.Parcel
import android.os.Parcelable

data class PrivateLiveBean(
        val userId: String,
        var token: String,
        val liveId: String,
        val hashId: String?,
        var imId: String? = "",
        val liveName: String, val nickname: String, val avatar: String, val avatarFrame:String, val followStatus:Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds a RoomBean from this bean's ids, token, avatar and nickname. The remaining positions
     * get zeros, empty strings, an empty list and nulls, plus the application's
     * mOpenLivePermissions.
     */
    fun getRoomBean(): RoomBean {
            return RoomBean(this.imId, this.liveId, this.liveName,
                    this.userId, this.hashId ,this.token, this.avatar, this.avatarFrame,this.nickname, 0, "", "", "", 0, 1, 1, 0, 0,0,
                    "0", "", "", "", 0, 0, 0, 0, 0, listOf(), null, 0, "", "", BaseApplication.instance().mOpenLivePermissions, null, null)
    }

    /**
     * Writes the fields in declaration order. Only hashId and imId may be null here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(token)
        out.writeString(liveId)
        out.writeString(hashId)
        out.writeString(imId)
        out.writeString(liveName)
        out.writeString(nickname)
        out.writeString(avatar)
        out.writeString(avatarFrame)
        out.writeInt(followStatus)
    }

    companion object CREATOR : Parcelable.Creator<PrivateLiveBean> {
        override fun createFromParcel(parcel: Parcel): PrivateLiveBean {
            // Reads the fields in the same order that writeToParcel wrote them. The !! asserts
            // mean a null in any non-nullable slot throws NullPointerException.
            return PrivateLiveBean(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString(),parcel.readString(),
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<PrivateLiveBean?> {
            return arrayOfNulls(size)
        }
    }
}
