package com.branotia.live.utils

/**
 * Push and play addresses of the TRTC rooms for V2TXLivePusher/V2TXLivePlayer. The stream id is
 * the room owner's id; the user signature is the room token.
 */
object URLUtils {

    private const val TRTC_BASE = "trtc://cloud.tencent.com/"
    private const val ROOM_BASE = "room://cloud.tencent.com/rtc"

    private fun sdkAppId(): Int = TRTCEngine.mTRTCParams?.sdkAppId ?: 0

    /**
     * isRoom: join the owner's room (strroomid = streamId) instead of addressing the stream.
     */
    fun generatePushUrl(streamId: String, userId: String, userSig: String, isRoom: Boolean): String {
        return if (isRoom) {
            "$ROOM_BASE?sdkappid=${sdkAppId()}&strroomid=$streamId&userid=$userId&usersig=$userSig"
        } else {
            "${TRTC_BASE}push/$streamId?sdkappid=${sdkAppId()}&userid=$userId&usersig=$userSig"
        }
    }

    fun generatePlayUrl(streamId: String, userId: String, userSig: String, isRoom: Boolean): String {
        return if (isRoom) {
            "$ROOM_BASE?sdkappid=${sdkAppId()}&strroomid=$streamId&userid=$userId&usersig=$userSig"
        } else {
            "${TRTC_BASE}play/$streamId?sdkappid=${sdkAppId()}&userid=$userId&usersig=$userSig&appscene=live"
        }
    }
}
