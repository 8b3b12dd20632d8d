// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Copies the asset to the file (its folder is made); false when the asset can not be read. */
    public static boolean copyAssetsFileToLocal(Context context, File dest, String assetName) {
        File parent = dest.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        }
    }
}
