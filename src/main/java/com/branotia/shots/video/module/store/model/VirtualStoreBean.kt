/*
 * Holds one virtual store item; isShow is the only mutable field, and changing it changes equals
 * and hashCode.
 */
package com.branotia.shots.video.module.store.model

data class VirtualStoreBean(
    val effect : String,
    val cover: String,
    val expirationTime: String,
    val remainingTime: Long,
    val id: Int,
    val isCurrent: Int,
    val isActivate: Int = 0,
    var isShow: Int = 0,
    val outContent: String,
    val skuId: String,
    val title: String,
    val type: String,
    val userId: String,
    val outId: Int,
    val isPermanent: Int,
    val quantity: Int,
    val remark: String = "",
    val notUsedDayTime: String?
){
    /**
     * Case-sensitive exact match, so the default empty remark gives false.
     */
    fun isStar() = remark == "Stars"
}
