/*
 * Sends a chat message only after the server's sensitive-word check accepts it.
 */
package com.branotia.live.ui

import com.quarenia.common.model.BeanKeywordPost
import com.quarenia.common.network.model.GlobalModel

internal suspend fun sendSensitiveWordCheck(holder: TRTCLiveViewHolder, text: String) {
    val model = BeanKeywordPost().apply {
        status = 3
        commentContent = text
    }
    val res = GlobalModel.containSensitiveWord(model)
    // A null result or a non-200 code drops the message silently.
    if (res != null && res.code == 200) {
        holder.mLiveImPresenter?.sendChatMessage(text)
    }
}
