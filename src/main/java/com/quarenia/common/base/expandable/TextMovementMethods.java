package com.quarenia.common.base.expandable;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for texts whose view also has its own click: after a touch, isSpanClick tells
 * whether it landed on a clickable span (so the view's click should do nothing).
 */
public class TextMovementMethods extends LinkMovementMethod {

    private static TextMovementMethods sInstance;
    private boolean spanClick;

    public static TextMovementMethods getInstances() {
        if (sInstance == null) sInstance = new TextMovementMethods();
        return sInstance;
    }

    public boolean isSpanClick() {
        return spanClick;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                spanClick = buffer.getSpans(offset, offset, TextClickSpans.class).length > 0;
            } else {
                spanClick = false;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
