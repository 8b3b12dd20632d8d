package com.quarenia.common.widget;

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
 * A full-screen spinner over the current activity's content, which also swallows touches. One at a
 * time: adding it again moves it to the new activity.
 */
public class LoadingView extends FrameLayout {

    private static WeakReference<LoadingView> sCurrent;
    private final TextView mText;

    private LoadingView(Activity activity, String text) {
        super(activity);
        setClickable(true);
        setBackgroundColor(Color.TRANSPARENT);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.addView(new ProgressBar(activity));
        mText = new TextView(activity);
        mText.setTextColor(Color.WHITE);
        mText.setGravity(Gravity.CENTER);
        setText(text);
        box.addView(mText);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void setText(String text) {
        mText.setText(text);
        mText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public static void addView(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) return;
        removeView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        LoadingView view = new LoadingView(activity, text);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sCurrent = new WeakReference<>(view);
    }

    public static void removeView() {
        LoadingView view = sCurrent == null ? null : sCurrent.get();
        sCurrent = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            // Detached on the next turn of the loop: a request that ends while the content is being
            // measured (a page created during layout) must not take a child out of that pass.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.post(() -> parent.removeView(view));
        }
    }

    public static void updateText(String text) {
        LoadingView view = sCurrent == null ? null : sCurrent.get();
        if (view != null) view.setText(text);
    }
}
