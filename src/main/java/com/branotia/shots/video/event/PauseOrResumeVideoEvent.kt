package com.branotia.shots.video.event

/**
 * Posted when the playing video must pause (true) or may resume (false), e.g. while the author
 * page slides over the feed.
 */
data class PauseOrResumeVideoEvent(val isPause: Boolean)
