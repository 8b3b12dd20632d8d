/*
 * Carries a topic id and name across Android Parcel boundaries, writing and reading the two fields
 * by hand in a fixed order.
 */
package com.quarenia.common.model

import android.os.Parcel
import android.os.Parcelable

data class TopicValueResults(val liveTopicId: Int, val topicName: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicValueResults> {
            override fun createFromParcel(parcel: Parcel): TopicValueResults {
                return TopicValueResults(parcel)
            }

            override fun newArray(size: Int): Array<TopicValueResults?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them, int then string; a null string in
     * the parcel throws here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(liveTopicId)
        parcel.writeString(topicName)
    }

    override fun describeContents(): Int {
        return 0
    }

}
