package com.quarenia.common.ijkPlayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quarenia.common.ijkPlayer.player.MediaPlayerControl;
import com.quarenia.common.ijkPlayer.widget.StatusView;
import com.quarenia.common.utils.LogUtils;

/**
 * The views over a video (its layout from getLayoutId()): it is told every play state, and may
 * drive the video through mMediaPlayer.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected int mCurrentPlayState;
    protected int mCurrentPlayerState;
    protected StatusView mStatusView;
    private String mBufferingStatusKey;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        mStatusView = new StatusView(getContext());
        setClickable(true);
    }

    protected abstract int getLayoutId();

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }

    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }

    /**
     * Shows the playback position; returns it in milliseconds.
     */
    protected int setProgress() {
        return 0;
    }

    protected void removeStatusView() {
        removeView(mStatusView);
    }

    /**
     * Marks the video whose next stall to buffer is to be noted.
     */
    public void addBufferingStatusKey(String videoId) {
        mBufferingStatusKey = videoId;
    }

    /**
     * Notes that the marked video stalled to buffer (once per mark).
     */
    public void uploadBufferingStatus(String videoId) {
        if (videoId == null || !videoId.equals(mBufferingStatusKey)) return;
        mBufferingStatusKey = null;
        LogUtils.d("player", "buffering: " + videoId);
    }
}
