// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** An image that hands every touch to its touch-state listener. */
public class TouchStateImageView extends ImageView {
    public interface OnTouchStateListener {
        boolean onTouch(View v, MotionEvent event);
    }

    private OnTouchStateListener onTouchStateListener;

    public TouchStateImageView(Context context) {
        super(context);
    }

    public TouchStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchStateListener(OnTouchStateListener listener) {
        onTouchStateListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchStateListener != null && onTouchStateListener.onTouch(this, event)) return true;
        return super.onTouchEvent(event);
    }
}
