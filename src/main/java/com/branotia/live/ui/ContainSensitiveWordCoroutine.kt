/*
 * Sends chat text to a server-side sensitive-word check and passes it to the chat only when the
 * check answers with code 200.
 */
package com.branotia.live.ui

import com.quarenia.common.model.BeanKeywordPost
import com.quarenia.common.network.model.GlobalModel

suspend fun LiveViewHolder.checkAndSendMessage(content: String) {
    val keywordPost = BeanKeywordPost().apply {
        status = 3
        commentContent = content
    }
    val response = GlobalModel.containSensitiveWord(keywordPost)
    // A null response or any other code drops the message with no feedback.
    if (response != null && response.code == 200) {
        mLiveImPresenter?.sendChatMessage(content)
    }
}
