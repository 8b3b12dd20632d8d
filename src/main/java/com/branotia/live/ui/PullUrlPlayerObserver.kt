/*
 * Handles media player callbacks for the PK pull stream. It starts playback once the source has
 * opened, hides the loading view when the first frame is displayed, and logs SEI metadata and
 * every player event; the other callbacks do nothing.
 */
package com.branotia.live.ui

import androidx.core.view.isGone
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.utils.LogUtils

import io.agora.mediaplayer.Constants
import io.agora.mediaplayer.IMediaPlayerObserver

internal class PullUrlPlayerObserver internal constructor(
    private val pullUrl: String,
    private val holder: LivePKViewHolder,
) : IMediaPlayerObserver {

    override fun onPlayerStateChanged(state: Constants.MediaPlayerState, error: Constants.MediaPlayerError) {
        // States are matched by their enum name, and playback starts only if the holder's player
        // is not null.
        if ("PLAYER_STATE_OPEN_COMPLETED" == state.name) {
            LogUtils.e("xxx", "pullUrl==$pullUrl")
            holder.agoraMediaPlayer?.play()
        }
    }

    override fun onPositionChanged(position: Long) {

    }

    override fun onMetaData(type: Constants.MediaPlayerMetadataType?, data: ByteArray?) {
        if ("PLAYER_METADATA_TYPE_SEI" == type?.name) {
            LogUtils.e("xxx", "==p0=+${("{\"" + data?.let { String(it, Charsets.UTF_8) })}")
        }
    }

    override fun onPlayBufferUpdated(playCachedBuffer: Long) {

    }

    override fun onPlayerEvent(eventCode: Constants.MediaPlayerEvent?, elapsedTime: Long, message: String?) {
        if ("PLAYER_EVENT_FIRST_DISPLAYED" == eventCode?.name) {
            (holder.mContext as BaseActivity).runOnUiThread {
                holder.mLayout.videoLoading.isGone = true
            }
        }
        LogUtils.e("xxx", "==eventCode=+${eventCode}====message====${message}")
    }

    override fun onPreloadEvent(src: String?, event: Constants.MediaPlayerPreloadEvent?) {

    }

    override fun onAgoraCDNTokenWillExpire() {

    }

    override fun onCompleted() {

    }
}
