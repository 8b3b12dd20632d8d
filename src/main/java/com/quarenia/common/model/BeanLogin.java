/*
 * Models a login response: a numeric code, a message and a DataBean with the signed-in user's
 * profile, token, counts and display settings. Most members are plain getters and setters. The
 * nested bean turns several int flags into booleans by comparing them to 1, and returns "" rather
 * than null for the level icon and color range. The toString methods print the envelope and a
 * subset of the user fields, including the token.
 */
package com.quarenia.common.model;

import android.text.TextUtils;

import java.util.List;

public class BeanLogin  {

    private DataBean data;
    private int code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The msg field is labelled "message" here, and data is printed through DataBean.toString,
        // or as "null" when unset.
        return "BeanLogin{" +
                "data=" + data +
                ", code=" + code +
                ", message='" + msg + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Delegates to Object's identity hash; since equals is not overridden either, two
        // responses with equal fields still hash differently, which keeps hashCode consistent with
        // the inherited equals.
        return super.hashCode();
    }

    public static class DataBean {

        public String uid;
        public String des;
        public String hashId;
        public String avatar;
        /**
         * avatar_frame and background_pic start as "", and the count fields below start as "0", so
         * they keep those values when never assigned.
         */
        public String avatar_frame = "";
        public String background_pic = "";
        public String nickname;
        public String token;
        public String invite_code;
        public String openid;
        public int new_user;
        public int    likes;       //获赞
        /**
         * Unlike its neighbours, badge is private and is reached only through getBadge and
         * setBadge; it stays null until set.
         */
        private List<BadgeBean> badge;    //勋章列表
        public int     gender;      //性别
        public String  birthday;    //生日
        public String follow_number = "0";    //关注数
        public String fans_number = "0";      //粉丝数
        public String zan_number = "0";       //赞
        public String flowers = "0";       //鲜花
        public String   score;         //评分
        public int      posts;         //帖子数量
        public int level;            //等级
        public String   level_icon;    //等级图标
        public String   icon_color_range;    //背景色范围
        public String   enterEffect;    //入场特效
        public String   enterEffectCover;    //入场特效封面
        public String   enterEffectName;    //入场特效名字
        public int showRank;   //是否显示排名
        public int isStar = 0;   //是否以追星
        public boolean isEdit;//是否在直播室编辑过
        public MyFamilyBean myFamilyBean;//家族

        public void setToken(String token) {
            this.token = token;
        }

        public List<BadgeBean> getBadge() {
            return badge;
        }

        public void setBadge(List<BadgeBean> badge) {
            this.badge = badge;
        }

        /**
         * The getter's name differs from the field and from setEnterEffect, so code reading the
         * effect must call getLiveEnterEffect.
         */
        public String getLiveEnterEffect() {
            return enterEffect;
        }

        public void setEnterEffect(String enterEffect) {
            this.enterEffect = enterEffect;
        }

        public String getEnterEffectCover() {
            return enterEffectCover;
        }

        public void setEnterEffectCover(String enterEffectCover) {
            this.enterEffectCover = enterEffectCover;
        }

        public String getEnterEffectName() {
            return enterEffectName;
        }

        public void setEnterEffectName(String enterEffectName) {
            this.enterEffectName = enterEffectName;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Only exactly 1 counts as true; 0, 2 or any other value gives false, and isShowRank and
         * isStar follow the same rule.
         */
        public boolean isNewUser() {
            return new_user == 1;
        }

        public boolean isShowRank() {
            return showRank == 1;
        }

        /**
         * The int field isStar and this method share a name, which Java allows because fields and
         * methods live in separate namespaces.
         */
        public boolean isStar() {
            return isStar == 1;
        }

        public String getLevelIcon() {
            // TextUtils.isEmpty is true for both null and "", so callers get "" in either case and
            // never null.
            if (TextUtils.isEmpty(level_icon)) {
                return "";
            }
            return level_icon;
        }
        public String getLevelColorRange() {
            if (TextUtils.isEmpty(icon_color_range)) {
                return "";
            }
            return icon_color_range;
        }

        @Override
        public String toString() {
            // Prints only identity and login fields, leaving out the counts, level, badges,
            // effects and family.
            return "DataBean{" + "des='" + des + '\'' +"isEdit='" + isEdit + '\'' +"hashId='" + hashId + '\'' +
                    "uid='" + uid + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", token='" + token + '\'' +
                    ", invite_code='" + invite_code + '\'' +
                    ", openid='" + openid + '\'' +
                    ", new_user=" + new_user +
                    '}';
        }
    }
}
