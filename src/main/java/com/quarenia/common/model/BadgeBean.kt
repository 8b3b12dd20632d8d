package com.quarenia.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 功能：徽章bean
 */
@Parcelize
data class BadgeBean(val icon: String, val des: String) : Parcelable
