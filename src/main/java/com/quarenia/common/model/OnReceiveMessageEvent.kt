package com.quarenia.common.model

/**
 * A chat message arrived, so unread counts must be shown again.
 */
class OnReceiveMessageEvent
