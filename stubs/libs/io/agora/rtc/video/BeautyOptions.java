// Stand-in for the Agora RTC SDK 3.x API (io.agora.rtc:full-sdk, native engine that can not load
// here): a plain engine that renders and sends nothing and calls back as its callers expect
// (joined, left; broadcasters of the same channel in this process hear each other join and leave).
package io.agora.rtc.video;

public class BeautyOptions {
    public static final int LIGHTENING_CONTRAST_NORMAL = 1;

    public int lighteningContrastLevel = LIGHTENING_CONTRAST_NORMAL;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;
}
