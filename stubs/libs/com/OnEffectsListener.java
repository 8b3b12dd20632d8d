// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com;

import com.faceunity.entity.Effect;

/** Hears the effects dialog (EffectsDialogFragment): the chosen effect and its description. */
public interface OnEffectsListener {
    void onEffectSelected(Effect effect);

    void onDescriptionChangeListener(String description);
}
