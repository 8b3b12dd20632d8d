// Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk.v2, imsdk-plus), whose native library
// can not load here: login state, groups and custom messages handled inside this process.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_NONE = 0;
    public static final int V2TIM_LOG_DEBUG = 3;
    public static final int V2TIM_LOG_INFO = 4;

    private int logLevel = V2TIM_LOG_INFO;

    public void setLogLevel(int level) { this.logLevel = level; }

    public int getLogLevel() { return logLevel; }
}
