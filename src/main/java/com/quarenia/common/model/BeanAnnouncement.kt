package com.quarenia.common.model

/**
 * A notice shown when the app starts (show == 1); with intercept == 1 confirming it closes the
 * app.
 */
data class BeanAnnouncement(
    val show: Int,
    val title: String,
    val content: String,
    val button: String,
    val intercept: Int
)
