// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.OnFUControlListener;

/** The FaceUnity beauty panel: a plain container here, keeping its listener and chosen action. */
public class BeautyControlView extends FrameLayout {
    private OnFUControlListener onFUControlListener;
    private int action = -1;

    public BeautyControlView(Context context) {
        super(context);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        onFUControlListener = listener;
    }

    /** Chooses the panel's tab (0 skin beauty, 1 face shape, 2 filter). */
    public void checkAction(int action) {
        this.action = action;
    }
}
