// Stand-in for the Agora media player (io.agora.mediaplayer, not served in a form matching RTC 3.x):
// a player state machine that fetches and renders nothing; observers hear opening, open completed,
// playing, paused and stopped as the calls arrive.
package io.agora.mediaplayer;

public interface IMediaPlayerObserver {
    default void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerError error) {}

    default void onPositionChanged(long position) {}

    default void onPlayerEvent(Constants.MediaPlayerEvent eventCode) {}

    default void onPlayerEvent(Constants.MediaPlayerEvent eventCode, long elapsedTime, String message) {}

    default void onMetaData(Constants.MediaPlayerMetadataType type, byte[] data) {}

    default void onPlayBufferUpdated(long playCachedBuffer) {}

    default void onPreloadEvent(String src, Constants.MediaPlayerPreloadEvent event) {}

    default void onCompleted() {}

    default void onAgoraCDNTokenWillExpire() {}
}
