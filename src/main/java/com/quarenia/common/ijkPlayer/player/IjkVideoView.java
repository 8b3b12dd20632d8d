/*
 * A concrete video view that passes the three standard Android view constructors to
 * BaseIjkVideoView, so layouts can inflate it while all behaviour comes from the base class.
 */
package com.quarenia.common.ijkPlayer.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * The video view the screens place in their layouts.
 */
public class IjkVideoView extends BaseIjkVideoView {

    public IjkVideoView(@NonNull Context context) {
        super(context);
    }

    public IjkVideoView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
