package com.branotia.shots.video.module.mine.model

import com.branotia.shots.video.module.home.model.FriendBean

/**
 * Posted when a friend is picked for an @mention.
 */
class SelectedFriendEvent(@JvmField val data: FriendBean?)
