/*
 * Accepts the PK by its id through the model, then hides the PK views and plays the PK animation.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.model.LivePKInfo

suspend fun acceptPKRoutine(pkInfo: LivePKInfo, holder: TRTCLivePKViewHolder) {
    val response = LivePKModel.acceptPK(pkInfo.pkId)
    holder.showPkViews(false)
    holder.playPKAnim()
}
