/*
 * Immutable value holder for four integers and a token string, compared by value.
 */
package com.branotia.shots.video.module.mine.model

data class BrowseVideoMission(
    val show:Int,
    val first: Int,
    val unitCount: Int,
    val reward:Int,
    val token:String
)
