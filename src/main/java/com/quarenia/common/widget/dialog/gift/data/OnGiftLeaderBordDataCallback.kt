package com.quarenia.common.widget.dialog.gift.data

/**
 * Receives a page of a video's gift messages (null when it could not be loaded).
 */
interface OnGiftLeaderBordDataCallback {
    fun callback(data: List<BeanGiftComment>?) {}

    fun onSuccess(list: MutableList<RecordBean>?) {}
}
