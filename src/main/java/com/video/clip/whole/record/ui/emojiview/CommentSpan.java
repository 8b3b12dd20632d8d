package com.video.clip.whole.record.ui.emojiview;

import android.text.SpannableString;

/**
 * The recording module's span of #topics, @mentions and links in a video title: it marks them
 * through the emoji view library's span and reports a tap on one to its own listener.
 */
public class CommentSpan {

    public interface OnSpanClick {
        void atClick(String at);

        void topicClick(String topic);

        void urlClick(String url);
    }

    private final com.bzb.emojiconview.span.CommentSpan span = new com.bzb.emojiconview.span.CommentSpan();

    public void setOnSpanClick(OnSpanClick onSpanClick) {
        span.setOnSpanClick(onSpanClick == null ? null : new com.bzb.emojiconview.span.CommentSpan.OnSpanClick() {
            @Override
            public void atClick(String at) {
                onSpanClick.atClick(at);
            }

            @Override
            public void topicClick(String topic) {
                onSpanClick.topicClick(topic);
            }

            @Override
            public void urlClick(String url) {
                onSpanClick.urlClick(url);
            }
        });
    }

    public SpannableString setSpan(String content, int color) {
        return span.setSpan(content, color);
    }
}
