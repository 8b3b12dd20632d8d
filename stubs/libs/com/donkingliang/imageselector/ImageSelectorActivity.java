// Stand-in for ImageSelector (com.donkingliang.imageselector, JitPack only): picks pictures through
// the system picker or camera and hands back file paths under SELECT_RESULT.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Shows the system picture picker (or the camera) and answers with the chosen pictures as files
 * in this app's cache, at most max count of them, after those already selected.
 */
public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_SINGLE = "single";
    public static final String EXTRA_OPEN_CAMERA = "open_camera";
    public static final String EXTRA_MAX_COUNT = "max_select_count";
    public static final String EXTRA_SELECTED = "selected";
    private static final int PICK = 1;
    private static final int CAMERA = 2;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent intent;
        int request;
        if (getIntent().getBooleanExtra(EXTRA_OPEN_CAMERA, false)) {
            cameraFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    "camera_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            request = CAMERA;
        } else {
            // The system picker stands in for the library's own picture grid, so max count is not
            // kept while picking and is applied only by trimming the result.
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(EXTRA_SINGLE, false));
            request = PICK;
        }
        try {
            startActivityForResult(intent, request);
        } catch (RuntimeException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (selected != null && !getIntent().getBooleanExtra(EXTRA_SINGLE, false)) paths.addAll(selected);
        if (requestCode == CAMERA) {
            if (cameraFile != null && cameraFile.exists()) paths.add(cameraFile.getAbsolutePath());
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) addCopy(clip.getItemAt(i).getUri(), paths);
            } else if (data.getData() != null) {
                addCopy(data.getData(), paths);
            }
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
        if (getIntent().getBooleanExtra(EXTRA_SINGLE, false)) max = 1;
        while (max > 0 && paths.size() > max) paths.remove(paths.size() - 1);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        finish();
    }

    private void addCopy(Uri uri, ArrayList<String> paths) {
        if (uri == null) return;
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        // Content URIs are copied into a cache file named .jpg, whatever their format, so callers
        // get the path of a copy rather than the picture's own path, as the library returns.
        File out = new File(getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            paths.add(out.getAbsolutePath());
        } catch (IOException ignored) {
        }
    }
}
