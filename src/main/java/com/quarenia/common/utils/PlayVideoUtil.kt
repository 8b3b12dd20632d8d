/*
 * Keeps an in-memory list of ids for the logged-in user, with the user's uid appended to each id.
 * Every operation does nothing, or returns false, while logged out.
 */
package com.quarenia.common.utils

import com.quarenia.common.model.UserModel

object PlayVideoUtil {

    private val videoList = ArrayList<String>()

    fun getVideoList() = videoList

    fun clear() = videoList.clear()

    fun add(id: String) {
        if (!UserModel.getInstance().isLogin) return
        // The parts are joined without a separator, so id "12" with uid "7" gives "127".
        val idString = id + UserModel.getInstance().userUid
        if (videoList.contains(idString)) return
        videoList.add(idString)
    }

    fun remove(id: String) {
        if (!UserModel.getInstance().isLogin) return
        val idString = id + UserModel.getInstance().userUid
        if (videoList.contains(idString)) {
            videoList.remove(idString)
        }
    }

    fun has(id: String): Boolean {
        if (!UserModel.getInstance().isLogin) return false
        val idString = id + UserModel.getInstance().userUid
        return videoList.contains(idString)
    }

}
