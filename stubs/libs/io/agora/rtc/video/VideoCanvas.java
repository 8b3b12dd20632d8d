// Stand-in for the Agora RTC SDK 3.x API (io.agora.rtc:full-sdk, native engine that can not load
// here): a plain engine that renders and sends nothing and calls back as its callers expect
// (joined, left; broadcasters of the same channel in this process hear each other join and leave).
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
