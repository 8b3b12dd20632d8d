/*
 * Carries a video share result; toJson serializes every field to JSON with a new Gson.
 */
package com.quarenia.common.model

import com.google.gson.Gson

data class VideoShareEventBean(
    val shareSuc: Int = 1,//分享是否成功：0未成功-点了xx
    val downReq: Int = 0,//是否开始下载
    val downSuc: String = "",  // 水印视频url
    val errMsg: String = "",// 错误信息
) {
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
