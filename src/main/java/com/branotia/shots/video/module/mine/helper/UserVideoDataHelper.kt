package com.branotia.shots.video.module.mine.helper

import com.branotia.shots.video.module.smallvideo.model.DataMultiType
import com.quarenia.common.model.UserVideoInfo

/**
 * Turns a user's video list into the player's multi-type rows (type 0 = video, as
 * HomeRecommendModel.formatDataMultiType does). A null list gives an empty one.
 */
object UserVideoDataHelper {

    @JvmStatic
    fun formatVideoList(list: List<UserVideoInfo>?): ArrayList<DataMultiType> {
        val result = ArrayList<DataMultiType>()
        list?.forEach { info ->
            val type = DataMultiType()
            type.type = 0
            type.data = info
            result.add(type)
        }
        return result
    }
}
