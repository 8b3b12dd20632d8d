/*
 * Pairs the session result list with a single monthly session info object.
 */
package com.quarenia.common.model

import java.util.ArrayList

data class LiveSessionBean(
    val liveSessionResults: ArrayList<LiveSessionResultBean>,
    val liveMonthSessionInfo: LiveMonthSessionInfoBean
)
