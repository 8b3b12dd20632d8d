/*
 * Previews a video and returns it unchanged, reusing the cut layout with all cut controls and the
 * cover image hidden. onCreate reads the path and builds the view. Done sends the same path back
 * with RESULT_OK and finishes, while back leaves without setting a result here.
 */
package com.video.clip.whole.editVideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.video.clip.R;
import com.video.clip.base.activity.BaseActivity;
import com.video.clip.whole.jiaozivideo.JZVideoPlayer;
import com.video.clip.whole.jiaozivideo.PublicVideoJZVideo;

/**
 * The edit screen: plays the video ("VideoFilePath"); Done returns the video as "VideoFilePath".
 * No effects engine is available here, so the video is returned as it is.
 */
public class VideoEditActivity extends BaseActivity {
    private String videoFilePath;
    private PublicVideoJZVideo mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from a plain string extra, unlike the cut screen, which reads its path from a
        // bundle extra.
        videoFilePath = getIntent().getStringExtra("VideoFilePath");
        initView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clip_video_edit;
    }

    @Override
    public void initView() {
        mVideoView = findViewById(R.id.clip_video_view);
        findViewById(R.id.clip_first_label).setVisibility(View.GONE);
        findViewById(R.id.clip_first_seek).setVisibility(View.GONE);
        findViewById(R.id.clip_second_label).setVisibility(View.GONE);
        findViewById(R.id.clip_second_seek).setVisibility(View.GONE);
        findViewById(R.id.clip_cover_image).setVisibility(View.GONE);
        findViewById(R.id.clip_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.clip_done).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("VideoFilePath", videoFilePath);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on every resume, since onPause releases every started player.
        mVideoView.setUp(videoFilePath, 0, "");
        mVideoView.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
