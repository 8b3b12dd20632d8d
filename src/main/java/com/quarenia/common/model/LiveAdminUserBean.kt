package com.quarenia.common.model

/**
 * 房间管理员
 */
data class LiveAdminUserBean(
    val total: Int,//所有数量
    val limitQuantity: Int,//可添加管理员数量
    val liveRoomAdminResults: List<LiveUserInfo>?,
    val userBlackListInformations: List<LiveUserInfo>?,
)
