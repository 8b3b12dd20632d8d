/*
 * Declares room-control callbacks: starting a live, camera, beauty and quality controls,
 * moderation lists, sharing, reporting and the more-options dialog. Every member is abstract.
 */
package com.branotia.live.interfaces

import com.quarenia.common.model.CreateLiveBean
import com.quarenia.common.model.RoomBean

interface LiveRoomListener {
    fun switchCarmen()

    fun hostLiveStatus(userId: String, status: Int)

    fun startLive(liveBean: CreateLiveBean, moreLinkMic: Boolean)

    fun openBeauty()

    /**
     * hostBlockUser, hostCreateLive, hostCloseLive, hostLiveStatus, updateDiamonds and
     * agoraCallback match LiveImListener's signatures exactly, so one override can serve both.
     */
    fun hostBlockUser(userId: String, blockUserId: String)

    fun hostCreateLive(userId: String)

    fun hostCloseLive(userId: String)

    fun blockUserList()

    fun mute(mute: Boolean)

    fun muteList()

    fun adminList()

    fun quality()

    fun switchCamera(isFront: Boolean)

    fun share()

    fun updateDiamonds(uid: String, diamonds: String)

    fun updateRemoteVideo(uid: Int, url: String)

    /**
     * Takes only a Boolean, unlike LinkMicListener's closeCamera(userId, isAnchor), so a class
     * implementing both needs both overloads.
     */
    fun closeCamera(close: Boolean)

    fun skillList()

    fun agoraCallback(userId: String, status: Int)

    fun changeLiveType(roomBean: RoomBean)

    /**
     * userId defaults to null, so callers may report with content alone. Implementations inherit
     * that default and cannot redeclare it.
     */
    fun report(content: String, userId: String? = null)

    /**
     * 显示更多弹窗
     * */
    fun openMoreDialog(showCloseCamera: Boolean, cameraClosed: Boolean, showQuality: Boolean)

}
