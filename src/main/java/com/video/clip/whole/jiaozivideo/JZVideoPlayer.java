/*
 * A frame holding a full-size VideoView that plays a url in a loop. setUp only stores the url and
 * screen value. startVideo registers the player in a static list of weak references and starts
 * playback. releaseAllVideos stops each registered player that still exists and empties the list.
 */
package com.video.clip.whole.jiaozivideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A video player view: plays the url it is set up with on an Android VideoView.
 */
public class JZVideoPlayer extends FrameLayout {
    /**
     * Weak references let a player be garbage-collected while still listed, and access to the list
     * is synchronized on the list itself.
     */
    private static final List<WeakReference<JZVideoPlayer>> sPlayers = new ArrayList<>();

    protected final VideoView mVideoView;
    protected String mUrl;
    protected int mScreen;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The extra objects are accepted and ignored.
     */
    public void setUp(String url, int screen, Object... objects) {
        mUrl = url;
        mScreen = screen;
    }

    /** Plays the url from its start, looping. */
    public void startVideo() {
        // With no url set, nothing is registered or played.
        if (mUrl == null) return;
        synchronized (sPlayers) {
            // Each call adds another entry, so a player started twice is listed twice.
            sPlayers.add(new WeakReference<>(this));
        }
        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
    }

    public void release() {
        mVideoView.stopPlayback();
    }

    /** Stops every player that was started. */
    public static void releaseAllVideos() {
        synchronized (sPlayers) {
            for (Iterator<WeakReference<JZVideoPlayer>> it = sPlayers.iterator(); it.hasNext(); ) {
                JZVideoPlayer player = it.next().get();
                if (player != null) player.release();
                // Every entry is removed, whether collected or not, so the list is empty
                // afterwards.
                it.remove();
            }
        }
    }
}
