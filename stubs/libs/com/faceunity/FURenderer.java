// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Effect;

/** Keeps the chosen effect and levels; frames are returned as they came. */
public class FURenderer implements OnFUControlListener {
    public interface OnBundleLoadCompleteListener {
        void onBundleLoadComplete(int what);
    }

    public interface OnFUDebugListener {
        void onFpsChange(double fps, double renderTime);
    }

    public interface OnTrackingStatusChangedListener {
        void onTrackingStatusChanged(int status);
    }

    private final int inputImageOrientation;
    private int trackOrientation;
    private Effect effect;
    private float blurLevel;
    private float colorLevel;
    private float redLevel;
    private OnBundleLoadCompleteListener bundleLoadCompleteListener;

    private FURenderer(Builder b) {
        inputImageOrientation = b.inputImageOrientation;
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceDestroyed() {
    }

    public int onDrawFrame(byte[] image, int textureId, int width, int height) {
        return textureId;
    }

    /** The device rotation faces are tracked at (0, 90, 180 or 270). */
    public void setTrackOrientation(int rotation) {
        trackOrientation = rotation;
    }

    /**
     * The listener is stored but never called here, since no effect bundle ever loads, whereas the
     * real renderer calls it once a bundle has loaded.
     */
    public void setOnBundleLoadCompleteListener(OnBundleLoadCompleteListener listener) {
        bundleLoadCompleteListener = listener;
    }

    @Override
    public void onEffectSelected(Effect effect) {
        this.effect = effect;
    }

    @Override
    public void onBlurLevelSelected(float level) {
        blurLevel = level;
    }

    @Override
    public void onColorLevelSelected(float level) {
        colorLevel = level;
    }

    @Override
    public void onRedLevelSelected(float level) {
        redLevel = level;
    }

    public static class Builder {
        private int inputImageOrientation;

        public Builder(Context context) {
        }

        /**
         * All builder options except the image orientation are ignored, so the debug and tracking
         * listeners are never called, unlike the real renderer, which reports frame rate and face
         * tracking.
         */
        public Builder maxFaces(int maxFaces) { return this; }

        public Builder setNeedBodySlim(boolean need) { return this; }

        public Builder setNeedAnimoji3D(boolean need) { return this; }

        public Builder setNeedFaceBeauty(boolean need) { return this; }

        public Builder inputImageOrientation(int orientation) {
            inputImageOrientation = orientation;
            return this;
        }

        public Builder inputTextureType(int type) { return this; }

        public Builder setOnFUDebugListener(OnFUDebugListener listener) { return this; }

        public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener listener) { return this; }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
