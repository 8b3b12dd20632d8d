/*
 * Holds one live room's state for a user: identity, display data, status flags stored as 0/1
 * integers and an optional PK match result. Boolean accessors read the integer flags, and setters
 * write 1 or 0 back into them. Two builder methods copy selected fields into PK and user-info
 * models and fill every other position with empty strings, zeros, false or an empty list.
 */
package com.quarenia.common.model

import android.text.TextUtils
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.utils.Utils

/**
 * The liveType default is read from BaseApplication when an instance is constructed without that
 * argument.
 */
data class RoomBean(

    var imId: String? = "",//im聊天id
    var liveId: String,//直播id
    val liveName: String,//直播名称
    val userId: String,//用户ID
    val hashId: String?,//用户hashId
    val token: String,//语音通话token
    val avatar: String,//用户头像
    val avatarFrame: String="",//头像框
    val nickname: String,//用户昵称
    val level: Int,//用户等级
    val levelIcon: String?,//用户等级Icon
    val iconColorRange: String?,//用户等级背景颜色
    val des: String,//直播描述
    val fansNumber: Int,//粉丝数量
    var followStatus: Int,//关注状态
    val liveStatus: Int, // 直播状态
    val audienceId: Int, // 观众id
    val acceptMatch: Int, // 是否允许匹配，1允许，0不允许
    val directionalInvite: Int, // 是否支持定向邀请，1支持，0不支持
    private val bannedStatus: String?,//用户禁言状态："1" 为禁言
    val userJoinEffect: String?,//特效代码
    val userJonEffectCover: String?,//特效封面图片
    val userJoinEffectName: String?,//特效名称
    var enabledLinkMic: Int = 0, //是否开启连麦，0-false ；1-true
    var needApplyLinkMic: Int = 1, //是否需要申请连麦，0-false；1-true, 默认开启
    var enabledCamera: Int = 1, //是否可以打开摄像头，0-false；1-true, 默认1
    var linkType: Int = 0,  //主播连麦类型
    var diamondsTotal: Int = 0, // 收到的钻石数量
    val videoDefinition: List<VideoDefinition>,
    var joinDestUidLiveResult: JoinPKInfo?,
    var userStatus: Int = 0,// 用户状态，大于0为管理员
    var cdnPullUrl: String = "",// cdn 拉流地址
    var cdnPullUrlOther: String?,// 主播cdn 拉流地址
    var liveType: String = BaseApplication.instance().mOpenLivePermissions,
    var userLiveSkill: UserLiveSkill?,
    var debugInfo: DebugInfoBean?,
) {

    // Returns null for a null or empty range; otherwise splits on commas, so "a,b" yields the
    // two-element array ["a", "b"].
    fun getLevelBgColor(): Array<String>? {
        return if (TextUtils.isEmpty(iconColorRange)) null else
            iconColorRange?.split(",".toRegex())?.toTypedArray()
    }

    // 判断是否为管理员
    fun isAdmin(): Boolean = userStatus.compareTo(0) > 0

    // Falls back to an empty string when Utils.getFormatExp returns null.
    fun getDiamonds(): String = Utils.getFormatExp(diamondsTotal) ?: ""

    // Only the exact string "1" counts as muted; null and any other value read as not muted.
    fun isMute(): Boolean = bannedStatus == "1"//是否禁言

    // Like the other flag accessors, this compares to exactly 1, so a value such as 2 reads as
    // false.
    fun isLinkMic(): Boolean = enabledLinkMic == 1//是否开启连麦

    fun isAllowMatch(): Boolean = acceptMatch == 1 //是否开启匹配, 0不开启 1开启

    fun needApplyLinkMic(): Boolean = needApplyLinkMic == 1 //需要申请上麦

    fun enabledOpenCamera(): Boolean = enabledCamera == 1 //是否可以允许使用镜头. 默认为true

    // Writes 1 or 0 so the flag round-trips through enabledOpenCamera.
    fun setEnableOpenCamera(enable: Boolean) {
        enabledCamera = if (enable) 1 else 0
    }

    // Returns null when there is no PK result; otherwise pairs this room's own user fields with
    // the opponent and PK fields taken from joinDestUidLiveResult.
    fun getLiveInfo(): LivePKInfo? {
        return if (joinDestUidLiveResult == null) null else LivePKInfo(
            userId,
            if (!avatar.isNullOrEmpty()) avatar else "",
            if (!avatarFrame.isNullOrEmpty()) avatarFrame else "",
            nickname,

            joinDestUidLiveResult!!.destAvatar,
            joinDestUidLiveResult!!.destAvatarFrame,
            joinDestUidLiveResult!!.destNickname,
            "",
            imId,
            "",
            "",
            "",

            joinDestUidLiveResult!!.pkId,
            joinDestUidLiveResult!!.destUid,
            joinDestUidLiveResult!!.countdown,
            emptyList(),
            0,
            0,
            "",
            false,
            joinDestUidLiveResult!!.destRankUser,
            joinDestUidLiveResult!!.srcRankUser,

            joinDestUidLiveResult!!.srcDiamondsTotal,
            joinDestUidLiveResult!!.destDiamondsTotal,
            joinDestUidLiveResult!!.srcUid,
            joinDestUidLiveResult!!.pkStatus,
            joinDestUidLiveResult!!.cdnPullUrl,
        )
    }

    // Copies only the user id, avatar, frame, nickname and level; the !! on userLiveSkill throws
    // NullPointerException unless it is set before the call.
    fun getLiveUserInfo(): LiveUserInfo {
        return LiveUserInfo(
            userId,
            if (!avatar.isNullOrEmpty()) avatar else "",
            if (!avatarFrame.isNullOrEmpty()) avatarFrame else "",
            nickname,
            level,
            "",
            "",
            "",
            "",
            0,
            "",
            "",
            0,
            "",
            "",
            0,
            "",
            userLiveSkill!!,
            false
        )
    }

    // Writes 1 or 0 so the flag round-trips through needApplyLinkMic().
    fun setNeedApplyLinkMic(need: Boolean) {
        needApplyLinkMic = if (need) 1 else 0
    }
}
