/*
 * Collects the live module's shared constants: string keys, a photo request code, live status
 * numbers, and integer event codes grouped into nested objects by feature (general live events,
 * private live, PK and link mic). The same numbers recur across groups, so a code only has a
 * meaning together with the group it is read against.
 */
package com.branotia.live.utils

object LiveConstants {

    const val SP_LIVE_COVER = "live_cover"
    const val SP_LIVE_TITLE = "live_title"
    const val KEY_LIVE_CREATE = "live_create"
    const val KEY_LIVE_POSITION = "live_position"
    const val KEY_LIVE_PRIVATE_TIME="live_private_time"
    const val KEY_LIVE_RESULT = "extra_live_result"
    const val KEY_ROOM_NAME = "room_name"
    const val KEY_ROOM_DEBUG_INFO = "room_debug_info"
    const val KEY_ROOM_PAGE = "room_page"
    const val KEY_ROOM_OWNER_NAME = "room_owner_name"
    const val KEY_ROOM_OWNER_ID = "room_owner_id"
    const val KEY_ROOM_ID = "room_id"
    const val KEY_IS_ROOM_OWNER = "is_room_owner"
    const val KEY_OPEN_GIFT_BAG = "open_gift_bag"

    const val CHOOSE_PHOTO_REQUEST_CODE = 0

    /**
     * Live status values run from 1 to 4; 0 is not assigned here.
     */
    const val LIVE_STATUS_LIVING = 1
    const val LIVE_STATUS_STOP = 2
    const val LIVE_STATUS_CLOSE = 3
    const val LIVE_STATUS_LEAVE = 4

    /**
     * Each entry carries a lowercase string in type, distinct from its capitalised enum name.
     */
    enum class LinkMicListType(val type: String) {
        Apply("apply"),
        Invite("invite")
    }

    object LiveCommonConstants {
        const val HOST_CREATE_LIVE = 1 //主播创建直播
        const val HOST_CLOSE_LIVE = 2 //主播关闭直播
        const val AGORA_CALLBACK = 3 // 声网回调通知自己用户上下麦
        const val HOST_LIVE_STATUS = 4 // 主播中途离开
        const val HOST_BLOCK_USER = 5 // 禁言

    }

    object LivePrivateConstants {
        const val BALANCE_NOT_LEASED = 1 // 余额不足警告
        const val CLOSE_LIVE = 2 // 关闭当前直播
        const val UPDATE_DIAMONDS = 3 //  直播中余额减少
    }

    /**
     * PK codes run from 1 to 9; 1 here is MATCH_OK, while the same value is HOST_CREATE_LIVE in
     * LiveCommonConstants.
     */
    object LivePKConstants {
        const val MATCH_OK = 1 // 匹配成功
        const val MATCH_END = 2 // 对方到计时时间 但原因未知
        const val INVITE_PK = 3 //  被邀请PK
        const val AGREE_PK = 4 // 同意PK
        const val REFUSE_PK = 5 //  拒绝PK
        const val UPDATE_SCORE = 6 // 更新pk数据
        const val RESULT_PK = 7 // PK 结果
        const val COUNTDOWN_PK = 8 // PK 倒计时
        const val JOIN_PK = 9 // PK 跟随
    }

    /**
     * Unlike the other code groups, this one starts at 0 with CLOSE_LINK_MIC and runs to 12
     * without gaps.
     */
    object LinkMicConstants {
        const val CLOSE_LINK_MIC = 0  // 关闭连麦  不能连麦
        const val OPEN_LINK_MIC = 1  // 开启连麦  能连麦
        const val INVITE_LINK_MIC = 2  // 邀请连麦
        const val AGREE_LINK_MIC = 3  // 同意连麦
        const val REFUSE_LINK_MIC = 4  // 拒绝连麦
        const val OPEN_MIC = 5  // 开启麦克风
        const val CLOSE_MIC = 6  // 关闭麦克风
        const val LEAVE_LINK_MIC = 7  // 离开连麦
        const val OPEN_CAMERA = 8  // 开启摄像头
        const val CLOSE_CAMERA = 9  // 关闭摄像头
        const val NEED_APPLY = 10 // 拉起申请连麦的弹框
        const val ENABLE_OPEN_CAMERA = 11 // 摄像头可以开始
        const val CANCEL_LINK_MIC = 12  // 取消邀请连麦
    }
}
