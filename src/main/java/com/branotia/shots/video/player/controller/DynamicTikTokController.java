/*
 * Play/pause overlay for the shared video player, made of one button and a loading spinner. A tap
 * pauses or resumes whichever player the VideoViewManager singleton holds and logs an event with
 * the new status. setPlayState, called with player state codes, swaps the icon and spinner and
 * resets isSelected so the next tap matches what is on screen. Progress polling is turned off by
 * returning 0 from setProgress.
 */
package com.branotia.shots.video.player.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.branotia.shots.video.R;
import com.quarenia.common.ijkPlayer.controller.BaseVideoController;
import com.quarenia.common.ijkPlayer.player.VideoViewManager;
import com.quarenia.common.utils.EventPointUtil;
import com.quarenia.common.utils.StatisticHelper;

import kotlin.Pair;

/**
 * Its views come from R.layout.ijk_layout_dynamic_tiktok_controller, which getLayoutId returns.
 */
public class DynamicTikTokController extends BaseVideoController {

    private ImageView playIv;
    private ProgressBar progressBar;
    /**
     * Flipped on every tap of the play button, before the player is called, and kept in step by state
     * changes. It starts false, so the first tap pauses.
     */
    private boolean isSelected = false;

    public DynamicTikTokController(Context context) {
        this(context, null);
    }

    public DynamicTikTokController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicTikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // Views are looked up in mControllerView after super.initView() has run, so these ids must
        // exist in the layout from getLayoutId.
        playIv = mControllerView.findViewById(R.id.play);
        progressBar = mControllerView.findViewById(R.id.pb);
        playIv.setOnClickListener((v) -> {
            // A true flag means the player is paused, so this tap resumes it and logs videoStatus
            // 1. Otherwise the tap pauses and logs videoStatus 0.
            if (isSelected) {
                isSelected = false;
                VideoViewManager.instance().startVideoPlayer();
                EventPointUtil.INSTANCE.setEvent(v, "F0319", new Pair("videoStatus", 1));
            } else {
                isSelected = true;
                VideoViewManager.instance().pauseVideoPlayer();
                EventPointUtil.INSTANCE.setEvent(v, "F0319", new Pair("videoStatus", 0));
            }
            // The click statistic is recorded after either branch.
            StatisticHelper.viewOnClick(v);
        });
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        Log.d("dynamicTik", "setPlayState: " + playState);
        // State codes not listed here leave both views as they are.
        switch (playState) {
            case -1: // error
            case 0: // idle
            case 4: // paused
                progressBar.setVisibility(INVISIBLE);
                playIv.setImageResource(R.mipmap.ic_play_70);
                // The player is now stopped, so the next tap takes the resume branch.
                isSelected = true;
                playIv.setVisibility(VISIBLE);
                break;
            case 1:
            // Codes 1, 6 and 13 show the spinner in place of the button.
            case 6:
            case 13:
                playIv.setVisibility(INVISIBLE);
                progressBar.setVisibility(VISIBLE);
                break;
            case 2: // prepared
            case 3: // playing
            case 7: // buffered
                progressBar.setVisibility(INVISIBLE);
                playIv.setImageResource(R.mipmap.ic_pause_70);
                // The player is running, so the next tap takes the pause branch.
                isSelected = false;
                playIv.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 此控制器不更新进度条
     */
    @Override
    protected int setProgress() {
        // Always 0, whatever the player position.
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 布局资源id
     */
    @Override
    protected int getLayoutId() {
        // super.initView looks up this layout's ids in mControllerView.
        return R.layout.ijk_layout_dynamic_tiktok_controller;
    }
}
