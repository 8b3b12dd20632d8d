/*
 * A RecyclerView decoration that reserves mSize pixels beside each item in getItemOffsets and
 * paints a rectangle of that size into the gap in onDraw with mPaint. VERTICAL puts the gap below
 * each item and spans the list's width inside its padding; any other orientation value puts it to
 * the right and spans the height inside the padding.
 */
package com.quarenia.common.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of [size] pixels in [color] between the items of a list that runs VERTICAL (a line
 * under each item) or HORIZONTAL (a line after each item).
 */
public class DividerLine extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSize = 1;
    private int mColor = 0x00000000;

    public DividerLine(int orientation) {
        mOrientation = orientation;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setSize(float size) {
        // Rounds to the nearest pixel, so 1.5 becomes 2 and 0.4 becomes 0, leaving no gap.
        mSize = Math.round(size);
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap, the last one included.
        if (mOrientation == VERTICAL) outRect.set(0, 0, 0, mSize);
        else outRect.set(0, 0, mSize, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // Starting below the bottom margin puts the line in the reserved gap, which lies
                // outside the item's margin.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
