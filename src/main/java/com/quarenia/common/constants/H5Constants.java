/*
 * Builds the addresses of the web pages the app opens, such as the leaderboard, diamond document,
 * game page and legal agreements. Most builders switch on AppEnvironment.getServerApiEnvironment()
 * to pick a base address from H5_TEST, H5_PRODUCT or ApiDomain.Temp.TEMP_URL for the Test, Product
 * and Custom environments, then append query parameters. The invite-rule and family-description
 * getters instead join the current official-site domain from ApiDomainManager with a fixed path on
 * every call. The fields of the two nested classes read their domains once, when each class is
 * first initialized.
 */
package com.quarenia.common.constants;

import android.text.TextUtils;

import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.api.ApiDomain;
import com.quarenia.common.network.api.ApiDomainManager;
import com.quarenia.common.utils.AppEnvironment;

public class H5Constants {

    //VS的邀请码背景
    public static final String inviteBgUrl = "http://cdn.example/banners/bg_invite_pro.webp?";
    //VS运营活动页头部banner
    public static final String missionBannerUrl = "https://cdn.example/banners/bg_mission_banner_pro_new.webp?";

    public static final String bgHead = "http://media.example/resources/background/0.png";
    //App图标的地址
    public static final String logoUrl = "http://cdn.example/resources/Trendo_500.png";

    /**
     * These are paths only; getInviteRule and getFamilyDesc prefix them with the domain, giving
     * for example domain + "/agreement/invitationRule".
     */
    public static final String INVITE_RULE = "/agreement/invitationRule";
    public static final String FAMILY_DESC = "/agreement/familyDescription";


    //邀请规则
    public static String getInviteRule() {
        // The domain is fetched on every call, so a domain changed at run time is picked up here,
        // unlike the static fields in H5_TEST and H5_PRODUCT.
        return ApiDomainManager.getGuanWangDomain() + INVITE_RULE;
    }

    //家族简介
    public static String getFamilyDesc() {
        return ApiDomainManager.getGuanWangDomain() + FAMILY_DESC;
    }

    /**
     * The value ends with "sourceMediaId=", so callers append the media id directly.
     */
    public static final String videoPlay = "http://h5.example/video?sourceMediaId=";

    /***********************************************
     * 排行榜
     **********************************************/
    public static String getLeaderBoardUrl(String token, String leaderBordUrl, int statusBarHeight) {
        StringBuilder builder = new StringBuilder();
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
            // default for the current environment. For an environment outside the three cases
            // nothing is appended, and the result begins with the query string.
            if (TextUtils.isEmpty(leaderBordUrl)) {
                switch (AppEnvironment.getServerApiEnvironment()) {
                    case Test:
                        builder.append(H5_TEST.LEADER_BOARD_URL);
                        break;
                    case Product:
                        builder.append(H5_PRODUCT.LEADER_BOARD_URL);
                        break;
                    case Custom:
                        builder.append(ApiDomain.Temp.TEMP_URL);
                        break;
                }
            } else {
                builder.append(leaderBordUrl);
            }
        // The query is always started with "?", so the base address is expected to carry no query
        // of its own. Example: base ".../app/leader-board", height 24 and token "Bearer abc" give
        // ".../app/leader-board?statusBarHeight=24&token=abc", followed by "&userId=..." when a
        // user id is set.
        builder.append("?statusBarHeight=");
        builder.append(statusBarHeight);
        if (!TextUtils.isEmpty(token)) {
            // Removes every "Bearer" occurrence and then trims surrounding spaces, so both "Bearer
            // abc" and "abc" produce "abc".
            token = token.replace("Bearer", "").trim();
            builder.append("&token=");
            builder.append(token);
        }
        // The user id comes from the UserModel singleton rather than from a parameter, and it is
        // left out while it is null or empty.
        if (!TextUtils.isEmpty(UserModel.getInstance().getUserUid())) {
            builder.append("&userId=");
            builder.append(UserModel.getInstance().getUserUid());
        }
        return builder.toString();
    }

    /***********************************************
     * 钻石产品文档
     **********************************************/
    public static String getDiamondUrl(int statusBarHeight) {
        String url = "";
            switch (com.quarenia.common.utils.AppEnvironment.getServerApiEnvironment()) {
                case Test:
                    url = H5_TEST.DIAMOND_DOC_URL;
                    break;
                case Product:
                    url = H5_PRODUCT.DIAMOND_DOC_URL;
                    break;
                // Custom has no break and falls into default, which only breaks, so the Temp
                // address is kept. If no case matches, url stays "" and the result is just
                // "?statusBarHeight=N".
                case Custom:
                    url = ApiDomain.Temp.TEMP_URL;
                default:
                    break;
            }
        url += "?statusBarHeight=" + statusBarHeight;
        return url;
    }


    /**************************************************************************************************
     * 游戏静态页面
     *************************************************************************************************/
    /***********************************************
     * 游戏页面
     **********************************************/
    public static String getGameUrl(String gameId) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id such as "7a".
        return getGameUrl(Integer.parseInt(gameId));
    }

    public static String getGameUrl(int gameId) {
        String url = "";
            switch (com.quarenia.common.utils.AppEnvironment.getServerApiEnvironment()) {
                case Test:
                    url = H5_TEST.GAME_URL;
                    break;
                case Product:
                    return "http://game.example?gameId=" + gameId;
                case Custom:
                    url = ApiDomain.Temp.TEMP_URL;
                default:
                    break;
            }
        url += "?gameId=" + gameId;
        return url;
    }


    /***********************************************
     * 隐私协议
     **********************************************/
    public static String getPrivacyPolicy() {
        // url starts as null and stays null when no case matches, so callers of this getter and
        // the two below must handle a null address.
        String url = null;
            switch (com.quarenia.common.utils.AppEnvironment.getServerApiEnvironment()) {
                case Test:
                    url = H5_TEST.PRIVACYAGREEMENT;
                    break;
                case Product:
                    url = H5_PRODUCT.PRIVACYAGREEMENT;
                    break;
                case Custom:
                    url = ApiDomain.Temp.TEMP_URL;
                    break;
                default:
                    break;
            }
        return url;
    }

    /***********************************************
     * Community Rules
     **********************************************/
    public static String getCommunityRules() {
        String url = null;
            switch (com.quarenia.common.utils.AppEnvironment.getServerApiEnvironment()) {
                case Test:
                    url = H5_TEST.COMMUNITY_RULES;
                    break;
                case Product:
                    url = H5_PRODUCT.COMMUNITY_RULES;
                    break;
                case Custom:
                    url = ApiDomain.Temp.TEMP_URL;
                    break;
                default:
                    break;
            }
        return url;

    }

    /***********************************************
     * App使用协议
     **********************************************/
    public static String getUserAgreement() {
        String url = null;
            switch (com.quarenia.common.utils.AppEnvironment.getServerApiEnvironment()) {
                case Test:
                    url = H5_TEST.USERAGREEMENT;
                    break;
                case Product:
                    url = H5_PRODUCT.USERAGREEMENT;
                    break;
                case Custom:
                    url = ApiDomain.Temp.TEMP_URL;
                    break;
                default:
                    break;
            }
        return url;
    }


    /**
     * These are the addresses for the Test environment. Fields built from ApiDomainManager are
     * computed once, when this class is first initialized, so later domain changes do not reach
     * them.
     */
    public static class H5_TEST {
        public static final String GAME_URL = "http://game.example";
        public static final String GAME_INDEX_URL = "https://h5-test-app.example/tp/pages/teenPatti/index";
        /**
         * "record" and "rules" are bare path segments, not full addresses, and nothing here joins
         * them to GAME_URL or GAME_INDEX_URL.
         */
        public static final String GAME_HISTORY_URL = "record";
        public static final String GAME_RULES_URL = "rules";


        public static final String USERAGREEMENT = ApiDomainManager.getGuanWangDomain() + "/agreement/service";
        public static final String PRIVACYAGREEMENT = ApiDomainManager.getGuanWangDomain() + "/agreement/privacy";
        public static final String COMMUNITY_RULES = ApiDomainManager.getGuanWangDomain() + "/agreement/community_rules";

        public static final String LEADER_BOARD_URL = "http://h5-test.example/app/leader-board";
        public static final String DIAMOND_DOC_URL = "http://h5-test.example/app/doc/diamond";
        /**
         * This address is built on the H5 domain rather than on the official-site domain used by
         * the agreement fields.
         */
        public static final String TOP_UP_AGENT_URL = ApiDomainManager.getH5Domain() + "/app/recharge/agency";

    }

    /**
     * These are the Product counterparts. The agreement fields use the same paths as H5_TEST, so
     * in both environments those fields depend only on what the official-site domain returns at
     * initialization.
     */
    public static class H5_PRODUCT {
        public static final String USERAGREEMENT = ApiDomainManager.getGuanWangDomain() + "/agreement/service";
        public static final String PRIVACYAGREEMENT = ApiDomainManager.getGuanWangDomain() + "/agreement/privacy";
        public static final String COMMUNITY_RULES = ApiDomainManager.getGuanWangDomain() + "/agreement/community_rules";
        public static final String FLOWERS_STRATEGY = ApiDomainManager.getGuanWangDomain() + "/agreement/flowers_strategy";

        public static final String GUIDE_LINE = ApiDomainManager.getGuanWangDomain() + "/v-hot/guideline";

        public static final String LEADER_BOARD_URL = "http://h5.example/app/leader-board";
        public static final String DIAMOND_DOC_URL = "http://h5.example/app/doc/diamond";
        public static final String TOP_UP_AGENT_URL = ApiDomainManager.getH5Domain() + "/app/recharge/agency";

        public static final String GAME_URL = "http://game.example";
        public static final String GAME_HISTORY_URL = "record";
        public static final String GAME_RULES_URL = "rules";
    }


}
