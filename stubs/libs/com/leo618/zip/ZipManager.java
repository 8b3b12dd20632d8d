// Stand-in for the leo618 zip library (com.leo618.zip, not served): ZipManager over java.util.zip.
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Zips a file or a folder (with its sub-folders) into targetPath on a worker thread; the
     * callback hears start, progress by files done, and the outcome on the main thread.
     */
    public static void zip(String targetPath, String destinationFilePath, IZipCallback callback) {
        if (callback != null) MAIN.post(callback::onStart);
        new Thread(() -> {
            boolean ok = false;
            try {
                File src = new File(targetPath);
                if (src.exists()) {
                    List<File> files = new ArrayList<>();
                    collect(src, files);
                    File dst = new File(destinationFilePath);
                    File parent = dst.getParentFile();
                    if (parent != null) parent.mkdirs();
                    String base = src.isDirectory() ? src.getPath() : src.getParent();
                    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dst))) {
                        byte[] buf = new byte[8192];
                        for (int i = 0; i < files.size(); i++) {
                            File f = files.get(i);
                            String name = base == null ? f.getName() : f.getPath().substring(base.length() + 1);
                            out.putNextEntry(new ZipEntry(name.replace(File.separatorChar, '/')));
                            try (InputStream in = new FileInputStream(f)) {
                                int n;
                                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                            }
                            out.closeEntry();
                            int percent = (i + 1) * 100 / files.size();
                            if (callback != null) MAIN.post(() -> callback.onProgress(percent));
                        }
                    }
                    ok = true;
                }
            } catch (IOException e) {
                ok = false;
            }
            boolean result = ok;
            if (callback != null) MAIN.post(() -> callback.onFinish(result));
        }).start();
    }

    private static void collect(File f, List<File> out) {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) for (File c : children) collect(c, out);
        } else {
            out.add(f);
        }
    }
}
