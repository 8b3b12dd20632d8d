/*
 * Declares twenty-one room signalling callbacks, all abstract, so an implementer must override
 * each one even when it ignores the event. Most of them pass the other party as a nullable id and
 * name pair, together with the index, room id, product id or gift id that the event concerns.
 */
package com.branotia.live.interfaces

/**
 * Room signalling callbacks: members, peers, gifts, seats and PK invitations.
 */
interface RtmMessageListener {

    fun onRtmLeaveMessage()

    fun onRtmMemberCountUpdated(memberCount: Int)

    /**
     * The map is keyed by peer id with an Int status for each peer, and the map itself may be
     * null.
     */
    fun onRtmPeersOnlineStatusChanged(map: MutableMap<String, Int>?)

    fun onRtmTokenExpired()

    fun onRtmChannelMessageReceived(peerId: String?, peerName: String?, msg: String?)

    fun onRtmConnectionStateChanged(state: Int, reason: Int)

    fun onRtmProductPurchased(productId: String?, count: Int)

    fun onRtmProductStateChanged(productId: String?, state: Int)

    fun onRtmGiftMessage(senderId: String?, senderName: String?, receiverId: String?, receiverName: String?, giftId: Int)

    fun onRtmOwnerStateChanged(userId: String?, userName: String?, uid: Int, enableAudio: Int, enableVideo: Int)

    /**
     * These four callbacks share one signature, a Long processId plus user id, name and index, so
     * one implementation can serve all of them.
     */
    fun onRtmApplicationRejected(processId: Long, userId: String?, userName: String?, index: Int)

    fun onRtmApplicationAccepted(processId: Long, userId: String?, userName: String?, index: Int)

    fun onRtmInvitationAccepted(processId: Long, userId: String?, userName: String?, index: Int)

    fun onRtmInvitationRejected(processId: Long, userId: String?, userName: String?, index: Int)

    fun onRtmSeatInvited(userId: String?, userName: String?, index: Int)

    fun onRtmSeatApplied(userId: String?, userName: String?, index: Int)

    fun onRtmPkRejectedByTargetHost(userId: String?, userName: String?, roomId: String?)

    fun onRtmPkAcceptedByTargetHost(userId: String?, userName: String?, roomId: String?)

    fun onRtmPkReceivedFromAnotherHost(userId: String?, userName: String?, roomId: String?)

    fun onRtmHostLeaveSeat(userId: String?, userName: String?, index: Int)

    fun onRtmOwnerForceLeaveSeat(userId: String?, userName: String?, index: Int)
}
