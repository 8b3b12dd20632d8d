package com.quarenia.common.model

/**
 * The user's chat settings: for each conversation [ChatSet.target], whether it is muted
 * ([ChatSet.disturb]) and pinned ([ChatSet.top]).
 */
data class BeanChatManageList(val chatSetList: List<ChatSet>?) {
    data class ChatSet(val target: String, val disturb: Int, val top: Int)
}
