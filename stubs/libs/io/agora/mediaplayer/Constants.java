// Stand-in for the Agora media player (io.agora.mediaplayer, not served in a form matching RTC 3.x):
// a player state machine that fetches and renders nothing; observers hear opening, open completed,
// playing, paused and stopped as the calls arrive.
package io.agora.mediaplayer;

public class Constants {
    public enum MediaPlayerState {
        PLAYER_STATE_IDLE, PLAYER_STATE_OPENING, PLAYER_STATE_OPEN_COMPLETED, PLAYER_STATE_PLAYING,
        PLAYER_STATE_PAUSED, PLAYER_STATE_PLAYBACK_COMPLETED, PLAYER_STATE_STOPPED, PLAYER_STATE_FAILED
    }

    public enum MediaPlayerError { PLAYER_ERROR_NONE, PLAYER_ERROR_INVALID_ARGUMENTS, PLAYER_ERROR_INTERNAL }

    public enum MediaPlayerEvent { PLAYER_EVENT_SEEK_BEGIN, PLAYER_EVENT_SEEK_COMPLETE, PLAYER_EVENT_SEEK_ERROR }

    public enum MediaPlayerMetadataType { PLAYER_METADATA_TYPE_UNKNOWN, PLAYER_METADATA_TYPE_SEI }

    public enum MediaPlayerPreloadEvent { PLAYER_PRELOAD_EVENT_BEGIN, PLAYER_PRELOAD_EVENT_COMPLETE, PLAYER_PRELOAD_EVENT_ERROR }
}
