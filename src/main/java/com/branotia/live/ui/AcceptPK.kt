/*
 * Accepts the PK by its id, then hides the PK views and plays the PK animation.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.model.LivePKInfo

internal suspend fun LivePKViewHolder.acceptPKRequest(pkInfo: LivePKInfo) {
    LivePKModel.acceptPK(pkInfo.pkId)
    showPkViews(false)
    playPKAnim()
}
