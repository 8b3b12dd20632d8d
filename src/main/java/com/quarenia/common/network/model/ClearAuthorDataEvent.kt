package com.quarenia.common.network.model

/**
 * The author page must drop what it shows; [authorId] names the author, or the video whose author
 * it is.
 */
class ClearAuthorDataEvent(val authorId: String?)
