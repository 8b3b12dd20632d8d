package com.video.clip.whole.record.ui.emojiview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recording module's text view with emoji; it is the emoji view library's one.
 */
public class EmojiconTextView extends com.bzb.emojiconview.view.EmojiconTextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
