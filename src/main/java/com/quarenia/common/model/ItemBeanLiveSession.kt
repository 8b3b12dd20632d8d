package com.quarenia.common.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 历史记录
 * @property liveTime String
 * @property itemType Int
 * @property liveId String
 */
data class ItemBeanLiveSession(
    var liveTime: String = "",
    var liveId: String = "",
    override var itemType: Int = 0
) : MultiItemEntity {
    /**
     * Starts from the all-default primary constructor, then overwrites liveTime and itemType;
     * liveId keeps its default.
     */
    constructor(liveTime: String, itemType: Int) : this() {
        this.liveTime = liveTime
        this.itemType = itemType
    }
}
