/*
 * Holds a video author's profile as received, keeping counts in their raw String or Int form.
 * Computed getters have no backing field, so each read reformats the current value through
 * Utils.getFormatExp for display. isLiving reads live_online as a flag where only 1 counts as
 * live, and levelBgColors splits icon_color_range into a list.
 */
package com.branotia.shots.video.module.home.model

import com.quarenia.common.model.BadgeBean
import com.quarenia.common.model.Rules
import com.quarenia.common.utils.Utils

/**
 * 视频作者资料
 */
data class BeanAuthorInfo(

    var des: String,

    /**
     * hashId
     */
    var hashId: String,

    /**
     * 头像
     */
    var avatar: String?,

    /**
     * 用户昵称
     */
    var nickname: String,

    /**
     * 是否已关注 0未关注 1已关注 2：相互关注
     */
    var followStatus: Int,

    /**
     * 作者id
     */
    var authorID: String,


    /**
     *  被点赞数
     */
    var zan_number:String,

    /**
     * 被关注数量
     */
    val fans_number: String,

    /**
     * 关注数/订阅数
     */
    val follow_number: String,

    /**
     * 收藏的短视频合集数量
     */
    var collect_number: String,

    /**
     * 收藏的短视频总数
     */
    var collect_small_video_number: Int,

    /**
     * 创作作品数
     */
    var original_small_video_number: Int,


    /**
     * 会员等级
     */
    var level: Int = 0,

    /**
     * 会员等级图标
     */
    var level_icon: String,

    /**
     * 会员等级底色
     */
    var icon_color_range: String,

    /**
     * 收到鲜花数量
     */
    var flowers: Long,

    /**
     * 规则
     */
    var rules: Rules,

    /**
     * 性别:0-未知，1-男，2-女，3-金刚女，4-长老
     */
    var gender: Int = 0,

    /**
     * 生日
     */
    var birthday: String? = "",

    /**
     * 头像框
     */
    var avatar_frame: String = "",

    /**
     * 个人主页背景图
     */
    var background_pic: String = "",

    /**
     * 排行榜前三
     */
    var showRank: Int,

    /**
     * 是否在直播
     */
    var live_online: Int = 0,

    /**
     * 勋章
     */
    var badge: List<BadgeBean>? = null,

    /**
     * 用户的分值
     */
    var score: String?,
    ) {
    /**
     * 是否正在直播
     */
    val isLiving: Boolean get() = live_online == 1

    /**
     * 被关注数量
     */
    val convertFansNumber: String get() {
        // Recomputed on every access, so a later change to the underlying count is reflected the
        // next time this is read.
        return Utils.getFormatExp(fans_number)
    }

    /**
     * 收藏的短视频合集数量
     */
    val convertCollectNumber: String get() = Utils.getFormatExp(collect_number)

    /*
    关注数/订阅数
     */
    val convertFollowNumber: String get() = Utils.getFormatExp(follow_number)

    /**
     * 转换创作视频数量展示
     */
    val convertVideoProductNumber: String get() {
        // The Int count is passed directly, unlike the String counts formatted above.
        return Utils.getFormatExp(original_small_video_number)
    }

    /**
     * 转换收藏的短视频总数展示
     */
    val convertVideoCollectionTotalNumber: String get() {
        return Utils.getFormatExp(collect_small_video_number)
    }


    /**
     * The string is split only on commas, without trimming: "a, b" gives ["a", " b"], an empty
     * string gives a one-element list [""], and a trailing comma adds an empty last element.
     */
    val levelBgColors: List<String> get() = icon_color_range.split(",")
}
