// Stand-in for the Agora RTC SDK 3.x API (io.agora.rtc:full-sdk, native engine that can not load
// here): a plain engine that renders and sends nothing and calls back as its callers expect
// (joined, left, media relay running; broadcasters of one channel in this process hear each other
// join and leave, and their video arrive, stop, start and end).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.models.ClientRoleOptions;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * create hands out one shared engine, and engines that joined the same channel name find each
 * other through a static registry; every event is posted to the main looper, and none is sent when
 * the config gave no handler.
 */
public class RtcEngine {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** channel name -> engines of this process in that channel */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoMuted;

    protected RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("invalid RtcEngineConfig");
        }
        if (instance == null) instance = new RtcEngine(config.mEventHandler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leave(false);
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    private void post(Runnable r) {
        if (handler != null) MAIN.post(r);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        if (channel != null) return -17;
        int id = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> list = CHANNELS.get(channelName);
            if (list == null) CHANNELS.put(channelName, list = new ArrayList<>());
            others = new ArrayList<>(list);
            list.add(this);
        }
        channel = channelName;
        uid = id;
        joinedAt = System.currentTimeMillis();
        post(() -> {
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            handler.onJoinChannelSuccess(channelName, id, 0);
        });
        for (RtcEngine o : others) {
            if (role == Constants.CLIENT_ROLE_BROADCASTER) arrive(o, this, id);
            if (o.role == Constants.CLIENT_ROLE_BROADCASTER) arrive(this, o, o.uid);
        }
        return 0;
    }

    /** A broadcaster as the listener hears it arrive: joined, then its video decoding (state 2, reason 0) unless it stopped its video. */
    private static void arrive(RtcEngine listener, RtcEngine broadcaster, int id) {
        boolean video = !broadcaster.videoMuted;
        listener.post(() -> {
            listener.handler.onUserJoined(id, 0);
            if (video) listener.handler.onRemoteVideoStateChanged(id, 2, 0, 0);
        });
    }

    public int leaveChannel() {
        leave(true);
        return 0;
    }

    private void leave(boolean report) {
        String ch = channel;
        if (ch == null) return;
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> list = CHANNELS.get(ch);
            if (list != null) {
                list.remove(this);
                if (list.isEmpty()) CHANNELS.remove(ch);
            }
            others = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        int id = uid;
        if (role == Constants.CLIENT_ROLE_BROADCASTER) {
            for (RtcEngine o : others) o.post(() -> {
                o.handler.onRemoteVideoStateChanged(id, 0, 7, 0); // stopped: the remote user left
                o.handler.onUserOffline(id, Constants.USER_OFFLINE_QUIT);
            });
        }
        // Only the duration in whole seconds and the user count (those still in the channel plus
        // this one) are filled; the byte counts and CPU usage stay 0, unlike the totals the SDK
        // reports.
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        stats.users = others.size() + 1;
        channel = null;
        uid = 0;
        if (report) post(() -> handler.onLeaveChannel(stats));
    }

    /**
     * The profile is ignored and only the role decides who is heard, so in a communication channel
     * users stay audience and unheard unless setClientRole makes them broadcasters, whereas the
     * SDK treats every communication user as a broadcaster.
     */
    public int setChannelProfile(int profile) { return 0; }

    public int setClientRole(int role) {
        return setClientRole(role, null);
    }

    public int setClientRole(int role, ClientRoleOptions options) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) return -2;
        int old = this.role;
        this.role = role;
        if (channel != null && old != role) {
            post(() -> handler.onClientRoleChanged(old, role));
            List<RtcEngine> others;
            synchronized (CHANNELS) {
                others = new ArrayList<>(CHANNELS.get(channel));
            }
            int id = uid;
            for (RtcEngine o : others) {
                if (o == this) continue;
                if (role == Constants.CLIENT_ROLE_BROADCASTER) arrive(o, this, id);
                else o.post(() -> o.handler.onUserOffline(id, 2));
            }
        }
        return 0;
    }

    public int enableVideo() { return 0; }

    public int enableAudio() { return 0; }

    public int enableDualStreamMode(boolean enabled) { return 0; }

    public int enableLocalVideo(boolean enabled) { return 0; }

    public int enableLocalAudio(boolean enabled) { return 0; }

    /** The others in the channel see this one's video stop (state 0, reason 5 remote muted) or start (2, reason 6). */
    public int muteLocalVideoStream(boolean muted) {
        if (channel == null || muted == videoMuted) return 0;
        videoMuted = muted;
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            others = new ArrayList<>(CHANNELS.get(channel));
        }
        int id = uid;
        for (RtcEngine o : others) {
            if (o != this) o.post(() -> o.handler.onRemoteVideoStateChanged(id, muted ? 0 : 2, muted ? 5 : 6, 0));
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) { return 0; }

    public int muteRemoteAudioStream(int uid, boolean muted) { return 0; }

    public int muteRemoteVideoStream(int uid, boolean muted) { return 0; }

    public int muteAllRemoteAudioStreams(boolean muted) { return 0; }

    public int muteAllRemoteVideoStreams(boolean muted) { return 0; }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }

    public int setupLocalVideo(VideoCanvas local) { return 0; }

    public int setupRemoteVideo(VideoCanvas remote) { return 0; }

    public int setRemoteRenderMode(int userId, int renderMode, int mirrorMode) { return 0; }

    public int startPreview() { return 0; }

    public int stopPreview() { return 0; }

    public int switchCamera() { return 0; }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) { return 0; }

    /**
     * No volume indication is ever reported here, whereas the SDK calls onAudioVolumeIndication at
     * the given interval.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) { return 0; }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) { return 0; }

    public int setParameters(String parameters) { return 0; }

    /** Nothing is pushed to a CDN here; no streaming state is reported. */
    public int startRtmpStreamWithTranscoding(String url, LiveTranscoding transcoding) { return 0; }

    public int startRtmpStreamWithoutTranscoding(String url) { return 0; }

    public int updateRtmpTranscoding(LiveTranscoding transcoding) { return 0; }

    public int stopRtmpStream(String url) { return 0; }

    /** No media is relayed here; no relay state is reported. */
    /** Reports the relay connecting (1), then running (2); the destination is not reached from here. */
    public int startChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        if (config == null) return -2;
        post(() -> {
            handler.onChannelMediaRelayStateChanged(1, 0);
            handler.onChannelMediaRelayStateChanged(2, 0);
        });
        return 0;
    }

    /** Reports the relay idle (0). */
    public int stopChannelMediaRelay() {
        post(() -> handler.onChannelMediaRelayStateChanged(0, 0));
        return 0;
    }
}
