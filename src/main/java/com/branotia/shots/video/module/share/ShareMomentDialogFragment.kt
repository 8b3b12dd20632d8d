/*
 * Configures the shared share sheet for a video in a family's moments. The factory sets the page
 * type to "family_moment" and keeps the family id, which the parent sends as the data of each
 * share event.
 */
package com.branotia.shots.video.module.share

import com.quarenia.common.model.UserVideoInfo

/**
 * The share sheet of a video in a family's moments.
 */
class ShareMomentDialogFragment : ShareDialogFragment() {
    companion object {
        fun showShareDialog(videoInfo: UserVideoInfo?, familyId: String?, callBack: ShareCallBack): ShareMomentDialogFragment =
            ShareMomentDialogFragment().also {
                it.pageType = "family_moment"
                it.videoInfo = videoInfo
                it.familyId = familyId
                it.callBack = callBack
            }
    }
}
