// Stand-in for the Agora media player (io.agora.mediaplayer, not served in a form matching RTC 3.x):
// a player state machine that fetches and renders nothing; observers hear opening, open completed,
// playing, paused and stopped as the calls arrive.
package io.agora.mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import io.agora.rtc.RtcEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each accepted call sets the state at once and posts it to every observer on the main looper, so
 * getState already shows it before observers hear it; open reports opening and open completed
 * together, where the SDK completes only after loading the media.
 */
public class MediaPlayer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<IMediaPlayerObserver> observers = new CopyOnWriteArrayList<>();
    private volatile Constants.MediaPlayerState state = Constants.MediaPlayerState.PLAYER_STATE_IDLE;

    public MediaPlayer(RtcEngine engine) {
    }

    private void moveTo(Constants.MediaPlayerState next) {
        state = next;
        for (IMediaPlayerObserver o : observers) {
            MAIN.post(() -> o.onPlayerStateChanged(next, Constants.MediaPlayerError.PLAYER_ERROR_NONE));
        }
    }

    public int registerPlayerObserver(IMediaPlayerObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
        return 0;
    }

    public int registerMediaPlayerAudioFrameObserver(IMediaPlayerAudioFrameObserver observer) { return 0; }

    public int registerMediaPlayerVideoFrameObserver(IMediaPlayerVideoFrameObserver observer) { return 0; }

    public int setView(Surface surface) { return 0; }

    public int setRenderMode(int mode) { return 0; }

    public int setPlayerOption(String key, int value) { return 0; }

    public int open(String url, long startPos) {
        if (url == null || url.isEmpty()) return -2;
        moveTo(Constants.MediaPlayerState.PLAYER_STATE_OPENING);
        moveTo(Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED);
        return 0;
    }

    public int play() {
        if (state == Constants.MediaPlayerState.PLAYER_STATE_IDLE) return -1;
        moveTo(Constants.MediaPlayerState.PLAYER_STATE_PLAYING);
        return 0;
    }

    public int pause() {
        if (state != Constants.MediaPlayerState.PLAYER_STATE_PLAYING) return -1;
        moveTo(Constants.MediaPlayerState.PLAYER_STATE_PAUSED);
        return 0;
    }

    public int resume() {
        if (state != Constants.MediaPlayerState.PLAYER_STATE_PAUSED) return -1;
        moveTo(Constants.MediaPlayerState.PLAYER_STATE_PLAYING);
        return 0;
    }

    public int stop() {
        moveTo(Constants.MediaPlayerState.PLAYER_STATE_STOPPED);
        return 0;
    }

    public Constants.MediaPlayerState getState() {
        return state;
    }

    public int destroy() {
        observers.clear();
        state = Constants.MediaPlayerState.PLAYER_STATE_IDLE;
        return 0;
    }
}
