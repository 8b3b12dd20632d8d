/*
 * LiveBean carries one live room's listing data and can be passed between Android components as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order, because a Parcel
 * stores no field names. Each nullable nested value is preceded by an int flag: 0 means null and 1
 * means present. Getters turn raw fields into display values: a position number from signa, a
 * resized cover URL and a joined topic label.
 */
package com.quarenia.common.model

import android.os.Parcel
import android.os.Parcelable
import com.quarenia.common.utils.glide.AliOSSImageUtils

data class LiveBean(
    val userId: String,
    var imId: String? = "",
    val liveId: String,
    val liveName: String,
    val liveCoverPhoto: String,
    val nickname: String,
    val avatar: String,
    val onlineTotal: String,
    val liveStatus: Int,
    val linkType: Int,
    var signa: String?,
    var debugInfoResult: DebugInfoBean?,
    val topicValueResults: List<TopicValueResults>? = null,
) : Parcelable {

    /**
     * A null signa gives 0 and "3" gives 3, but a non-numeric string makes toInt throw.
     */
    val position: Int
        get() {
            return signa?.toInt() ?: 0
        }

    // 是否开播了
    val isLive: Boolean get() = liveStatus == 1

    // 封面图片
    val coverPhoto: String
        get() {
            // This is recomputed on every read and not cached; 50 and 70 are passed straight to
            // the image helper.
            return AliOSSImageUtils.resizeProportionAndQuality(liveCoverPhoto, 50, 70)
        }

    val topicName: String
        get() {
            // Topics "a" and "b" give "#a#b", and a null or empty list gives an empty string.
            var topicName = ""
            topicValueResults?.forEach {
                topicName += "#" + it.topicName
            }
            return topicName
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(imId)
        dest.writeString(liveId)
        dest.writeString(liveName)
        dest.writeString(liveCoverPhoto)
        dest.writeString(nickname)
        dest.writeString(avatar)
        dest.writeString(onlineTotal)
        dest.writeInt(liveStatus)
        dest.writeInt(linkType)
        dest.writeString(signa)
        // The 0 or 1 flag tells createFromParcel whether bean data follows.
        if (debugInfoResult == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            debugInfoResult?.writeToParcel(dest, flags)
        }

        if (topicValueResults == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the items so that the reader knows how many items to read
            // back.
            dest.writeInt(topicValueResults!!.size)
            topicValueResults!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveBean> {
        override fun createFromParcel(parcel: Parcel): LiveBean {
            return LiveBean(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DebugInfoBean(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!),
                if (parcel.readInt() == 0) null else {
                    // This mirrors the flag, size and items layout that writeToParcel writes.
                    val length = parcel.readInt()
                    val list = ArrayList<TopicValueResults>(length)
                    for (i in 0 until length) {
                        list.add(TopicValueResults.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        /**
         * Every slot in the new array starts as null.
         */
        override fun newArray(size: Int): Array<LiveBean?> {
            return arrayOfNulls(size)
        }
    }
}
