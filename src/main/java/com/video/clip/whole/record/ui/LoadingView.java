/*
 * Keeps at most one full-screen overlay over an Activity's content view: a spinner with an
 * optional white message on a translucent black background. addView puts it up and removeView
 * takes it down, and the static weak reference is the state the two calls share.
 */
package com.video.clip.whole.record.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A progress overlay over the whole page, shown while a video is being made. One at a time.
 */
public class LoadingView {
    /**
     * Weak so that a static field does not keep a finished Activity's views alive; once the
     * collector clears it, removeView has nothing to remove.
     */
    private static WeakReference<ViewGroup> sView;

    public static void addView(Activity activity, String message) {
        // Removes any earlier overlay first, so calling addView twice still leaves only one.
        removeView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0x66000000);
        // Clickable so the overlay takes the touches and the page beneath can't be used while it
        // shows.
        layout.setClickable(true);
        layout.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(activity);
            text.setTextColor(Color.WHITE);
            text.setText(message);
            layout.addView(text);
        }
        content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sView = new WeakReference<>(layout);
    }

    public static void removeView() {
        ViewGroup view = sView == null ? null : sView.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        sView = null;
    }
}
