package com.hyphenate.easeui.model

/**
 * 消息: 用户状态变化
 */
data class RoomMessageForLiveInList(
        val userId: String,//用户userId
        val liveUserId: String,//当前主播userId
        val status: Int,//是否直播 0否 1是
        val blockUserId: String,//当前禁言用户userId
) {
}
