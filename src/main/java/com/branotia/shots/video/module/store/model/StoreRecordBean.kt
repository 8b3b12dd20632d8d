/*
 * Immutable store record holding a list of Sku entries; being a data class, it gets value equality
 * and copy.
 */
package com.branotia.shots.video.module.store.model

data class StoreRecordBean(
    val brandId: String,
    val categoryId: Int,
    val cover: String,
    val des: String,
    val id: Int,
    val sku: List<Sku>,
    val spuCode: String,
    val spuName: String,
    val effect: String,
    val status: Int,
)
