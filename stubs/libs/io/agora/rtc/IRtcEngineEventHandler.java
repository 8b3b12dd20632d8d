// Stand-in for the Agora RTC SDK 3.x API (io.agora.rtc:full-sdk, native engine that can not load
// here): a plain engine that renders and sends nothing and calls back as its callers expect
// (joined, left; broadcasters of the same channel in this process hear each other join and leave).
package io.agora.rtc;

/**
 * Every callback has an empty body, so a handler overrides only the events it needs; the nested
 * statistics types carry only a few of the fields the SDK reports.
 */
public abstract class IRtcEngineEventHandler {
    public static class ClientRole {
        public static final int CLIENT_ROLE_BROADCASTER = 1;
        public static final int CLIENT_ROLE_AUDIENCE = 2;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public String channelId;
    }

    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int users;
        public double cpuAppUsage;
        public double cpuTotalUsage;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int quality;
        public int networkTransportDelay;
        public int audioLossRate;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onLeaveChannel(RtcStats stats) {}

    public void onUserJoined(int uid, int elapsed) {}

    public void onUserOffline(int uid, int reason) {}

    public void onClientRoleChanged(int oldRole, int newRole) {}

    public void onConnectionStateChanged(int state, int reason) {}

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {}

    public void onRemoteAudioStats(RemoteAudioStats stats) {}

    public void onLocalVideoStateChanged(int localVideoState, int error) {}

    public void onLocalAudioStateChanged(int state, int error) {}

    public void onLocalVideoStats(LocalVideoStats stats) {}

    public void onVideoPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {}

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}

    public void onAudioRouteChanged(int routing) {}

    public void onChannelMediaRelayStateChanged(int state, int code) {}

    public void onChannelMediaRelayEvent(int code) {}

    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {}

    public void onRtmpStreamingEvent(String url, int error) {}

    public void onRtcStats(RtcStats stats) {}

    public void onError(int err) {}

    public void onWarning(int warn) {}
}
