// Stand-in for the bzb emojiconview module (com.bzb.emojiconview, a local module, not published):
// text views that show emoji as text, an emoji grid panel, and a span that makes #topics, @mentions
// and links clickable.
package com.bzb.emojiconview.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True when the laid-out text is cut short by maxLines (or ellipsized). */
    public boolean isOverFlowed() {
        Layout layout = getLayout();
        if (layout == null) return false;
        int lines = layout.getLineCount();
        if (lines > getMaxLines()) return true;
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
    }
}
