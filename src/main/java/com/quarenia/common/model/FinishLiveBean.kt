/*
 * Parcelable summary of an ended live stream: the duration as text, plus diamond, fan, audience,
 * speaker and gift counts.
 */
package com.quarenia.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinishLiveBean(
    val liveTime: String,
    val diamonds: Int,
    val fansNumber: Int,
    val audienceTotal: Int,
    val toSpeakTotal: Int,
    val sendGiftTotal: Int,
) : Parcelable
