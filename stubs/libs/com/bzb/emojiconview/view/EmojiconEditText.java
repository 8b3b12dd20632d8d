// Stand-in for the bzb emojiconview module (com.bzb.emojiconview, a local module, not published):
// text views that show emoji as text, an emoji grid panel, and a span that makes #topics, @mentions
// and links clickable.
package com.bzb.emojiconview.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Deletes the selection, or else the one character (a whole emoji) before the cursor. */
    public void deleteOnce() {
        Editable text = getText();
        if (text == null) return;
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < 0) return;
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start == 0) return;
        int before = Character.offsetByCodePoints(text, start, -1);
        // a variation selector or joiner belongs to the emoji before it
        while (before > 0 && (text.charAt(before) == '\u200D' || text.charAt(before) == '\uFE0F')) {
            before = Character.offsetByCodePoints(text, before, -1);
        }
        text.delete(before, start);
    }
}
