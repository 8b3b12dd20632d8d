package com.quarenia.common.network.model

/**
 * The list a video page was opened from; [type] is the value passed as the "pageType" extra.
 */
enum class UserPageType(val type: String) {
    Empty("empty"),
    MSG_TIP_COMMENT("msg_tip_comment"),
    MSG_TIP_LIKE("msg_tip_like"),
    MSG_TIP_AT("msg_tip_at"),
    LIST_COLLECT("list_collect"),
    LIST_HISTORY("list_history"),
    LIST_PRODUCT("list_product"),
    LIST_TOPIC("list_topic"),
    LIST_HASH_TAG("list_hash_tag"),
    LIST_PRODUCT_AUTHOR("list_product_author"),
    LIST_COLLECT_AUTHOR("list_collect_author")
}
