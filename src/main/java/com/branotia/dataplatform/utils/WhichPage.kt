/*
 * Holds string keys that name app pages, kept as constants in a companion object so callers read
 * them as WhichPage.PAGE_X without an instance. The string value is what matters when keys are
 * compared, and it often differs from the constant name.
 */
package com.branotia.dataplatform.utils

/**
 * Abstract with a private constructor, so it cannot be instantiated and cannot be subclassed from
 * outside; only the companion constants are usable.
 */
abstract class WhichPage private constructor() {
    companion object {
        /**
         * 未找到
         */
        const val PAGE_UNKNOWN = "unknown"
        /**
         * 登录
         */
        const val PAGE_LOGIN = "login"
        /**
         * 推荐
         */
        const val PAGE_HOME_RECOMMEND = "video_trending"
        /**
         * 关注
         */
        const val PAGE_HOME_FOLLOW = "video_followed"
        /**
         * 个人中心
         */
        const val PAGE_TAB_ME = "me"
        /**
         * 消息
         */
        const val PAGE_TAB_INBOX = "inbox"
        /**
         * 话题
         */
        const val PAGE_TAB_HASHTAG = "hashtag"
        const val PAGE_WALLET = "wallet"
        const val PAGE_PLAYER_VIDEO = "play_video"
        const val PAGE_VIDEO_SELECT = "video_select"
        /**
         * The value does not follow the name: PAGE_VIDEO_RECORDER is "video_shoot" and
         * PAGE_VIDEO_UPLOAD is "upload_video".
         */
        const val PAGE_VIDEO_RECORDER = "video_shoot"
        const val PAGE_VIDEO_UPLOAD = "upload_video"
        /**
         * 话题视频
         */
        const val PAGE_TOPIC_VIDEO = "hashtag_list"
        /**
         * 同音乐视频
         */
        const val PAGE_TOPIC_MUSIC = "same_music_list"
        const val PAGE_GIFT_LEADER_BOARD = "all_leader_board"
        const val PAGE_LIVE = "live_home"
        const val PAGE_VIDEO_GIFT_RANK = "combo_gifter_ranking"
        const val PAGE_NEW_USER_CHOOSE = "new_user_choose"
        const val PAGE_NEW_USER_RECOMMEND_FOLLOW = "new_user_recommend"
        const val PAGE_INVITE_FRIEND = "invite_friend"
        /**
         * The value is "userprofile", not a form of the constant name.
         */
        const val PAGE_AUTHOR_PROFILE = "userprofile"
        const val PAGE_SETTING = "setting"
        const val PAGE_DAILY_MISSION = "daily_mission"

        /**
         * 公会
         */
        const val PAGE_FAMILY_LATEST = "family_latest"
        /**
         * 热门
         */
        const val PAGE_FAMILY_HOT = "family_hot"
        /**
         * 推荐
         */
        const val PAGE_FAMILY_FEATURED = "family_featured"
        /**
         * 公会详情
         */
        const val PAGE_FAMILY_DETAIL = "family_detail"
        const val PAGE_SEARCH_USER = "search_user"
        const val PAGE_FAMILY_LEADER_BOARD = "family_leader_board"
        /**
         * 公会任务
         */
        const val PAGE_FAMILY_MISSION = "family_mission"
    }

}
