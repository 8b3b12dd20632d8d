package com.quarenia.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local files.
 */
public class FileUtils {

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Copies the asset fileName into the folder dirPath (kept if already there) and returns the
     * copy's path, or "" when it can't be copied.
     */
    public static String copyAssetsToLocal(Context context, String dirPath, String fileName) {
        File dir = new File(dirPath);
        File out = new File(dir, fileName);
        if (out.isFile() && out.length() > 0) return out.getAbsolutePath();
        if (!dir.isDirectory() && !dir.mkdirs()) return "";
        try (InputStream in = context.getAssets().open(fileName); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) os.write(buffer, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return "";
        }
    }

    /**
     * Copies the video watermark image (asset watermark.png) into the app's files folder, where
     * the download helper draws it onto shared videos; returns its path, or "" without the asset.
     */
    public static String copyWatermarkToLocal(Context context) {
        return copyAssetsToLocal(context, context.getFilesDir().getAbsolutePath(), "watermark.png");
    }
}
