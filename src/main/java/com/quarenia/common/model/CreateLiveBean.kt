/*
 * Carries what a host gets back after creating a live stream, and is parcelable so it can be
 * passed between Android components. getRoomBean merges these fields with the current user's
 * profile read from the UserModel singleton.
 */
package com.quarenia.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 主播创建直播成功后，返回的信息类
 */
@Parcelize
data class CreateLiveBean(
    var imId: String = "",
    val token: String,
    val liveId: String,
    val liveName: String,
    val acceptMatch: Int,
    val directionalInvite: Int,
    var userLiveSkill: UserLiveSkill?
) : Parcelable {

    /**
     * 生成RoomBean
     */
    fun getRoomBean(moreLinkMic: Boolean): RoomBean {
        // Arguments are positional, in RoomBean's constructor order. Only moreLinkMic varies,
        // becoming 1 when true and 0 otherwise.
        return RoomBean(
            imId,
            liveId, liveName, UserModel.getInstance().userUid,
            UserModel.getInstance().userhashid, token, UserModel.getInstance().userAvatar,
            UserModel.getInstance().userAvatarFrame, UserModel.getInstance().userName,
            UserModel.getInstance().level, UserModel.getInstance().levelIcon,
            UserModel.getInstance().levelBg, UserModel.getInstance().userDes,
            0, 1, 1, 0, acceptMatch, directionalInvite, "0",
            "", "", "", 0, 1, 1, if (moreLinkMic) 1 else 0,
            0, emptyList(), null, 0, "", "", "",
            userLiveSkill, null
        )
    }
}
