package com.quarenia.common.model

/**
 * A recorded voice message to send: its file and length in seconds.
 */
data class SendVoiceEvent(val url: String?, val length: Int)
