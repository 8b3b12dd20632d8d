package com.branotia.shots.video.module.home.helper

/**
 * Which video list of the author page is shown: 1 the author's posts, 2 the videos they liked.
 */
object AuthorStatusHelper {
    var currentVideoType: Int = 1
        private set

    fun setCurrentVideoType(type: Int) {
        currentVideoType = type
    }
}
