// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.entity;

public class Effect {
    public static final int EFFECT_TYPE_NONE = 0;

    private final String bundleName;
    private final String path;
    private final int effectType;

    public Effect(String bundleName, String path, int effectType) {
        this.bundleName = bundleName;
        this.path = path;
        this.effectType = effectType;
    }

    public static Effect createCancelEffect() {
        return new Effect("none", "", EFFECT_TYPE_NONE);
    }

    public String getBundleName() { return bundleName; }

    public String getPath() { return path; }

    public int getEffectType() { return effectType; }
}
