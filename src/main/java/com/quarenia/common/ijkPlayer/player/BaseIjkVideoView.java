package com.quarenia.common.ijkPlayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.quarenia.common.ijkPlayer.controller.BaseVideoController;
import com.quarenia.common.ijkPlayer.listener.OnPlayOperationListener;
import com.quarenia.common.ijkPlayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A view that plays one video (or audio) URL with the platform MediaPlayer on a TextureView, and
 * tells its controller and listeners about every state change.
 */
public class BaseIjkVideoView extends FrameLayout implements MediaPlayerControl, TextureView.SurfaceTextureListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    /**
     * Whether videos may play over mobile data (the user's setting).
     */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;

    private static final Map<String, Integer> SAVED_PROGRESS = new HashMap<>();

    protected MediaPlayer mMediaPlayer;
    protected PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    protected BaseVideoController mVideoController;
    protected String mUrl;
    protected String mVideoId;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    private final List<OnVideoViewStateChangeListener> mListeners = new ArrayList<>();
    private OnPlayOperationListener mOperationListener;
    private final TextureView mTextureView;
    private Surface mSurface;
    private int mScreenScale = SCREEN_SCALE_DEFAULT;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mEnableInfoChange = true;
    private boolean mIsHome;

    public BaseIjkVideoView(@NonNull Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIjkVideoView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
        mEnableInfoChange = playerConfig.enableInfoChange;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Plays the first URL of the pair (the cache proxy's; the second is the CDN URL it fetches).
     * The size, in bytes or -1 when unknown, is for the proxy's caching, which reads it itself.
     */
    public void setUrl(android.util.Pair<String, String> playAndCdnUrl, long size) {
        setUrl(playAndCdnUrl.first);
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    /**
     * Marks the player of a main screen: like addToPlayerManager, VideoViewManager then controls it.
     */
    public void setIsHome(boolean isHome) {
        mIsHome = isHome;
    }

    public void setEnableInfoChange(boolean enableInfoChange) {
        mEnableInfoChange = enableInfoChange;
    }

    public void setOperationListener(OnPlayOperationListener listener) {
        mOperationListener = listener;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            if (controller.getParent() != null) ((android.view.ViewGroup) controller.getParent()).removeView(controller);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        applyScale();
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void clearOnVideoViewStateChangeListeners() {
        mListeners.clear();
    }

    /**
     * The first listener, or null.
     */
    public OnVideoViewStateChangeListener getmOnVideoViewStateChangeListeners() {
        return mListeners.isEmpty() ? null : mListeners.get(0);
    }

    public void setCurrentPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) mVideoController.setPlayState(playState);
        for (OnVideoViewStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayStateChanged(playState);
    }

    @Override
    public void start() {
        if (mCurrentPlayState == STATE_PAUSED && mMediaPlayer != null) {
            resume();
            return;
        }
        if (TextUtils.isEmpty(mUrl)) return;
        if (mPlayerConfig.addToPlayerManager || mIsHome) {
            VideoViewManager.instance().releaseVideoPlayerIfOther(this);
            VideoViewManager.instance().setCurrentVideoPlayer(this);
        }
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        mMediaPlayer.setLooping(mPlayerConfig.isLooping);
        if (mSurface != null) mMediaPlayer.setSurface(mSurface);
        mMediaPlayer.setOnPreparedListener(mp -> {
            setCurrentPlayState(STATE_PREPARED);
            Integer saved = mPlayerConfig.savingProgress ? SAVED_PROGRESS.get(mUrl) : null;
            if (saved != null && saved > 0) mp.seekTo(saved);
            mp.start();
            setCurrentPlayState(STATE_PLAYING);
            if (mOperationListener != null) mOperationListener.onPrepared();
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            SAVED_PROGRESS.remove(mUrl);
            setCurrentPlayState(STATE_PLAYBACK_COMPLETED);
            if (mOperationListener != null) mOperationListener.onCompletion();
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setCurrentPlayState(STATE_ERROR);
            if (mOperationListener != null) mOperationListener.onError();
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (!mEnableInfoChange) return true;
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setCurrentPlayState(STATE_BUFFERING);
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setCurrentPlayState(STATE_BUFFERED);
            return true;
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            applyScale();
        });
        try {
            mMediaPlayer.setDataSource(getContext(), android.net.Uri.parse(mUrl));
            setCurrentPlayState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            setCurrentPlayState(STATE_ERROR);
            if (mOperationListener != null) mOperationListener.onError();
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null && isPlaying()) {
            mMediaPlayer.pause();
            setCurrentPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mMediaPlayer != null && (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PLAYBACK_COMPLETED)) {
            mMediaPlayer.start();
            setCurrentPlayState(STATE_PLAYING);
        } else if (mMediaPlayer == null) {
            start();
        }
    }

    public void stopPlayback() {
        saveProgress();
        // Only a view that had a player reports going idle (a view that never played stays quiet).
        boolean hadPlayer = mMediaPlayer != null;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        releasePlayer();
        if (hadPlayer) setCurrentPlayState(STATE_IDLE);
    }

    public void release() {
        stopPlayback();
        if (VideoViewManager.instance().getCurrentVideoPlayer() == this) {
            VideoViewManager.instance().setCurrentVideoPlayer(null);
        }
    }

    @Override
    public void retry() {
        start();
    }

    @Override
    public boolean isPlaying() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public long getDuration() {
        return mMediaPlayer != null && mCurrentPlayState >= STATE_PREPARED ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null && mCurrentPlayState >= STATE_PREPARED ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (mMediaPlayer != null && mCurrentPlayState >= STATE_PREPARED) mMediaPlayer.seekTo((int) pos);
    }

    private void saveProgress() {
        if (mPlayerConfig.savingProgress && mUrl != null && mMediaPlayer != null && mCurrentPlayState >= STATE_PREPARED
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED) {
            SAVED_PROGRESS.put(mUrl, (int) getCurrentPosition());
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void applyScale() {
        if (mVideoWidth == 0 || mVideoHeight == 0 || getWidth() == 0 || getHeight() == 0) return;
        float viewRatio = (float) getWidth() / getHeight();
        float videoRatio = (float) mVideoWidth / mVideoHeight;
        float sx = 1f, sy = 1f;
        if (mScreenScale == SCREEN_SCALE_CENTER_CROP) {
            if (videoRatio > viewRatio) sx = videoRatio / viewRatio; else sy = viewRatio / videoRatio;
        } else {
            if (videoRatio > viewRatio) sy = viewRatio / videoRatio; else sx = videoRatio / viewRatio;
        }
        mTextureView.setScaleX(sx);
        mTextureView.setScaleY(sy);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
