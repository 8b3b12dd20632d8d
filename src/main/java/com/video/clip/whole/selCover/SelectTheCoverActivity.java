/*
 * Lets the user scrub a video by time on a seek bar and shows the nearest sync frame. On done it
 * writes that frame as a JPEG in the cache and returns it as the Activity result. A single
 * MediaMetadataRetriever, opened in initView, serves every frame request until onDestroy releases
 * it, and mFrame holds the frame last shown, which is what saveCover writes. saveFrameCover offers
 * the same frame-and-save step to other code without the screen, using its own retriever.
 */
package com.video.clip.whole.selCover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.video.clip.R;
import com.video.clip.base.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The cover screen: picks a frame of the video ("VideoFilePath") by time and returns it as an
 * image file: "VideoCover" (its path), "VideoCoverTime" (the frame time in s) and
 * "VideoCoverBitmap" (its Uri).
 */
public class SelectTheCoverActivity extends BaseActivity {
    /**
     * Seek bar steps per second, so one step is 0.1 s. A 12,345 ms video gets a maximum of 123
     * steps, that is 12.3 s, and the last fraction of a step can't be chosen.
     */
    private static final int STEPS_PER_SECOND = 10;

    private String videoFilePath;
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
    private boolean mHasSource;
    private ImageView mCoverImage;
    private SeekBar mTimeSeek;
    private TextView mTimeLabel;
    private Bitmap mFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoFilePath = getIntent().getStringExtra("VideoFilePath");
        initView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clip_video_edit;
    }

    @Override
    public void initView() {
        // The shared edit layout also holds a player and a second label and seek bar; this screen
        // uses only one time control and the image.
        findViewById(R.id.clip_video_view).setVisibility(View.GONE);
        findViewById(R.id.clip_second_label).setVisibility(View.GONE);
        findViewById(R.id.clip_second_seek).setVisibility(View.GONE);
        mCoverImage = findViewById(R.id.clip_cover_image);
        mTimeLabel = findViewById(R.id.clip_first_label);
        mTimeSeek = findViewById(R.id.clip_first_seek);

        long durationMs = 0;
        try {
            mRetriever.setDataSource(videoFilePath);
            // Set before the duration is read, so frames can still be fetched when the duration
            // metadata is missing or not a number; in that case the seek bar's maximum stays 0 and
            // only time 0 can be chosen.
            mHasSource = true;
            String duration = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTimeSeek.setMax((int) (durationMs * STEPS_PER_SECOND / 1000));
        mTimeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, from the user or from code, so each step decodes
                // a frame on the UI thread.
                showFrame();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The listener was attached after setMax, so nothing has shown a frame yet; this shows the
        // frame at time 0.
        showFrame();

        findViewById(R.id.clip_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.clip_done).setOnClickListener(v -> saveCover());
    }

    private float getTimeSec() {
        return (float) mTimeSeek.getProgress() / STEPS_PER_SECOND;
    }

    private void showFrame() {
        mTimeLabel.setText(getString(R.string.clip_cover_time, getTimeSec()));
        // The time is given in microseconds, as getFrameAtTime expects, so 3.7 s becomes
        // 3,700,000. OPTION_CLOSEST_SYNC returns the sync frame nearest that time, which can
        // differ from the time in the label. A null result clears the image.
        mFrame = mHasSource ? mRetriever.getFrameAtTime((long) (getTimeSec() * 1_000_000L),
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC) : null;
        mCoverImage.setImageBitmap(mFrame);
    }

    /** Writes a frame as a cover image file in the cache; null when it can't be written. */
    private static File writeCover(Context context, Bitmap frame) {
        // The timestamp in the name gives each save its own file, so an earlier cover that a
        // caller still holds is not overwritten.
        File file = new File(context.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The cover of a video whose cover was not chosen here: its frame at timeSec, saved as this
     * screen saves one. Null when the video has no such frame.
     */
    public static String saveFrameCover(Context context, String videoPath, float timeSec) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime((long) (timeSec * 1_000_000L), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            File file = frame == null ? null : writeCover(context, frame);
            return file == null ? null : file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The retriever is released on every path, failures included; an error in release
            // itself is ignored so it can't replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void saveCover() {
        File file = mFrame == null ? null : writeCover(this, mFrame);
        // A null frame (no source, or no frame at that time) and a failed write both end in the
        // same message, and the screen stays open.
        if (file == null) {
            Toast.makeText(this, R.string.clip_cover_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("VideoCover", file.getAbsolutePath());
        // The time is sent as the text of the float, e.g. "3.7", not as a number.
        intent.putExtra("VideoCoverTime", "" + getTimeSec());
        // This Uri points to the same file as the VideoCover path.
        intent.putExtra("VideoCoverBitmap", Uri.fromFile(file));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Frees the retriever's native resources; it can't give frames after this.
            mRetriever.release();
        } catch (Exception ignored) {
        }
    }
}
