package com.branotia.shots.video.module.mine.model

/**
 * V-Hot 汇率: coin packages to pick from, and how many views one coin buys.
 */
data class BeanRate(
    val rate: Int = 0,
    val coinsList: List<Int> = emptyList(),
)
