// Stand-in for Tencent TRTC / LiteAV (com.tencent.liteav:LiteAVSDK_TRTC, native engine that can not
// load here): a plain engine that renders and sends nothing and calls back as its callers expect
// (room entered, role switched, room left).
package com.tencent.liteav.beauty;

/** Holds the beauty settings; no video is processed here. */
public class TXBeautyManager {
    public static final int TXBeautyStyleSmooth = 0;
    public static final int TXBeautyStyleNature = 1;
    public static final int TXBeautyStylePitu = 2;

    private int beautyStyle;
    private float beautyLevel;
    private float whitenessLevel;
    private float ruddyLevel;
    private boolean sharpnessEnhancement;

    public void setBeautyStyle(int beautyStyle) { this.beautyStyle = beautyStyle; }

    public void setBeautyLevel(float beautyLevel) { this.beautyLevel = beautyLevel; }

    public void setWhitenessLevel(float whitenessLevel) { this.whitenessLevel = whitenessLevel; }

    public void setRuddyLevel(float ruddyLevel) { this.ruddyLevel = ruddyLevel; }

    public void enableSharpnessEnhancement(boolean enable) { this.sharpnessEnhancement = enable; }
}
