// Stand-in for Agora's camera capture framework (io.agora.capture, a demo module, not published): the
// types the project plugs into; no camera is opened here.
package io.agora.capture.video.camera;

import android.content.Context;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private final IPreprocessor preprocessor;
    private boolean capturing;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    /** Starts capturing (no camera opens here); the preprocessor is set up on the first start. */
    public void startCapture() {
        if (capturing) return;
        capturing = true;
        if (preprocessor != null) preprocessor.initPreprocessor();
    }

    public void stopCapture() {
        capturing = false;
    }

    public void enablePreprocessor(boolean enabled) {
        if (preprocessor != null) preprocessor.enablePreProcess(enabled);
    }
}
