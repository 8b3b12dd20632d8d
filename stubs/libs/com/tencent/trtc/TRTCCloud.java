// Stand-in for Tencent TRTC / LiteAV (com.tencent.liteav:LiteAVSDK_TRTC, native engine that can not
// load here): a plain engine that renders and sends nothing and calls back as its callers expect
// (room entered, role switched, publishing started, room left, other room connected and left).
// Engines of this process in one room see each other as the real rooms do: an anchor's entry (and
// its video) and exit reach the others.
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
    /** room -> engines of this process in that room */
    private static final java.util.Map<String, java.util.List<TRTCCloud>> ROOMS = new java.util.HashMap<>();

    private TRTCCloudListener listener;
    private boolean inRoom;
    private String room;
    private String userId;
    private int role;

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) instance.leave(false);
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
        leave(false);
        inRoom = true;
        room = params.roomId != 0 ? String.valueOf(params.roomId) : params.strRoomId;
        userId = params.userId;
        role = params.role;
        java.util.List<TRTCCloud> others;
        synchronized (ROOMS) {
            java.util.List<TRTCCloud> list = ROOMS.computeIfAbsent(room, k -> new java.util.ArrayList<>());
            others = new java.util.ArrayList<>(list);
            list.add(this);
        }
        post(l -> l.onEnterRoom(1));
        String me = userId;
        for (TRTCCloud o : others) {
            if (role == TRTCCloudDef.TRTCRoleAnchor) o.post(l -> entered(l, me));
            if (o.role == TRTCCloudDef.TRTCRoleAnchor) post(l -> entered(l, o.userId));
        }
    }

    private static void entered(TRTCCloudListener l, String id) {
        l.onRemoteUserEnterRoom(id);
        l.onUserVideoAvailable(id, true);
    }

    public void exitRoom() {
        leave(true);
    }

    private void leave(boolean report) {
        boolean was = inRoom;
        inRoom = false;
        if (!was) return;
        java.util.List<TRTCCloud> others;
        synchronized (ROOMS) {
            java.util.List<TRTCCloud> list = ROOMS.get(room);
            if (list != null) {
                list.remove(this);
                if (list.isEmpty()) ROOMS.remove(room);
            }
            others = list == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(list);
        }
        String me = userId;
        if (role == TRTCCloudDef.TRTCRoleAnchor) {
            for (TRTCCloud o : others) o.post(l -> l.onRemoteUserLeaveRoom(me, 0));
        }
        room = null;
        if (report) post(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        post(l -> l.onSwitchRole(0, ""));
    }

    /**
     * Cross-room call (param: JSON roomId or strRoomId, userId), as onConnectOtherRoom tells: 0, then
     * that anchor's entry and video; -3328 when the param names no room or anchor; -3326 (timed out)
     * when engines of this process hold that room without that anchor. A room of another device is
     * not seen from here and is reached as named, as the Agora stand-in's media relay reaches its
     * destination.
     */
    public void connectOtherRoom(String param) {
        org.json.JSONObject p;
        try {
            p = new org.json.JSONObject(param);
        } catch (org.json.JSONException e) {
            p = new org.json.JSONObject();
        }
        String other = p.optString("roomId", p.optString("strRoomId")), id = p.optString("userId");
        int err = other.isEmpty() || id.isEmpty() ? -3328 : 0;
        synchronized (ROOMS) {
            java.util.List<TRTCCloud> list = ROOMS.get(other);
            if (err == 0 && list != null
                    && list.stream().noneMatch(o -> o.role == TRTCCloudDef.TRTCRoleAnchor && id.equals(o.userId))) err = -3326;
        }
        int code = err;
        post(l -> {
            l.onConnectOtherRoom(id, code, code == 0 ? "" : "Connect other room failed");
            if (code == 0) entered(l, id);
        });
    }

    public void disconnectOtherRoom() {
        post(l -> l.onDisConnectOtherRoom(0, ""));
    }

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
