// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.utils;

import android.hardware.Camera;

public class CameraUtils {
    /** The sensor orientation of the first camera facing that way; 0 when there is none. */
    public static int getCameraOrientation(int cameraFacing) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) return info.orientation;
            }
        } catch (RuntimeException ignored) {
        }
        return 0;
    }
}
