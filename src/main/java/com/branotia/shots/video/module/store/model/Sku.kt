/*
 * Holds one store item option as an immutable value, with only its prices, id and default flag
 * typed as Int.
 */
package com.branotia.shots.video.module.store.model

/**
 * Data class equality and copy cover all nineteen fields.
 */
data class Sku(
    val combination: String,
    val commentTemplate: String,
    val currency: String,
    val effect: String,
    val extraValue: String,
    val id: Int,
    val levelLimit: String,
    val originalPrice: Int,
    val price: Int,
    val settleValue: String,
    val showType: String,
    val skuCode: String,
    val skuImg: String,
    val skuName: String,
    val skuType: String,
    val sort: String,
    val spuId: String,
    val status: String,
    val isDefault: Int,
)
