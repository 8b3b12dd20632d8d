/*
 * The response wrapper for the signed-in user's profile. DataBean holds counts, level, badges and
 * appearance fields, and turns the level colour pair into an array.
 */
package com.quarenia.common.model;

import android.text.TextUtils;

import com.quarenia.common.network.base.BaseResponses;

import java.util.List;

/**
 * The signed-in user's profile as the server has it now.
 */
public class BeanUserInfo extends BaseResponses<BeanUserInfo.DataBean> {

    /**
     * The profile fields. The follow, fan, like and flower counts are strings, while posts and
     * likes are ints.
     */
    public static class DataBean {
        private String nickname;
        private String hashId;
        private String des;
        /**
         * These four counts start as "0", so they read "0" rather than null when an instance is
         * built without them.
         */
        private String follow_number = "0";
        private String fans_number = "0";
        private String zan_number = "0";
        private String flowers = "0";
        private int posts;
        private int likes;
        private int gender;
        private String birthday;
        private String background_pic;
        private String avatar_frame;
        private int level;
        private String level_icon;
        private String icon_color_range;
        private int showRank;
        private String enterEffect;
        private List<BadgeBean> badge;

        public String getNickname() { return nickname; }
        public String getHashId() { return hashId; }
        public String getDes() { return des; }
        public String getFollow_number() { return follow_number; }
        public String getFans_number() { return fans_number; }
        public String getZan_number() { return zan_number; }
        public String getFlowers() { return flowers; }
        public int getPosts() { return posts; }
        public int getLikes() { return likes; }
        public int getGender() { return gender; }
        public String getBirthday() { return birthday; }
        public String getBackground_pic() { return background_pic; }
        public String getAvatar_frame() { return avatar_frame; }
        public int getLevel() { return level; }
        public String getLevel_icon() { return level_icon; }
        public String getIcon_color_range() { return icon_color_range; }
        public int getShowRank() { return showRank; }
        /**
         * The getter's name differs from the field, but it returns enterEffect unchanged.
         */
        public String getLiveEnterEffect() { return enterEffect; }
        public List<BadgeBean> getBadge() { return badge; }

        /**
         * The level's two background colours, or null when none are set.
         */
        public String[] getLevelBgColor() {
            // For "#ff0000,#00ff00" the result is {"#ff0000", "#00ff00"}. A value with no comma
            // gives a one-element array. "#a," also gives one element, because split drops
            // trailing empty strings. Null or "" gives null, so callers must check before
            // indexing.
            return TextUtils.isEmpty(icon_color_range) ? null : icon_color_range.split(",");
        }
    }
}
