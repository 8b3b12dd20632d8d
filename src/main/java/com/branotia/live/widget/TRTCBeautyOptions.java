/*
 * Holds one set of beauty levels, smoothing, whitening, ruddiness and sharpness, on a 0–1 scale,
 * plus a beauty style. The manager-taking constructor fills in defaults and applies them to the
 * manager at once, times ten, so creating one resets the live effects. The four-float constructor
 * only stores values.
 */
package com.branotia.live.widget;

import com.branotia.live.utils.TRTCEngine;
import com.tencent.liteav.beauty.TXBeautyManager;

public class TRTCBeautyOptions {

    public static final int TX_BEAUTY_STYLE_SMOOTH = 0;
    public static final int TX_BEAUTY_STYLE_NATURE = 1;
    public static final int TX_BEAUTY_STYLE_PITU = 2;

    public int txBeautyStyle = TX_BEAUTY_STYLE_PITU;
    public float beautyLevel;
    public float whitenessLevel;
    public float ruddyLevel;

    public float sharpnessLevel;
    public boolean enableSharpness = true;

    public TRTCBeautyOptions(float beauty, float white, float ruddiness, float sharpness) {
        beautyLevel = beauty;
        whitenessLevel = white;
        ruddyLevel = ruddiness;
        sharpnessLevel = sharpness;
    }

    public TRTCBeautyOptions(TXBeautyManager beautyManager) {
        beautyLevel = 0.5f;
        whitenessLevel = 0.6f;
        ruddyLevel = 0.1f;
        sharpnessLevel = 0.3f;

        // Without a manager it asks the engine directly, so an engine must exist by then.
        if (beautyManager == null) {
            beautyManager = TRTCEngine.Companion.getTRTCEngine().getBeautyManager();
        }

        beautyManager.setBeautyStyle(txBeautyStyle);
        beautyManager.setBeautyLevel(beautyLevel * 10);
        beautyManager.setWhitenessLevel(whitenessLevel * 10);
        beautyManager.setRuddyLevel(ruddyLevel * 10);
        // Sharpness is only switched on or off: any level above zero turns it on, and the default
        // 0.3 does.
        beautyManager.enableSharpnessEnhancement(sharpnessLevel * 10 > 0);
    }

}
