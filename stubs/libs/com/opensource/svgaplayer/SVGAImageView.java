// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, JitPack only): reads an animation's
// size, frame rate and frame count, and plays its timeline (steps, repeats, finish) without drawing
// its sprites.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.opensource.svgaplayer.utils.SVGARange;

/**
 * Plays the timeline of its video item: one step per frame at the item's frame rate, loopCount
 * times (the view attribute "loopCount"; 0 repeats until stopped), then finishes.
 */
public class SVGAImageView extends ImageView {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private boolean animating;
    private int frame;
    private int firstFrame;
    private int lastFrame;
    private int loopsDone;
    private boolean reverse;
    private final Runnable tick = this::step;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) loops = attrs.getAttributeIntValue(APP_NS, "loopCount", 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) loops = attrs.getAttributeIntValue(APP_NS, "loopCount", 0);
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimation();
        this.videoItem = videoItem;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void startAnimation() {
        startAnimation(null, false);
    }

    public void startAnimation(SVGARange range, boolean reverse) {
        stopAnimation();
        if (videoItem == null || videoItem.getFrames() <= 0) return;
        int total = videoItem.getFrames();
        firstFrame = range == null ? 0 : Math.max(0, range.location);
        lastFrame = range == null ? total - 1 : Math.min(total - 1, range.location + range.length - 1);
        if (lastFrame < firstFrame) return;
        this.reverse = reverse;
        frame = reverse ? lastFrame : firstFrame;
        loopsDone = 0;
        animating = true;
        handler.post(tick);
    }

    /**
     * Only reports the frame and progress to the callback and draws nothing, unlike SVGAPlayer,
     * which renders each frame's sprites.
     */
    private void step() {
        if (!animating) return;
        int span = lastFrame - firstFrame + 1;
        if (callback != null) {
            int done = reverse ? lastFrame - frame + 1 : frame - firstFrame + 1;
            callback.onStep(frame, done / (double) span);
        }
        boolean atEnd = reverse ? frame == firstFrame : frame == lastFrame;
        if (atEnd) {
            loopsDone++;
            if (loops > 0 && loopsDone >= loops) {
                animating = false;
                if (callback != null) callback.onFinished();
                return;
            }
            if (callback != null) callback.onRepeat();
            frame = reverse ? lastFrame : firstFrame;
        } else {
            frame += reverse ? -1 : 1;
        }
        handler.postDelayed(tick, 1000L / Math.max(1, videoItem.getFPS()));
    }

    public void stopAnimation() {
        animating = false;
        handler.removeCallbacks(tick);
    }

    /** Stops; clear also blanks the frame shown (nothing is drawn here). */
    public void stopAnimation(boolean clear) {
        stopAnimation();
        if (clear) invalidate();
    }

    /** Stops and forgets the video item. */
    public void clear() {
        stopAnimation();
        videoItem = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animating = false;
        handler.removeCallbacks(tick);
    }
}
