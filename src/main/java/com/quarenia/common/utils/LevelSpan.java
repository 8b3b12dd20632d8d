/*
 * Draws a text badge as a replacement span: a rounded background, an icon bitmap near the left
 * edge, and the span's own characters on top. getSize stores the badge width in mSize, and draw
 * reads it for the background and gradient, so draw relies on getSize having run first. The width
 * is either fixed by the second constructor or measured from the text, icon and corner radius. If
 * no bitmap was given, draw loads a default level icon on first use. The text's horizontal
 * position depends on the fixed width, on whether mTextSize is 1, and on the gift flag.
 */
package com.quarenia.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.quarenia.common.R;

import easypay.manager.PaytmAssist;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class LevelSpan extends ReplacementSpan {

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlignmentType {
    }

    public static final int ALIGN_BOTTOM = 0;           // Align with the bottom of the text bounds.
    public static final int ALIGN_BASELINE = 1;         // Align with the baseline below this span.
    public static final int ALIGN_CENTER = 2;           // Center text and span within the line's text bounds.

    /**
     * Last width returned by getSize. It stays 0 until getSize is called, which gives draw a
     * zero-width background.
     */
    private int mSize;
    private Bitmap mBitmap;
    private final int mRadius;
    private final int mTextSize;
    protected final int mVerticalAlignment = ALIGN_CENTER;

    private Drawable mDrawable;
    private WeakReference<Drawable> mDrawableRef;
    private int[] mColors;
    /**
     * Fixed badge width in pixels. It stays 0 with the first constructor, which makes getSize
     * measure instead.
     */
    private int mWidth;
    /**
     * Icon width captured at construction. It stays 0 when the bitmap was null, even after draw
     * loads the default icon, so neither the measured size nor the icon's x offset accounts for
     * that icon.
     */
    private int width;
    private boolean mIsGift;



    public LevelSpan(Bitmap b, int color, int round, int textSize) {
        mColors = new int[]{color};
        mBitmap = b;
        mRadius = round;
        mTextSize = textSize;
        if(mBitmap !=null){
            width = mBitmap.getWidth();
        }

    }

    public LevelSpan(Bitmap b, int[] colors, int round, int width, int textSize, boolean isGift) {
        mColors = colors;
        mBitmap = b;
        mRadius = round;
        mWidth = width;
        mTextSize = textSize;
        mIsGift = isGift;
        if(mBitmap !=null){
            this.width = mBitmap.getWidth();
        }
    }


    /**
     * Returns the width of the span.
     *
     * @see android.text.style.ReplacementSpan#getSize(android.graphics.Paint,
     * java.lang.CharSequence, int, int, android.graphics.Paint.FontMetricsInt)
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if (mWidth > 0){
            mSize = mWidth;
        } else{
            // Text width plus icon width plus half the radius, using integer halving. Text 30 px,
            // icon 24 px and radius 9 give 30 + 24 + 4 = 58.
            mSize = (int) (paint.measureText(text, start, end) + width + mRadius / 2);
        }

        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        // The caller's colour is saved here because the background overwrites it, and it is put
        // back before the text is drawn.
        int color = paint.getColor();

        //绘制背景渐变色
        if (mColors.length >= 2) {
            // The gradient runs horizontally from x to x + mSize and is clamped beyond that. With
            // an empty colour array neither branch runs, and the background uses the paint's
            // existing colour.
            LinearGradient mLinearGradient = new LinearGradient(x, 0, x + mSize, 0, mColors, null, Shader.TileMode.CLAMP);
            paint.setShader(mLinearGradient);
        }else if (mColors.length == 1){
            paint.setColor(mColors[0]);
        }
        paint.setAntiAlias(true);

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, so the box spans the font's ascent-to-descent range, inset 4 px at
        // top and bottom. With y = 100, ascent −30 and descent 8, the box runs from 74 to 104.
        RectF rectBackground = new RectF(x, y + fm.ascent + 4, x + mSize, y + fm.descent - 4);
        canvas.drawRoundRect(rectBackground, mRadius, mRadius, paint);
        // The shader is cleared so the icon and text are not drawn with the gradient.
        paint.setShader(null);


        //绘制等级icon
        Resources r;
        if (mBitmap == null) {
            Context c = PaytmAssist.getContext();
            r = c.getResources();
            mBitmap = BitmapFactory.decodeResource(r,
                    R.drawable.ic_level_default);
        }

       // Vertical centre of the line. With top 0 and bottom 40 it is 20, so a 24 px icon gets its
       // top at 8.
       int drawTop = (bottom - top)/2+top;

        int drawHeight = drawTop - mBitmap.getHeight()/2;
        // The icon is shifted right by a quarter of its own width from the badge's left edge.
        canvas.drawBitmap(mBitmap, x + width / 4.0f, drawHeight, paint);
        //绘制等级数字
        paint.setTextSize(mTextSize);
        paint.setColor(color);
        float textStart;
        // With a fixed width of 80, x = 0 and no gift flag, text starts at 40 + 3 = 43, or at 40 +
        // 10 = 50 when mTextSize is 1. With the gift flag and a 24 px icon it starts at 40 + 12 −
        // 12 = 40 in both cases. With the first constructor mWidth is 0, so the start is near x.
        if(mTextSize == 1){
            if(!mIsGift) {
                textStart = mWidth / 2.0f + x;
                textStart = textStart + 10;
            }else{
                textStart = mWidth / 2.0f + x + 12;
                textStart = textStart - mBitmap.getWidth()/2;
            }
        }else{
            if(!mIsGift) {
                textStart = mWidth / 2.0f + x;
                textStart = textStart + 3;
            }else{
                textStart = mWidth / 2.0f + x + 12;
                textStart = textStart - mBitmap.getWidth()/2;
            }

        }
        // The baseline is raised 4 px to match the background inset.
        canvas.drawText(text, start, end, textStart, y - 4, paint);

    }



    /**
     * Centres a string using only the rect's width and height, without adding rect.left or
     * rect.top, so the result is centred in a rect of that size placed at the origin.
     */
    private void drawText(Canvas canvas, RectF rect, String code, Paint paint) {
        Paint.FontMetrics fm = new Paint.FontMetrics();
        paint.getFontMetrics(fm);
        float textWidth = paint.measureText(code);
        //计算x坐标
        float textX = (rect.right - rect.left - textWidth) / 2;
        float textHeight = fm.bottom - fm.top;
        // Subtracting fm.top, which is negative, moves from the top of the text box down to its
        // baseline.
        float textY = (rect.bottom - rect.top - textHeight) / 2 - fm.top;
        //绘制文字
        canvas.drawText(code, textX, textY, paint);
    }

    /**
     * Returns the drawable, cached through a weak reference.
     */
    private Drawable getCachedDrawable() {
        // Returns the drawable if the weak reference still holds it. Otherwise it calls
        // getDrawable and wraps the result in a new weak reference.
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null) {
            d = wr.get();
        }

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }

    public Drawable getDrawable() {
        // Built once and given bounds equal to the bitmap's intrinsic size, so later calls return
        // the same instance.
        if (mDrawable == null) {
            mDrawable = new BitmapDrawable(mBitmap);
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        }

        return mDrawable;
    }


}
