/*
 * Cuts a whole-second range out of a local video. onCreate reads the path and mode from the
 * bundle, takes the duration in whole seconds from the file's metadata, and then builds the view.
 * Two seek bars pick the start second and the length, and every change relabels both. Done runs
 * Mp4Utils.copy on a background thread into a new temp file, then returns to the UI thread to
 * report a failure or finish. The player starts on each resume, and every started player is
 * released on pause.
 */
package com.video.clip.whole.createVideoByVoice.localEdit;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.video.clip.R;
import com.video.clip.base.activity.BaseActivity;
import com.video.clip.base.utils.FileUtils;
import com.video.clip.base.utils.Mp4Utils;
import com.video.clip.whole.jiaozivideo.JZVideoPlayer;
import com.video.clip.whole.jiaozivideo.PublicVideoJZVideo;
import com.video.clip.whole.videoPlayer.VideoPlayerActivity;

import java.io.File;
import java.util.Collections;

/**
 * The cut screen: picks a start and a length (whole seconds) of the video in the "bundle" extra
 * ("VideoFilePath") and cuts it. Opened from the player (mIsNotComeLocal 0) it returns the cut
 * file as "VideoFilePath" with "cut_start_time" and "thumb_sel_time" (s); otherwise it opens the
 * player on the cut file.
 */
public class LocalVideoActivity extends BaseActivity {
    private String videoFilePath;
    /**
     * 0, also the value when the extra is missing, sends the cut file back to the caller; any
     * other value opens the player.
     */
    private int mIsNotComeLocal;
    private int mDurationSec;
    private PublicVideoJZVideo mVideoView;
    private SeekBar mStartSeek, mLengthSeek;
    private TextView mStartLabel, mLengthLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            videoFilePath = bundle.getString("VideoFilePath");
            mIsNotComeLocal = bundle.getInt("mIsNotComeLocal", 0);
        }
        // Milliseconds are truncated to seconds, so 9,800 ms gives 9. A missing or unreadable file
        // gives 0.
        mDurationSec = (int) (readDuration(videoFilePath) / 1000);
        // BaseActivity.onCreate has already set the layout, and initView needs mDurationSec, so
        // this call comes last.
        initView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clip_video_edit;
    }

    @Override
    public void initView() {
        mVideoView = findViewById(R.id.clip_video_view);
        mStartLabel = findViewById(R.id.clip_first_label);
        mLengthLabel = findViewById(R.id.clip_second_label);
        mStartSeek = findViewById(R.id.clip_first_seek);
        mLengthSeek = findViewById(R.id.clip_second_seek);
        findViewById(R.id.clip_cover_image).setVisibility(View.GONE);

        // The start can go up to one second before the end, so at least one second remains. For
        // example, 10 s gives 0..9.
        mStartSeek.setMax(Math.max(0, mDurationSec - 1));
        // The max is at least 1, so a 0-second video still has a bar. The bar starts at the full
        // duration.
        mLengthSeek.setMax(Math.max(1, mDurationSec));
        mLengthSeek.setProgress(mDurationSec);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mStartSeek.setOnSeekBarChangeListener(listener);
        mLengthSeek.setOnSeekBarChangeListener(listener);
        showRange();

        findViewById(R.id.clip_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.clip_done).setOnClickListener(v -> cut());
    }

    private int getLength() {
        // The length is clipped to what remains after the start and is never below 1. For example,
        // duration 10, start 7 and length bar 10 give 3.
        return Math.max(1, Math.min(mLengthSeek.getProgress(), mDurationSec - mStartSeek.getProgress()));
    }

    private void showRange() {
        mStartLabel.setText(getString(R.string.clip_cut_start, (float) mStartSeek.getProgress()));
        mLengthLabel.setText(getString(R.string.clip_cut_length, getLength()));
    }

    private void cut() {
        final int start = mStartSeek.getProgress();
        final int length = getLength();
        // The timestamp makes each cut a new file in the record folder.
        final String output = FileUtils.getRecorderTempPart(this, "cut_" + System.currentTimeMillis());
        new Thread(() -> {
            boolean ok;
            try {
                // Converts seconds to microseconds. For example, start 3 and length 4 copy
                // 3,000,000 to 7,000,000 µs.
                Mp4Utils.copy(Collections.singletonList(videoFilePath), start * 1_000_000L,
                        (start + length) * 1_000_000L, output);
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed cut deletes the partial output.
                new File(output).delete();
                ok = false;
            }
            // Copied to a final local so the UI lambda can capture it.
            final boolean done = ok;
            runOnUiThread(() -> {
                if (!done) {
                    Toast.makeText(this, R.string.clip_cut_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mIsNotComeLocal == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("VideoFilePath", output);
                    // The start goes back as a float, and thumb_sel_time carries the length in
                    // seconds.
                    intent.putExtra("cut_start_time", (float) start);
                    intent.putExtra("thumb_sel_time", length);
                    setResult(RESULT_OK, intent);
                } else {
                    VideoPlayerActivity.launchVideoPlayerActivity(this, output);
                }
                finish();
            });
        }).start();
    }

    /**
     * Returns the duration in ms, or 0 for a null path, an unreadable file, or a missing or
     * non-numeric value.
     */
    static long readDuration(String path) {
        if (path == null) return 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set up again on each resume because onPause releases all players.
        mVideoView.setUp(videoFilePath, 0, "");
        mVideoView.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
