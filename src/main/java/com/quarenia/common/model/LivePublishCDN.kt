package com.quarenia.common.model

import java.util.ArrayList

/**
 *
 * @param enable: 是否支持CDN推流，1：支持，0：不支持
 * @param cdnPushList: 推流地址列表
 * */
data class LivePublishCDN(
    val enable: Int,
    val cdnPushList: ArrayList<String>
) {
    /**
     * Only exactly 1 counts as supported; any other value, not just 0, returns false.
     */
    fun isSupportPushStream(): Boolean {
        return enable == 1
    }

}
