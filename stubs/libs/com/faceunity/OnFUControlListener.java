// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity;

import com.faceunity.entity.Effect;

public interface OnFUControlListener {
    void onEffectSelected(Effect effect);

    void onBlurLevelSelected(float level);

    void onColorLevelSelected(float level);

    void onRedLevelSelected(float level);
}
