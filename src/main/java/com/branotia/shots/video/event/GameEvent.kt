package com.branotia.shots.video.event

/**
 * A game notification pushed while the app is in the foreground; MainActivity shows it as a banner.
 */
data class GameEvent(val gameId: Int, val gameUrl: String?, val notificationType: Int)
