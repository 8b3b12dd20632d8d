/*
 * Hides the co-host list and its divider when the room owner's link-mic list comes back empty; a
 * null result leaves both views as they were.
 */
package com.quarenia.common.widget.dialog.gift

import android.view.View
import com.quarenia.common.model.RoomBean
import com.quarenia.common.network.model.GlobalModel

internal suspend fun GiftDialogFragment.updateLinkMicVisibility(room: RoomBean) {
    val coHosts = GlobalModel.getLinkMicList(room.userId)
    if (coHosts != null && coHosts.isEmpty()) {
        mLayout.linkMicRecycler.visibility = View.GONE
        mLayout.linkMicLine.visibility = View.GONE
    }
}
