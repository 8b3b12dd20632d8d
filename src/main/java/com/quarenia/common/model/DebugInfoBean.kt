/*
 * Parcelable holder of three debug strings: strategy, queue reason and related queue.
 */
package com.quarenia.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DebugInfoBean(
    val strategy: String,
    val queueReason: String,
    val relatedQueue: String
) : Parcelable
