/*
 * An image view that reports every setVisibility call to one registered listener. The listener can
 * keep other views in step with it, e.g. showing or hiding them together.
 */
package com.quarenia.common.ijkPlayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that tells a listener each time its visibility is set.
 */
public class VisibleNoticeImageView extends AppCompatImageView {

    public interface OnVisibleChangeListener {
        void onVisibleChange(int visibility);
    }

    private OnVisibleChangeListener mListener;

    public VisibleNoticeImageView(Context context) {
        super(context);
    }

    public VisibleNoticeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null stops the notices.
     */
    public void setVisibleChangeListener(OnVisibleChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The super call runs first, so the listener already sees the view in its new state. The
        // listener fires on every call, even when the value is unchanged.
        super.setVisibility(visibility);
        if (mListener != null) mListener.onVisibleChange(visibility);
    }
}
