// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity;

public class authpack {
    /** The FaceUnity licence key: none is held here, so the beauty engine counts as unlicensed. */
    public static byte[] A() {
        return null;
    }
}
