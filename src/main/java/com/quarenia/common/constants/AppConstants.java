/*
 * Central table of string keys and small integer codes that the rest of the program refers to by
 * name instead of repeating literals. Top-level fields mix several families, told apart by the
 * prefix of the field name, while each nested class groups one set of related keys or codes. Every
 * field is a public static final compile-time constant, and all are Strings apart from the ints in
 * VIDEO_TYPE, HOME_TAB_TYPE and REWARD_TYPE. Because such constants are inlined into the classes
 * that read them, a changed value reaches another class only once that class is recompiled too.
 */
package com.quarenia.common.constants;

/**
 * A String used as a key matches only by exact, case-sensitive content, so the literal text is
 * what counts and the field name is only a handle; two fields holding the same text name one and
 * the same key.
 */
public final class AppConstants {

    /**
     * The navigation keys mix styles: tabIndex and tabChildIndex are camelCase while
     * navigation_action uses underscores, so the casing must be copied exactly when the same key
     * is typed elsewhere.
     */
    public static final String NAVIGATION_INDEX = "tabIndex";
    public static final String NAVIGATION_CHILD_INDEX = "tabChildIndex";
    public static final String NAVIGATION_ACTION = "navigation_action";

    /**
     * The SP_ prefix lives in the field names only; SP_SERVICE_ACCOUNT is service_account and
     * SP_MIC_STATUS is mic_status, and none of the values in this group starts with sp_.
     */
    public static final String ACCOUNT_STR = "account";
    public static final String SP_SERVICE_ACCOUNT = "service_account";
    public static final String USER_PHONE = "user_phone";
    public static final String SP_MIC_STATUS = "mic_status";
    public static final String SP_RECHARGE_LIST = "recharge_list";
    public static final String SP_STORE_CATEGORY_LIST = "store_category_list";


    public static final String VIDEO_ORDER = "video_order";
    public static final String VIDEO_LIST = "video_list";
    public static final String LIVE_LIST = "live_list";
    public static final String VIDEO_BASE = "video_base";
    /**
     * VIDEO_ID and AUTHOR_ID hold the same text as Event.VIDEO_ID and Event.AUTHOR_ID, so either
     * pair names the same key; TOPIC, however, is topic while Event.TOPIC is videoTopic.
     */
    public static final String VIDEO_ID = "videoId";
    public static final String COMMENT_ID = "commentId";
    public static final String AUTHOR_ID = "authorId";
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";
    /**
     * WEBVIEW_TITLE, WEBVIEW_TITLE_URL and CHAT_CURRENT use upper-case values identical to their
     * names, unlike the lower-case values around them; a lower-case copy of the text would not
     * match.
     */
    public static final String WEBVIEW_TITLE = "WEBVIEW_TITLE";
    public static final String WEBVIEW_TITLE_URL = "WEBVIEW_TITLE_URL";
    public static final String CHAT_CURRENT = "CHAT_CURRENT";
    public static final String AUTHOR_NICK_NAME = "author_nick_name";
    public static final String TOPIC = "topic";
    public static final String REPORT_TYPE = "report_type";
    public static final String GAME_INTENT_PAGE = "intent_page";
    public static final String CURRENT_PAGE_TYPE = "currentPageType";
    public static final String KEYWORD = "keyword";
    public static final String KEYWORD_TYPE = "keyword_type";
    public static final String SEARCH_PAGE_TYPE = "search_page_type";
    public static final String EFFECT_CLASSIFY = "effect_classify";
    /**
     * FIRST_OPEN, FIRST_USE_BAG, FIRST_USE_VIDEO and the FIRST_CHARGE_ keys keep camelCase values
     * such as firstOpen and firstChargeList, while the SP_FIRST_ keys further down use snake case
     * such as first_share; the two families never share a value.
     */
    public static final String FIRST_OPEN = "firstOpen";
    public static final String USER_CLICK_PRIVACY_POLICY_AND_PROTOCOL = "click_privacy_policy_and_protocol";
    public static final String FIRST_USE_BAG = "firstUseBag";
    public static final String FIRST_USE_VIDEO = "firstUseVideo";
    public static final String FIRST_CHARGE_SHOW = "firstChargeShow";
    public static final String FIRST_CHARGE_LIST = "firstChargeList";
    public static final String NOTICE_RECEIVE_SWITCH = "notice_receive_switch";
    public static final String DO_NOT_DISTURB = "do_not_disturb";
    /**
     * WATER_MARK_LOCAL_PATH holds download_local_path, text that shares little with its field
     * name, so the key text must be taken from here and not inferred from the name.
     */
    public static final String WATER_MARK_LOCAL_PATH = "download_local_path";
    public static final String SP_SAVE_LOCAL = "save_local";
    public static final String BANNER_INTENT_MISSION = "intent_mission";
    public static final String SP_SKILL_FIRST_TIPS = "skill_first_tips";
    public static final String SP_SKILL_SETTING = "skill_status";
    /**
     * SP_INCREMENT_ID is increment_id while Event.ID is the different text incrementId; the two
     * are distinct keys, and data under one is not found under the other.
     */
    public static final String SP_INCREMENT_ID = "increment_id";
    public static final String SP_FACEBOOK_ADS = "fb_ads";

    /**
     * SP_ONLINE_TIME and SP_ONLINE_TIME_START keep the capital L of onLine in their values; an all
     * lower-case spelling would be a different key.
     */
    public static final String SP_SHOW_TOAST_TIME = "show_toast_time";
    public static final String SP_ONLINE_TIME = "onLine_time";
    public static final String SP_ONLINE_TIME_START = "onLine_time_start";
    public static final String CASH_OUT_DIAMONDS = "cash_out_diamonds";
    public static final String CASH_OUT_COUNT = "cash_out_count";
    /**
     * The value has a lower-case b, myLevelbean, which must be copied exactly.
     */
    public static final String MY_LEVEL_BEAN = "myLevelbean";

    /**
     * The EVENT_ values do not always repeat the TO_ of their names: EVENT_TO_WEB_PAGE is
     * event_web_page and EVENT_TO_RANK is event_rank, while EVENT_TO_LIVE keeps event_to_live, and
     * EVENT_LIVE_TO_RANK drops it, giving event_live_rank.
     */
    public static final String EVENT_TO_WEB_PAGE = "event_web_page";
    public static final String EVENT_TO_LIVE = "event_to_live";
    public static final String EVENT_LIVE_TO_RANK = "event_live_rank";
    public static final String EVENT_TO_RANK = "event_rank";
    public static final String EVENT_TO_AUTHOR = "event_author";
    public static final String EVENT_TO_REPORT = "event_to_report";
    public static final String EVENT_TOP_UP_AGENT = "event_top_up_agent";
    public static final String EVENT_TO_MINI_WINDOW = "event_to_mini_window";
    public static final String EVENT_CLOSE_MINI_WINDOW = "event_close_mini_window";
    public static final String EVENT_CLOSE_LIVE = "event_close_live";
    public static final String EVENT_REFRESH_LIVE_LIST = "event_refresh_live_list";

    public static final String EVENT_TO_MY_LEVEL = "event_my_level";
    public static final String EVENT_TO_INVITE_LIST = "event_to_invite_list";
    /**
     * This key and EVENT_TO_INVITE_LIST are separate values that differ only by the _by_live
     * suffix.
     */
    public static final String EVENT_TO_INVITE_LIST_BY_LIVE = "event_to_invite_list_by_live";
    public static final String EVENT_TO_FANS_LIST = "event_fans_list";
    public static final String EVENT_LIST_COUNT = "event_list_count";
    public static final String EVENT_LIST_REFRESH = "event_list_refresh";
    public static final String EVENT_COMMENT_REPORT = "event_comment_report";

    public static final String EVENT_TO_LOGIN = "event_login";
    public static final String EVENT_TO_MY_WALLET = "event_my_wallet";
    public static final String EVENT_TO_MY_BACKPACK = "event_my_backpack";

    public static final String EVENT_TO_STAR_MISSION = "event_to_star_mission";
    public static final String EVENT_TO_CHAT = "event_chat";
    public static final String EVENT_NETWORK_STATE = "event_network_state";

    public static final String EVENT_TO_FEEDBACK = "event_feedback";

    public static final String EVENT_TO_BIND_PHONE = "event_bind_phone";

    public static final String EVENT_PAUSE_VIDEO = "event_pause_video";
    public static final String EVENT_TO_LIVE_ROOM = "event_live_room";

    public static final String EVENT_HOST_RESUME = "event_host_resume";

    public static final String STORE_TYPE = "store_type";

    /**
     * SWITCH_CHAT_MUTE holds SWITCH_CHAT_MUTE_NOTIFICATIONS, longer than its field name, while the
     * other SWITCH_ keys equal their names; CHAT_PRIVACY returns to lower case.
     */
    public static final String SWITCH_NO_WIFI = "SWITCH_NO_WIFI";
    public static final String SWITCH_CHAT_PIN_TO_TOP = "SWITCH_CHAT_PIN_TO_TOP";
    public static final String SWITCH_CHAT_MUTE = "SWITCH_CHAT_MUTE_NOTIFICATIONS";
    public static final String CHAT_PRIVACY = "chat_privacy";

    /**
     * SP_TEEN_PATTI_GAME_URL, SP_SAME_MUSIC and SP_UUID are the only three SP_ fields whose values
     * begin with sp_; every other SP_ field leaves that prefix out of its text.
     */
    public static final String SP_TEEN_PATTI_GAME_URL = "sp_teen_patti_game_url";

    public static final String SP_WATCHING_VIDEOS_TIME_START = "watching_videos_time_start";
    public static final String SP_WATCHING_VIDEOS_TIME = "watching_videos_time";

    //upis 的充值单号与钻石
    public static final String SP_UPIS_ORDER_CODE = "upis_order_code";
    public static final String SP_UPIS_ORDER_COINS = "upis_order_coins";

    public static final String SP_FIRST_TOP_UP = "first_top_up";

    public static final String SP_PAY_STATUS_PAGE = "pay_status_page";

    /**
     * SP_INVITE_MATCH_SWITCH_SATE below holds this same text with an invite_ prefix, so the two
     * are separate keys.
     */
    public static final String SP_MATCH_SWITCH_SATE = "match_switch_sate";

    public static final String SP_MATCH_DEST_AVATAR = "match_dest_avatar";

    public static final String SP_PK_ID = "pk_id";

    public static final String SP_TRTC_SIGN_KEY = "trtc_sign";

    /**
     * The PARAMS_ values drop the params_ prefix of their names; PARAMS_CALL_TYPE is call_type and
     * PARAMS_HANDS_FREE is hands_free.
     */
    public static final String PARAMS_VIDEO_CHAT_INFO = "video_chat_info";
    public static final String PARAMS_CALL_TYPE = "call_type";
    public static final String PARAMS_HANG_TYPE = "hang_type";
    public static final String PARAMS_HANDS_FREE = "hands_free";


    public static final String SP_SAME_MUSIC = "sp_same_music";
    public static final String SHOOT_SAME_VIDEO_PARAMS = "shoot_same_video_params";

    public static final String SP_VIDEO_DIMENSIONS_INDEX = "video_dimensions_index";

    /**
     * Of the three SP_GOOGLE_ keys only SP_GOOGLE_CALLBACK_URL leaves google out of its value,
     * using the plain callback_url, so the text alone does not tie it to billing.
     */
    public static final String SP_GOOGLE_BILLING_FAIL = "google_billing_fail";
    public static final String SP_GOOGLE_CALLBACK_URL = "callback_url";
    public static final String SP_GOOGLE_PAY_CALLBACK_NUM = "google_pay_callback_num";
    public static final String SP_LINK_ID = "link_id";
    public static final String SP_INSTALL_TIME = "install_time";

    public static final String SP_VIEW_VIDEO_COUNT = "view_video_count";
    public static final String SP_FIRST_SHARE = "first_share";
    public static final String SP_LINK_DATA_DELAYED = "link_data_delayed";
    public static final String SP_GET_LINK_DATA_TIMEOUT = "get_link_data_timeout";
    /**
     * SP_FIRST_COMMENT, SP_FIRST_LIKE and SP_FIRST_GIFT hold exactly the same text as
     * FaceBookEvent.FIRST_COMMENT, FIRST_LIKE and FIRST_GIFT, yet editing one field leaves its
     * twin unchanged; SP_FIRST_TOP_UP, first_top_up, does not equal FaceBookEvent.FIRST_TOPUP,
     * first_topUp.
     */
    public static final String SP_FIRST_COMMENT = "first_comment";
    public static final String SP_FIRST_GIFT = "first_gift";
    public static final String SP_FIRST_SESSION = "first_session";
    public static final String SP_FIRST_LIKE = "first_like";
    public static final String SP_FIRST_TIME = "first_time";
    public static final String SP_FIRST_POST_VIDEO = "first_post_video";
    public static final String SP_PRE_EVENT_REPORT_TIME = "pre_event_report_time";

    public static final String SP_SESSION_COUNT = "session_count";
    public static final String SP_UUID = "sp_uuid";

    public static final String SP_INVITE_MATCH_SWITCH_SATE = "invite_match_switch_sate";
    public static final String SP_REGISTER_GIFT_SHOW = "register_gift_show";
    public static final String SP_INVITE_GIFT = "invite_gift";

    /**
     * Several fields in this group share text and so name one key: AUTHOR_ID and LIVE_USER_ID are
     * both authorId, SKU_ID and PAY_SKU_ID are both skuId, and LINK_TYPE and LIVE_LINK_TYPE are
     * both linkType.
     */
    public static class Event {
        public static final String MESSAGE_ID = "messageId";
        public static final String AUTHOR_ID = "authorId";
        public static final String VIDEO_ID = "videoId";
        public static final String USER_ID = "userId";
        /**
         * TYPE holds videoStatus, LIKED holds videoLiked, ID holds incrementId and IS_LIVE holds
         * liveIs; the field names give little hint of these texts, so they must be copied from
         * here.
         */
        public static final String TYPE = "videoStatus";
        public static final String PLAY_DURATION = "playDuration";
        public static final String PLAY_COUNT = "playCount";
        public static final String DURATION = "duration";
        public static final String LIKED = "videoLiked";
        public static final String ID = "incrementId";
        public static final String CODE = "code";
        public static final String MSG_ID = "msgId";
        public static final String TIME = "time";
        public static final String DATA = "data";
        public static final String MSG_BUSINESS_TYPE = "businessType";
        public static final String SRC_UID = "srcUid";
        public static final String DEST_UID = "destUid";
        public static final String DIAMONDS = "diamonds";
        public static final String PAGE = "page";
        public static final String LINK_CONTENT = "linkContent";
        public static final String LINK_TYPE = "linkType";
        public static final String GAME_ID = "gameId";
        public static final String VIDEO_UPLOAD_ERROR_CODE = "errorCode";
        public static final String VIDEO_UPLOAD_ERROR_MSG = "errorMsg";
        /**
         * REASON_ONE to REASON_FIVE are the strings 1 to 5, not ints, so they equal only Strings
         * with that text; an int must be converted first, for example String.valueOf(3) gives 3,
         * which equals REASON_THREE.
         */
        public static final String REASON = "reason";
        public static final String REASON_ONE = "1";
        public static final String REASON_TWO = "2";
        public static final String REASON_THREE = "3";
        public static final String REASON_FOUR = "4";
        public static final String REASON_FIVE = "5";
        /**
         * REASON_TYPE and LIVE_IM_PK_PARAMS are the snake-case exceptions in this mostly camelCase
         * group, holding reason_type and pk_params.
         */
        public static final String REASON_TYPE = "reason_type";
        public static final String SKU_ID = "skuId";
        public static final String ORDER_ID = "orderId";
        public static final String FAMILY_ID = "familyId";
        public static final String FAMILY_TYPE = "familyType";
        public static final String PAY_AMOUNT = "payAmount";
        public static final String PAY_SKU_ID = "skuId";
        public static final String PAY_WAY = "payWay";
        public static final String WAIT_TIME = "waitTime";
        public static final String SOURCE_RECALL = "sourceRecall";
        public static final String REC_VERSION = "recVersion";
        public static final String INITIAL_PRICE = "initialPrice";
        public static final String SET_PRICE = "setPrice";
        public static final String LIVE_IM_PK_PARAMS = "pk_params";
        public static final String TOPIC = "videoTopic";
        public static final String MISSION_ID = "missionId";
        public static final String TRTC_ENGINE_NULL = "trtcEngineIsNull";// TRTCEngine为空提示
        public static final String NEW_CT_ID = "newCtid";
        public static final String OLD_CT_ID = "oldCtid";
        public static final String IS_LIVE = "liveIs";
        public static final String SHARE_PLATFORM = "sharePlatform";
        public static final String GAME_VERSION = "gameVersion";
        public static final String GAME_FROM_ACTION = "enterAction";
        public static final String GAME_STAGE = "gameStage";
        public static final String GAME_RESULT = "gameResult";
        public static final String GAME_BET = "gameBet";
        public static final String GAME_COINS = "gameCoins";
        public static final String GAME_LIST = "gameList";
        public static final String PK_STATUS = "pkStatus";
        public static final String SCORE = "score";
        public static final String BG_ID = "backgroundId";
        public static final String LIVE_ID = "liveId";
        public static final String LIVE_USER_ID = "authorId";
        public static final String LIVE_LINK_TYPE = "linkType";
        /**
         * The four CDN_ keys are camelCase, and the two whose field names end in USERID end in Uid
         * in the value: cdnPushDestUid and cdnPushSrcUid.
         */
        public static final String CDN_PUSH_URL = "cdnPushUrl";
        public static final String CDN_PULL_URL = "cdnPullUrl";
        public static final String CDN_PUSH_DEST_USERID = "cdnPushDestUid";
        public static final String CDN_PUSH_SRC_USERID = "cdnPushSrcUid";
    }

    /**
     * Each value is the camelCase form of its field name; CLASSNAME is className with a capital N,
     * and IS_SHOW_ACTIONBAR is isShowActionbar with a lower-case b.
     */
    static public final class SingleActivity {
        public static final String TITLE = "title";
        public static final String CLASSNAME = "className";
        public static final String BUNDLE = "bundle";
        public static final String IS_ARROW = "isArrow";
        public static final String IS_SHOW_ACTIONBAR = "isShowActionbar";
        public static final String IS_TRANS_STATUS_BAR = "isTransStatusBar";
    }

    /**
     * Plain int codes, 0 for ITEM_TYPE_VIDEO and 1 for ITEM_TYPE_LIVE; as compile-time constants
     * they can label case arms of a switch on an int, and any other int matches neither.
     */
    public static class VIDEO_TYPE {
        public static final int ITEM_TYPE_VIDEO = 0;
        public static final int ITEM_TYPE_LIVE = 1;
    }

    /**
     * The five entries are numbered 0 to 4 in declaration order with no gaps; each number is a
     * literal, so moving a line does not renumber it, and a new entry must pick an unused value by
     * hand.
     */
    public static class HOME_TAB_TYPE {
        public static final int TRENDING_VIDEO = 0;
        public static final int HASHTAG = 1;
        public static final int MAKER_VIDEO = 2;
        public static final int INBOX = 3;
        public static final int ME = 4;
    }

    /**
     * REWARD_TYPE reuses 0 and 1, the same ints as VIDEO_TYPE, so an int alone cannot tell which
     * group it came from; the surrounding code must.
     */
    public static class REWARD_TYPE {
        public static final int FIRST_CHARGE_REWARD = 0;
        public static final int SYSTEM_REWARD = 1;
    }

    /**
     * Each value equals its upper-case field name exactly.
     */
    public static class CATEGORY_TYPE {
        public static final String INVITATION_GIFT_PACK = "INVITATION_GIFT_PACK";//邀请礼包
        public static final String REGISTER_GIFT_PACK = "REGISTER_GIFT_PACK";//注册礼包
        public static final String FIRST_RECHARGE_GIFT_PACK = "FIRST_RECHARGE_GIFT_PACK";//首充礼包
    }

    /**
     * RECOMMEND is the one entry whose value, recommend_in_for_u, differs from its field name;
     * every other value is the lower-case form of its name.
     */
    public static class EnterLiveRoomType {
        public static final String AVATAR_ON_VIDEO = "avatar_on_video";
        public static final String AVATAR_IN_PROFILE = "avatar_in_profile";
        public static final String AVATAR_IN_LEADERBOARD = "avatar_in_leaderboard";
        public static final String LIVE_ROOM_LIST = "live_room_list";
        public static final String RECOMMEND = "recommend_in_for_u";
        public static final String NOTIFICATION = "notification";
        public static final String AVATAR_IN_SEARCH = "avatar_in_search";
    }

    /**
     * Every value is the lower-case form of its field name; WEB and WEB_POP are different keys
     * even though one text starts with the other.
     */
    public static class PUSH_ACTION {
        public static final String HOME_FOLLOW = "home_follow";
        public static final String HOME_RECOMMEND = "home_recommend";
        public static final String SMALL_VIDEO_DETAILS = "small_video_details";
        public static final String CHAT_CONVERSATION = "chat_conversation";
        public static final String WEB = "web";
        public static final String WEB_POP = "web_pop";
    }

    /**
     * Field names here are camelCase and equal their values exactly, unlike the upper-case field
     * names used elsewhere in this file.
     */
    public static class FIREBASE_COMTE_CONFIG {
        public static final String faceUnityARStickerSDK = "faceUnityARStickerSDK";
        public static final String faceUnityBeautySDK = "faceUnityBeautySDK";
        public static final String cashOut = "cashOut";
    }

    /**
     * Values keep mixed case, such as first_signUp and first_topUp, and match only with that exact
     * casing.
     */
    public static class FaceBookEvent {
        public static final String FIRST_SIGNUP = "first_signUp";
        public static final String FIRST_TOPUP = "first_topUp";
        public static final String TOPUP = "topUp";

        public static final String FIRST_POST = "first_post";
        public static final String ACT_AT_7D = "act_at_7D";

        /**
         * Each VIEW_LT key ends in 1stSEN with upper-case SEN, and VIEW_X_VIDEO keeps its capitals
         * in view_X_Video.
         */
        public static final String VIEW_LT10_1STSEN = "view_LT10_1stSEN";
        public static final String VIEW_LT20_1STSEN = "view_LT20_1stSEN";
        public static final String VIEW_LT30_1STSEN = "view_LT30_1stSEN";
        public static final String VIEW_LT50_1STSEN = "view_LT50_1stSEN";
        public static final String VIEW_LT5_1STSEN = "view_LT5_1stSEN";
        public static final String VIEW_LT3_1STSEN = "view_LT3_1stSEN";
        public static final String VIEW_LT12_1STSEN = "view_LT12_1stSEN";
        public static final String VIEW_LT24_1STSEN = "view_LT24_1stSEN";
        public static final String VIEW_X_VIDEO = "view_X_Video";

        public static final String FIRST_LIKE = "first_like";
        public static final String FIRST_COMMENT = "first_comment";
        public static final String FIRST_SHARE_SM = "first_share_SM";
        /**
         * The ACT_AT_ keys, here and ACT_AT_7D above, end in an upper-case D, as in act_at_3D.
         */
        public static final String ACT_AT_3D = "act_at_3D";
        public static final String ACT_AT_14D = "act_at_14D";
        public static final String ACT_AT_30D = "act_at_30D";
        public static final String ACT_AT_2D = "act_at_2D";
        public static final String ACT_AT_5D = "act_at_5D";
        public static final String FIRST_GIFT = "first_gift";
    }

    /**
     * Parameter names are camelCase and must match exactly; PARAM_NAME_SRC_TEXTURE_ID is
     * srcTextureId and PARAM_NAME_LICENSE_KEY is licenseKey.
     */
    public static class TRTC_ABOUT {
        public static final String PARAM_NAME_CONTEXT = "context";
        public static final String PARAM_NAME_FRAME_WIDTH = "frameWidth";
        public static final String PARAM_NAME_FRAME_HEIGHT = "frameHeight";
        public static final String PARAM_NAME_SRC_TEXTURE_ID = "srcTextureId";
        public static final String PARAM_NAME_LICENSE_URL = "licenseUrl";
        public static final String PARAM_NAME_LICENSE_KEY = "licenseKey";
    }
}
