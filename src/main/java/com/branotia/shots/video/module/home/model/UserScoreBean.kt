/*
 * Pairs a user ID with a previous score kept as text.
 */
package com.branotia.shots.video.module.home.model

data class UserScoreBean(val userId: String, val preScore: String) {

}
