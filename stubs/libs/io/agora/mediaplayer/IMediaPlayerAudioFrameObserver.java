// Stand-in for the Agora media player (io.agora.mediaplayer, not served in a form matching RTC 3.x):
// a player state machine that fetches and renders nothing; observers hear opening, open completed,
// playing, paused and stopped as the calls arrive.
package io.agora.mediaplayer;

public interface IMediaPlayerAudioFrameObserver {
    void onFrame(byte[] frame);
}
