// Stand-in for Tencent TRTC / LiteAV (com.tencent.liteav:LiteAVSDK_TRTC, native engine that can not
// load here): a plain engine that renders and sends nothing and calls back as its callers expect
// (room entered, role switched, room left).
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveCode;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

/** Keeps the play state; no stream is fetched or decoded, so it stays loading while it plays. */
public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private V2TXLivePlayerObserver observer;
    private boolean playing;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override public void setObserver(V2TXLivePlayerObserver observer) { this.observer = observer; }

    @Override public int setRenderView(TXCloudVideoView view) { return V2TXLiveCode.V2TXLIVE_OK; }

    @Override public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) { return V2TXLiveCode.V2TXLIVE_OK; }

    @Override
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) return V2TXLiveCode.V2TXLIVE_ERROR_INVALID_PARAMETER;
        playing = true;
        MAIN.post(() -> {
            V2TXLivePlayerObserver o = observer;
            if (o != null && playing) o.onVideoLoading(this, new Bundle());
        });
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override
    public int stopPlay() {
        playing = false;
        return V2TXLiveCode.V2TXLIVE_OK;
    }

    @Override public int isPlaying() { return playing ? 1 : 0; }

    @Override public int pauseAudio() { return V2TXLiveCode.V2TXLIVE_OK; }

    @Override public int resumeAudio() { return V2TXLiveCode.V2TXLIVE_OK; }

    @Override public int pauseVideo() { return V2TXLiveCode.V2TXLIVE_OK; }

    @Override public int resumeVideo() { return V2TXLiveCode.V2TXLIVE_OK; }
}
