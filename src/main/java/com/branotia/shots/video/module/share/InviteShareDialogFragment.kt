package com.branotia.shots.video.module.share

import com.quarenia.common.model.UserVideoInfo

/**
 * The share sheet of a video shared to invite friends.
 */
class InviteShareDialogFragment : ShareDialogFragment() {
    companion object {
        fun showShareDialog(videoInfo: UserVideoInfo?, callBack: ShareCallBack): InviteShareDialogFragment =
            InviteShareDialogFragment().also {
                it.pageType = "invite_friend"
                it.videoInfo = videoInfo
                it.callBack = callBack
            }
    }
}
