/*
 * Replaces a text run with the same characters at a fixed pixel size. They are measured and drawn
 * with a copy of the line's paint, so the rest of the line keeps its size.
 */
package com.quarenia.common.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at another size, centred vertically on the line.
 */
public class VerticalCenterSpan extends ReplacementSpan {

    private final float mTextSize;

    public VerticalCenterSpan(float textSizePx) {
        mTextSize = textSizePx;
    }

    private TextPaint paint(Paint paint) {
        TextPaint p = new TextPaint(paint);
        p.setTextSize(mTextSize);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) paint(paint).measureText(text.subSequence(start, end).toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint p = paint(paint);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // Moves the glyph box (y+ascent to y+descent) so its middle meets the line's middle: top
        // 0, bottom 60, y 45, ascent -20 and descent 5 give baseline 38.
        int baseline = y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(text.subSequence(start, end).toString(), x, baseline, p);
    }
}
