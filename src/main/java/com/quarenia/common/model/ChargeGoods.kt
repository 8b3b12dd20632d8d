package com.quarenia.common.model

/**
 * @description : ChargeGoods
 **/

data class ChargeGoods(
    //商品id
    val id: Int,
    //活动商品配置id
    val promotionActivityId: Int,
    //商品类型
    var type: String,
    //商品类型对应的事物id
    val outId: Int,
    //商品类型对应的事物内容
    val outContent: String,
    //SKUID
    val skuId: Int,
    //推广价格
    val price: Int,
    //数量
    val quantity: Int,
    //结算价格
    val settleValue: Int,
    //是否永久
    val isPermanent: Int,
    //有效期
    val expiration: Int,
    //额外内容
    val extraValue: String,
    //商品名字
    val name: String,
    //商品封面
    var cover: String,
    //动态图
    var effect: String?,
    //虚拟礼物类型
    var virtualGoodsType: String?
) : java.io.Serializable {
    /**
     * 判断是否为座驾或者礼物
     */
    fun isGiftOrGarage(): Boolean {
        // Elvis binds tighter than ==, so each check reads (virtualGoodsType ?: "") == enum
        // string; a null type is compared as an empty string rather than throwing.
        return virtualGoodsType ?: "" == VirtualGoodsType.GARAGE.toString() ||
                virtualGoodsType ?: "" == VirtualGoodsType.GIFT.toString()
    }
}
