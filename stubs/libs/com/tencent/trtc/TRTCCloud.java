// Stand-in for Tencent TRTC / LiteAV (com.tencent.liteav:LiteAVSDK_TRTC, native engine that can not
// load here): a plain engine that renders and sends nothing and calls back as its callers expect
// (room entered, role switched, publishing started, room left).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static TRTCCloud instance;

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private TRTCCloudListener listener;
    private boolean inRoom;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public static void setLogDirPath(String path) {}

    public static void setLogCompressEnabled(boolean enabled) {}

    public static void setConsoleEnabled(boolean enabled) {}

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void post(java.util.function.Consumer<TRTCCloudListener> call) {
        TRTCCloudListener l = listener;
        if (l != null) MAIN.post(() -> call.accept(l));
    }

    /** Enters at once; onEnterRoom hears the time taken (a positive number means success). */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params == null || params.userId == null || params.userId.isEmpty()
                || (params.roomId == 0 && (params.strRoomId == null || params.strRoomId.isEmpty()))) {
            post(l -> l.onEnterRoom(-3316));
            return;
        }
        inRoom = true;
        post(l -> l.onEnterRoom(1));
    }

    public void exitRoom() {
        boolean was = inRoom;
        inRoom = false;
        if (was) post(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        post(l -> l.onSwitchRole(0, ""));
    }

    /** The other anchor's room is not reachable from here; nothing is reported. */
    public void connectOtherRoom(String param) {}

    public void disconnectOtherRoom() {}

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
    }

    public void stopLocalPreview() {}

    public void startLocalAudio(int quality) {}

    public void stopLocalAudio() {}

    public void muteLocalVideo(int streamType, boolean mute) {}

    public void muteLocalAudio(boolean mute) {}

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {}

    public void stopRemoteView(String userId, int streamType) {}

    public void stopAllRemoteView() {}

    public void muteRemoteAudio(String userId, boolean mute) {}

    public void muteAllRemoteAudio(boolean mute) {}

    public void muteRemoteVideoStream(String userId, int streamType, boolean mute) {}

    public void muteAllRemoteVideoStreams(boolean mute) {}

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {}

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {}

    public int setVideoEncoderMirror(boolean mirror) { return 0; }

    public void setGSensorMode(int mode) {}

    public void enableAudioVolumeEvaluation(int interval) {}

    /** Nothing is mixed or published to a CDN here; nothing is reported. */
    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {}

    /** Publishing the room's stream: started (0) once in a room, else refused, as onStartPublishing tells. */
    public void startPublishing(String streamId, int streamType) {
        boolean ok = inRoom && streamId != null && !streamId.isEmpty();
        post(l -> l.onStartPublishing(ok ? 0 : -1, ok ? "" : "Not in a room"));
    }

    public void stopPublishing() {}

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }
}
