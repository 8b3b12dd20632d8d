package com.quarenia.common.event

/**
 * Open the home page of user [userId].
 */
data class Go2UserHomePageEvent(val userId: String)
