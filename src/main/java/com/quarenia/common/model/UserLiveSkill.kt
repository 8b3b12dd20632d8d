/*
 * Parcelize generates this record's Parcel read and write from its properties.
 */
package com.quarenia.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserLiveSkill(
    val userId: String,
    val skillStatus: Int,
    val amount: Int,
    val status: Int
) : Parcelable
