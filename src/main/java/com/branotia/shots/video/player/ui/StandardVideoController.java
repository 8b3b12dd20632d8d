package com.branotia.shots.video.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.branotia.shots.video.R;
import com.quarenia.common.ijkPlayer.controller.BaseVideoController;

/**
 * The plain player controls of the video preview: a tap on the video (or the play button) plays
 * or pauses it; the full-screen button can be hidden.
 */
public class StandardVideoController extends BaseVideoController {

    private ImageView mPlayButton;
    private View mFullScreenButton;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ijk_custom_layout_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mPlayButton = mControllerView.findViewById(R.id.iv_play);
        mFullScreenButton = mControllerView.findViewById(R.id.fullscreen);
        if (mPlayButton != null) {
            mPlayButton.setOnClickListener(v -> togglePlay());
        }
    }

    /**
     * The view showing the video: a tap on it plays or pauses.
     */
    public void setVideoContent(View content) {
        if (content != null) {
            content.setOnClickListener(v -> togglePlay());
        }
    }

    public void setFullScreenButtonVisibility(boolean visible) {
        if (mFullScreenButton != null) {
            mFullScreenButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void togglePlay() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }
}
