/*
 * Plugs a face-beauty renderer into a video capture pipeline as a preprocessor that rewrites each
 * captured frame's texture before the frame moves on. initPreprocessor builds the renderer only
 * when authpack.A() returns non-null; otherwise it records the failure and frames stay untouched.
 * While a renderer exists and processing is enabled, onPreProcessFrame swaps in the renderer's
 * output texture. releasePreprocessor tears the renderer down and drops it. A bundle-loaded
 * listener set by the caller is forwarded from the renderer's load callback.
 */
package com.branotia.live.beauty;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLES20;

import com.faceunity.FURenderer;
import com.faceunity.authpack;
import com.faceunity.utils.CameraUtils;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

public class PreprocessorConsumer implements IPreprocessor {
    public static final int MSG_EFFECT_BUNDLE_COMPLETE = 1;

    private FURenderer mFURenderer;
    /**
     * Starts true so enablePreProcess works before initialization; only a failed authpack check
     * turns it false.
     */
    private boolean mAuthenticated = true;
    private boolean mEnabled;
    private Context mContext;

    private OnFuEffectBundleLoadedListener mBundleListener;
    private OnFirstFrameListener mFirstFrameListener;

    public PreprocessorConsumer(Context context) {
        mContext = context;
    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame outFrame, VideoChannel.ChannelContext context) {
        // Both checks matter: after release the renderer is null, so frames pass through unchanged
        // even though mEnabled stays true.
        if (mFURenderer != null && mEnabled) {
            // The renderer takes the frame's image data and current texture and returns the
            // texture id that replaces the frame's own.
            outFrame.textureId = mFURenderer.onDrawFrame(outFrame.image, outFrame.textureId, outFrame.format.getWidth(), outFrame.format.getHeight());
            // The returned texture is a 2D texture, so the frame format is updated to match.
            outFrame.format.setTexFormat(GLES20.GL_TEXTURE_2D);
        }
        return outFrame;
    }

    @Override
    public void initPreprocessor() {
        // With no auth data the renderer is never built, mEnabled stays false and enablePreProcess
        // ignores later calls, so every frame passes through.
        if (authpack.A() == null) {
            mAuthenticated = false;
            return;
        }

        mFURenderer = new FURenderer.Builder(mContext)
                .maxFaces(4)
                .setNeedBodySlim(true)
                .setNeedAnimoji3D(true)
                .setNeedFaceBeauty(true)
                .inputImageOrientation(CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT))
                .inputTextureType(1)
                .build();
        mFURenderer.onSurfaceCreated();

        mFURenderer.setOnBundleLoadCompleteListener(msg -> {
            // Only message 1 counts as a finished effect bundle; other messages are dropped.
            if (msg == MSG_EFFECT_BUNDLE_COMPLETE && mBundleListener != null) {
                mBundleListener.onFuEffectBundleLoaded();
            }
        });
        mEnabled = true;
    }

    public boolean FUAuthenticated() { return mAuthenticated; }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext context) {
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
    }

    public void setOnBundleLoadedListener(OnFuEffectBundleLoadedListener listener) {
        mBundleListener = listener;
    }

    public void setOnFirstFrameListener(OnFirstFrameListener listener) {
        mFirstFrameListener = listener;
    }

    @Override
    public void enablePreProcess(boolean enabled) {
        // Has no effect once authentication failed, which keeps processing off.
        if (mAuthenticated) {
            mEnabled = enabled;
        }
    }

    /**
     * Null before initPreprocessor runs, after releasePreprocessor, or when authpack.A() returned null.
     */
    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    public interface OnFuEffectBundleLoadedListener {
        void onFuEffectBundleLoaded();
    }

    public interface OnFirstFrameListener {
        void onFirstFrame();
    }
}
