/*
 * Base for the recording module's pages. onCreate sets the content view from setLayoutId(), and
 * subclasses call initView() themselves afterwards. getWBMediaBean describes a video file from its
 * size and the values MediaMetadataRetriever reads.
 */
package com.video.clip.base.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.video.clip.whole.record.beans.WBMediaBean;

import java.io.File;

/**
 * The recording module's page: shows the layout the subclass names, then lets it find its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
    }

    protected abstract int setLayoutId();

    public abstract void initView();

    /**
     * The video file with what its metadata says: size, width, height and duration (ms).
     */
    protected WBMediaBean getWBMediaBean(String videoPath) {
        WBMediaBean bean = new WBMediaBean();
        bean.setVideoPath(videoPath);
        // A null path gives a bean with only the path set.
        if (videoPath == null) {
            return bean;
        }
        bean.setSize(new File(videoPath).length());
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            bean.setTitle(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
            bean.setWidth(toLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            bean.setHeight(toLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            bean.setDuration(toLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release has its own guard, so a failure there cannot hide the bean that is returned.
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        return bean;
    }

    private static long toLong(String value) {
        // Missing metadata becomes 0, and a non-numeric value throws.
        return value == null ? 0 : Long.parseLong(value);
    }
}
