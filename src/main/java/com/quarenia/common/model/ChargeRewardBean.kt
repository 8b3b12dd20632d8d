package com.quarenia.common.model

/**
 * @description : 充值奖励实体
 **/
data class ChargeRewardBean (
    //活动配置id
    val id: Int,
    //类型
    val promotionCategory: String,
    //活动类型
    val promotionType: String,
    //活动档次
    val promotionLevel: Int,
    //活动名称
    val promotionName: String,
    //活动描述
    val promotionDescribe: String,
    //活动内容
    val promotionContent: String,
    //活动封面
    val promotionCover: String,
    //充值金额
    val price: Int,
    //活动状态
    val status: Int,
    //开始时间
    val startTime: String,
    //结束时间
    val endTime: String,
    //剩余时长
    var remainingTime: Long = 0,
    //奖品列表
    val infoList: List<ChargeGoods>
)
