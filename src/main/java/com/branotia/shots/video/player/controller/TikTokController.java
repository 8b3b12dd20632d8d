/*
 * Overlay controller for the vertically scrolled video feed: a thumbnail, a play icon that scales
 * in when shown, and an error panel with a retry button. setPlayState runs playState first to
 * report errors and rebuild the status view, then toggles views per state and drives the optional
 * note animation and emoji text through start(). While the player is playing, mShowProgress polls
 * setProgress every 50 ms. setProgress forwards positions to a progress listener, and near the end
 * it raises STATE_LOOP_PLAY_COMPELTE once on the video view's state listener. Polling starts on
 * the playing state and when the window becomes visible, and stops on pause, error or detach.
 */
package com.branotia.shots.video.player.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.module.listener.OnDragProgressListener;
import com.branotia.shots.video.module.listener.OnVideoProgressListener;
import com.branotia.shots.video.module.widget.musicnote.MusicalNoteLayout;
import com.video.clip.whole.record.ui.emojiview.EmojiconTextView;
import com.quarenia.common.ijkPlayer.controller.BaseVideoController;
import com.quarenia.common.ijkPlayer.listener.OnVideoViewStateChangeListener;
import com.quarenia.common.ijkPlayer.player.BaseIjkVideoView;
import com.quarenia.common.ijkPlayer.widget.VisibleNoticeImageView;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.StringUtils;
import com.quarenia.common.utils.ToastUtils;

/**
 * 竖向滚动播放的播放器控制器
 */
public class TikTokController extends BaseVideoController {

    private ImageView thumb;
    private VisibleNoticeImageView mIvPlay;
    private EmojiconTextView emojiconTextView;
    private MusicalNoteLayout musicalNoteLayout;
    /**
     * A custom code sent through onPlayStateChanged when playback reaches its last second. It lies
     * outside the -1 to 7 codes this class switches on.
     */
    public static final int STATE_LOOP_PLAY_COMPELTE = 100;
    private OnVideoProgressListener onVideoProgressListener;
    /**
     * Makes sure the loop-complete event fires only once while the whole-second position equals
     * the whole-second duration. It is cleared as soon as the position leaves that span, so the
     * next loop can fire again.
     */
    private boolean mLoopCompleteSent;
    /**
     * Told on every state change whether the new state is the error code -1.
     */
    private OnPlayErrorListener onPlayErrorListener;

    /**
     * Only stored and returned by this class.
     */
    private OnDragProgressListener onDragProgressListener;

    public OnDragProgressListener getOnDragProgressListener() {
        return onDragProgressListener;
    }

    public void setOnDragProgressListener(OnDragProgressListener onDragProgressListener) {
        this.onDragProgressListener = onDragProgressListener;
    }

    public void setOnVideoProgressListener(OnVideoProgressListener onVideoProgressListener) {
        this.onVideoProgressListener = onVideoProgressListener;
    }

    /**
     * Reschedules itself every 50 ms for as long as isPlaying() is true. Once playback stops, the
     * chain ends after one final setProgress call.
     */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();

            if (mMediaPlayer.isPlaying()) {
                postDelayed(mShowProgress, 50);
            }
        }
    };

    /**
     * Optional. start() skips it while it is null.
     */
    public void setMusicalNoteLayout(MusicalNoteLayout musicalNoteLayout) {
        this.musicalNoteLayout = musicalNoteLayout;
    }

    public void setEmojiconTextView(EmojiconTextView emojiconTextView) {
        this.emojiconTextView = emojiconTextView;
    }

    public TikTokController(Context context) {
        this(context, null);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        thumb = mControllerView.findViewById(R.id.iv_thumb);
        mIvPlay = mControllerView.findViewById(R.id.iv_play);
        // Scales from 1.5x down to 1x around the icon's centre over 250 ms. The same animation
        // object is replayed each time the icon is shown.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.5F, 1F, 1.5F, 1F, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        //防止动画结束后效果消失
        scaleAnimation.setFillAfter(true);
        // The icon's alpha follows its visibility, 1 when shown and 0 otherwise, and every show
        // replays the scale animation.
        mIvPlay.setVisibleChangeListener((visibility) -> {
            if (visibility == View.VISIBLE) {
                mIvPlay.setAlpha(1f);
                mIvPlay.startAnimation(scaleAnimation);
            } else {
                mIvPlay.setAlpha(0F);
            }
        });
    }

    /**
     * true when playing and false for idle, pause and error. Each target is optional and may be
     * null.
     */
    private void start(boolean isStart) {
        if (musicalNoteLayout != null) {
            musicalNoteLayout.start(isStart);
        }
        if (emojiconTextView != null) {
            emojiconTextView.setSelected(isStart);
        }
    }

    @Override
    public void uploadBufferingStatus(String videoId) {
        super.uploadBufferingStatus(videoId);
    }

    /**
     * Stores the state, tells the error listener, and removes any status view before each change.
     * The error panel therefore disappears as soon as a state other than -1 arrives.
     */
    public void playState(int playState) {
        int state = playState;
        mCurrentPlayState = state;
        if (onPlayErrorListener != null) {
            onPlayErrorListener.onErrorState(state == -1);
        }
        removeStatusView();
        // -1: 播放出错
        if (state == -1) {
            String message =  getResources().getString(R.string.dkplayer_error_message);
            // The generic error text is replaced by the no-network text when no network is
            // available at the moment the error arrives.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                message = StringUtils.getString(R.string.dkplayer_not_network_tip);
            }
            mStatusView.setMessage(message);
            mStatusView.setButtonTextAndAction(getResources().getString(R.string.dkplayer_retry), (view) -> {
                // Connectivity is checked again at tap time. While offline, the tap only shows a
                // toast and the panel stays up.
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.showSmallToast(StringUtils.getString(R.string.dkplayer_not_network_tip));
                    StatisticHelper.viewOnClick(view);
                    return;
                }
                removeStatusView();
                mMediaPlayer.retry();
                StatisticHelper.viewOnClick(view);
            });
            // Index 0 places the panel first among the children, so it is drawn beneath the
            // others.
            addView(mStatusView, 0);
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The status view and error listener are updated before this switch changes visibility.
        // Codes not listed below get only that step.
        playState(playState);
        LogUtils.e("ahq", "playState---->" + playState);
        switch (playState) {
            // Idle brings back the thumbnail and stops the note and emoji effects.
            case 0:
                LogUtils.e("ahq", "STATE_IDLE");
                thumb.setVisibility(View.VISIBLE);
                mIvPlay.setVisibility(View.GONE);
                start(false);
                break;
            case 3:
                LogUtils.e("ahq", "STATE_PLAYING");
                thumb.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                //开始刷新进度
                post(mShowProgress);
                start(true);
                break;
            case 7:
                LogUtils.e("ahq", "STATE_BUFFERED");
                break;
            // Showing the icon triggers the scale-in animation through the visibility listener set
            // in initView.
            case 4:
                LogUtils.e("ahq", "STATE_PAUSED");
                mIvPlay.setVisibility(View.VISIBLE);
                //暂停刷新进度
                removeCallbacks(mShowProgress);
                start(false);
                break;
            case 2:
                LogUtils.e("ahq", "STATE_PREPARED");
                break;
            case -1:
                LogUtils.e("ahq", "STATE_ERROR");
                thumb.setVisibility(View.VISIBLE);
                mIvPlay.setVisibility(View.GONE);
                //暂停刷新进度
                removeCallbacks(mShowProgress);
                start(false);
                break;
        }
    }

    /**
     * Returns null until initView has run.
     */
    public ImageView getThumb() {
        return thumb;
    }

    /**
     * 设置底部进度条进度，子类可继承此方法更新自定义进度条
     */
    @Override
    protected int setProgress() {
        // Compares whole seconds. With a duration of 15,400 ms, positions 15,000 to 15,399 all
        // give 15 == 15, and the loop-complete state fires once, on the first poll in that span. At
        // 14,600 ms (14 vs 15), the progress listener gets the raw milliseconds instead. Clips
        // under one second never fire loop-complete, because curr must be above 0.
        if (mMediaPlayer == null) {
            // No player is attached, so there is nothing to report.
            return 0;
        }
        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        int curr = position/1000;
        int totalTime = duration/1000;
        if (curr ==totalTime && curr>0) {
            // Only a BaseIjkVideoView exposes the state listener. With any other player the flag
            // stays false and nothing is sent.
            if (!mLoopCompleteSent && mMediaPlayer instanceof BaseIjkVideoView) {
                mLoopCompleteSent = true;
                OnVideoViewStateChangeListener onVideoViewStateChangeListener = ((BaseIjkVideoView) mMediaPlayer).getmOnVideoViewStateChangeListeners();
                if (null != onVideoViewStateChangeListener) {
                    onVideoViewStateChangeListener.onPlayStateChanged(STATE_LOOP_PLAY_COMPELTE);
                }
            }
        }else{
            mLoopCompleteSent = false;
            // A position of 0 is not reported, so the listener never sees the reset at the start
            // of a loop.
            if (position>0){
                if (null != onVideoProgressListener) {
                    onVideoProgressListener.videoProgress(position, duration);
                }
            }
        }
        // Returns the raw millisecond position whichever branch ran.
        return position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling so the runnable does not keep firing for a view that has left the window.
        removeCallbacks(mShowProgress);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        //开始刷新进度
        if (visibility == View.VISIBLE) {
            // Posted even when playback is paused. In that case the runnable updates once and does
            // not reschedule, because isPlaying() is false.
            post(mShowProgress);
        }
    }

    /**
     * 布局资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ijk_layout_tiktok_controller;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener onPlayErrorListener) {
        this.onPlayErrorListener = onPlayErrorListener;
    }

    /**
     * Implemented by callers that react to the player entering or leaving the error state.
     */
    public interface OnPlayErrorListener {

        void onErrorState(boolean isError);
    }

}
