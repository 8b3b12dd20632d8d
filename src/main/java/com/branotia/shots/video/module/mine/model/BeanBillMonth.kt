package com.branotia.shots.video.module.mine.model

/**
 * 按月分组的流水
 */
data class BeanBillMonth(
    val month: String = "",
    val list: List<BeanBill> = emptyList(),
)
