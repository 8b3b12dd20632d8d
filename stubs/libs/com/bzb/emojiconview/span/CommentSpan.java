// Stand-in for the bzb emojiconview module (com.bzb.emojiconview, a local module, not published):
// text views that show emoji as text, an emoji grid panel, and a span that makes #topics, @mentions
// and links clickable.
package com.bzb.emojiconview.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks #topics, @mentions and web links in a text in the given color and makes them clickable;
 * the click listener hears the marked text itself (with its # or @).
 */
public class CommentSpan {
    public interface OnSpanClick {
        void atClick(String at);

        void topicClick(String topic);

        void urlClick(String url);
    }

    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[^\\s]+");
    private static final Pattern TOPIC = Pattern.compile("#[^\\s#@]+");
    private static final Pattern AT = Pattern.compile("@[^\\s#@]+");

    private OnSpanClick onSpanClick;

    public void setOnSpanClick(OnSpanClick onSpanClick) {
        this.onSpanClick = onSpanClick;
    }

    public SpannableString setSpan(String content, int color) {
        SpannableString s = new SpannableString(content == null ? "" : content);
        mark(s, URL, color, 2);
        mark(s, TOPIC, color, 1);
        mark(s, AT, color, 0);
        return s;
    }

    private void mark(SpannableString s, Pattern p, int color, int kind) {
        Matcher m = p.matcher(s);
        while (m.find()) {
            if (s.getSpans(m.start(), m.end(), ClickableSpan.class).length > 0) continue;
            String text = m.group();
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onSpanClick == null) return;
                    if (kind == 0) onSpanClick.atClick(text);
                    else if (kind == 1) onSpanClick.topicClick(text);
                    else onSpanClick.urlClick(text);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
