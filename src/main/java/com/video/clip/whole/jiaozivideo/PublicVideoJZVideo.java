package com.video.clip.whole.jiaozivideo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of the module's own pages (preview, edit, cut).
 */
public class PublicVideoJZVideo extends JZVideoPlayer {

    public PublicVideoJZVideo(Context context) {
        super(context);
    }

    public PublicVideoJZVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
