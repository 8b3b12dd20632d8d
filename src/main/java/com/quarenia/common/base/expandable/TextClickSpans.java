package com.quarenia.common.base.expandable;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in the link colour without an underline.
 */
public abstract class TextClickSpans extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#8C8C8C"));
        ds.setUnderlineText(false);
    }
}
