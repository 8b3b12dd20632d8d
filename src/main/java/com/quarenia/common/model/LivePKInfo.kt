/*
 * Holds one side's view of a PK session between two live streamers: the local user's identity, the
 * opponent (dest) identity, tokens, countdown, per-side reward rankings, diamond totals and
 * status. Both companion factories build a self-only placeholder with every PK field blank (empty
 * strings, zero numbers, empty lists, pkStatus 0), isAnchor set to true and srcUid equal to
 * userId. Many properties are var, so callers can fill in opponent and session details on the same
 * instance afterwards.
 */
package com.quarenia.common.model

/**
 * As a data class, equals, hashCode and copy use every constructor property, mutable ones
 * included, so changing a var alters the instance's hash. Properties without defaults must always
 * be passed.
 */
data class LivePKInfo(
    var userId: String,
    var userAvatar: String = "",
    var userAvatarFrame: String = "",
    val nickname: String,
    var destAvatar: String? = "",
    var destAvatarFrame: String? = "",
    var destNickname: String = "",
    val userRating: String,
    var imId: String? = "",
    var destLiveId: String? = "",
    val srcToken: String,
    val destToken: String,
    var pkId: String,
    var destUid: String,
    var countdown: Long,
    val rankUser: List<LivePKRewardBoardInfo>,
    val diamondsTotal: Int,
    var victory: Int,
    val linkId: String,
    var isAnchor: Boolean = false, // 是否是主播
    val destRankUser: List<LivePKRewardBoardInfo>,
    val srcRankUser: List<LivePKRewardBoardInfo>,
    val srcDiamondsTotal: Int,
    val destDiamondsTotal: Int,
    val srcUid: String,
    val pkStatus: Int,
    var cdnPullUrl: String?
) {

    companion object {
        /**
         * Takes the identity from a RoomBean; its userId fills both userId and srcUid, marking
         * this side as the source.
         */
        fun getSelfPKInfo(roomBean: RoomBean) = LivePKInfo(
            userId = roomBean.userId,
            userAvatar = roomBean.avatar,
            userAvatarFrame = roomBean.avatarFrame,
            nickname = roomBean.nickname,
            destAvatar = "",
            destAvatarFrame = "",
            destNickname = "",
            userRating = "",
            imId = "",
            destLiveId = "",
            srcToken = "",
            destToken = "",
            pkId = "",
            destUid = "",
            countdown = 0,
            rankUser = emptyList(),
            diamondsTotal = 0,
            victory = 0,
            linkId = "",
            isAnchor = true,
            destRankUser = emptyList(),
            srcRankUser = emptyList(),
            srcDiamondsTotal = 0,
            destDiamondsTotal = 0,
            srcUid = roomBean.userId,
            pkStatus = 0,
            cdnPullUrl = "",
        )

        /**
         * Same blank layout, but the identity comes from UserModel.getInstance(), read separately
         * for each field.
         */
        fun getSelfPKInfo(): LivePKInfo = LivePKInfo(
            userId = UserModel.getInstance().userUid,
            userAvatar = UserModel.getInstance().userAvatar,
            userAvatarFrame = UserModel.getInstance().userAvatarFrame,
            nickname = UserModel.getInstance().userName,
            destAvatar = "",
            destAvatarFrame = "",
            destNickname = "",
            userRating = "",
            imId = "",
            destLiveId = "",
            srcToken = "",
            destToken = "",
            pkId = "",
            destUid = "",
            countdown = 0,
            rankUser = emptyList(),
            diamondsTotal = 0,
            victory = 0,
            linkId = "",
            isAnchor = true,
            destRankUser = emptyList(),
            srcRankUser = emptyList(),
            srcDiamondsTotal = 0,
            destDiamondsTotal = 0,
            srcUid = UserModel.getInstance().userUid,
            pkStatus = 0,
            cdnPullUrl = ""
        )
    }
}
