// Stand-in for Tencent TRTC / LiteAV (com.tencent.liteav:LiteAVSDK_TRTC, native engine that can not
// load here): a plain engine that renders and sends nothing and calls back as its callers expect
// (room entered, role switched, room left).
package com.tencent.live2;

import android.os.Bundle;

public abstract class V2TXLivePlayerObserver {
    public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {}

    public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {}

    public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {}

    public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {}

    public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {}
}
