/*
 * Groups the ItemBeanLiveSession entries that belong to one sessionDate string.
 */
package com.quarenia.common.model

import java.util.ArrayList

data class LiveSessionResultBean(
    val sessionDate: String,
    val sessionInfoList: ArrayList<ItemBeanLiveSession>
)
