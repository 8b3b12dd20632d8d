/*
 * An overlay over the video that shows one message line and a single button whose text and click
 * action the caller sets. The view is built in code and inflates its own layout into itself.
 */
package com.quarenia.common.ijkPlayer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quarenia.common.databinding.IjkCustomLayoutStatusViewBinding;

/**
 * A message over the video (e.g. a playback error) with one action button.
 */
public class StatusView extends FrameLayout {

    private final IjkCustomLayoutStatusViewBinding mLayout;

    public StatusView(Context context) {
        super(context);
        // Passing this with attach set to true makes the inflated layout a child of this frame, so
        // the binding's views are in place before the setters run.
        mLayout = IjkCustomLayoutStatusViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Being clickable, the overlay consumes touches on its area instead of letting them fall
        // through to the video or controls beneath it.
        setClickable(true);
    }

    public void setMessage(String message) {
        mLayout.message.setText(message);
    }

    /**
     * Each call replaces the button's earlier text and listener.
     */
    public void setButtonTextAndAction(String text, View.OnClickListener listener) {
        mLayout.statusBtn.setText(text);
        mLayout.statusBtn.setOnClickListener(listener);
    }
}
