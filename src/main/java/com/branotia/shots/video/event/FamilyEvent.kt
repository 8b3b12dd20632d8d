package com.branotia.shots.video.event

/**
 * A change in a family seen from another screen: type 1 signed in, 2 publish a video, 4 joined.
 */
data class FamilyEvent(val familyId: String?, val type: Int)
