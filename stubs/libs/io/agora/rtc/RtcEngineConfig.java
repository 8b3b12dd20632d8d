// Stand-in for the Agora RTC SDK 3.x API (io.agora.rtc:full-sdk, native engine that can not load
// here): a plain engine that renders and sends nothing and calls back as its callers expect
// (joined, left; broadcasters of the same channel in this process hear each other join and leave).
package io.agora.rtc;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public LogConfig mLogConfig = new LogConfig();

    public static class LogConfig {
        public String filePath;
        public int fileSize = -1;
        public int level;
    }
}
