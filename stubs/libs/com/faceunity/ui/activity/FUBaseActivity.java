// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.ui.activity;

import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.faceunity.FURenderer;
import com.faceunity.utils.CameraUtils;

/**
 * The FaceUnity camera page: a root whose bottom part the subclass inflates into mBottomViewStub.
 * No camera preview is drawn here, so there is no camera renderer; the root shows black where the
 * preview would be (as a camera view does before its first frame).
 */
public abstract class FUBaseActivity extends AppCompatActivity
        implements FURenderer.OnFUDebugListener, FURenderer.OnTrackingStatusChangedListener {
    protected FURenderer mFURenderer;
    protected Object mCameraRenderer;
    protected int mFrontCameraOrientation;
    protected ViewStub mBottomViewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mBottomViewStub = new ViewStub(this);
        root.addView(mBottomViewStub, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        mFrontCameraOrientation = CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
        mFURenderer = initFURenderer();
        onCreate();
    }

    protected abstract void onCreate();

    protected abstract FURenderer initFURenderer();

    protected boolean isOpenPhotoVideo() {
        return false;
    }

    protected boolean isOpenResolutionChange() {
        return false;
    }

    /** Hides the base page's own controls; the subclass's layout stays. */
    protected void hideBaseView() {
    }

    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
    }

    protected int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    protected boolean mFlashOn;
    protected String mRecordingPath;

    /** Flips between front and back facing and tells onCameraChanged (no camera opens). */
    protected void switchCamera() {
        mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        onCameraChanged(mCameraFacing, CameraUtils.getCameraOrientation(mCameraFacing));
    }

    protected void setFlashStatus(boolean on) {
        mFlashOn = on;
    }

    /** Without the native engine nothing is written to the path. */
    protected void startRecording(String path) {
        mRecordingPath = path;
    }

    protected void stopRecording() {
        mRecordingPath = null;
    }

    @Override
    public void onFpsChange(double fps, double renderTime) {
    }

    @Override
    public void onTrackingStatusChanged(int status) {
    }
}
