/*
 * Models one bill entry as a MultiItemEntity, whose itemType lets a multi-type list adapter pick
 * its row layout.
 */
package com.branotia.shots.video.module.mine.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BeanBill(
    val id: String = "",
    var title: String = "",
    var time: String = "",
    var type: Int = 0,
    var count: Int? = 0,
    var cover: String? = "",
    var status: Int = 0,
    var transactionsType:Int = 0,
    override var itemType: Int = 0,
) : MultiItemEntity {

    /**
     * Sets only time and itemType; every other field keeps its default.
     */
    constructor(
        time: String,
        itemType: Int,
    ) : this() {
        this.time = time
        this.itemType = itemType

    }
}
