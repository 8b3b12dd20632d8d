/*
 * Returns a new, empty UserVideoInfo list on every call, so it can serve wherever a no-argument
 * list factory is expected.
 */
package com.branotia.shots.video.module.samevideo.activity

import com.quarenia.common.model.UserVideoInfo

object VideoListFactory : () -> ArrayList<UserVideoInfo> {
    override fun invoke(): ArrayList<UserVideoInfo> {
        return ArrayList()
    }
}
