/*
 * A Glide transformation that blurs by shrinking and averaging. transform draws the source into a
 * pool bitmap reduced by mSampling, blurs its pixels with two one-dimensional box passes (rows
 * into a temporary array, then columns back), and returns the small bitmap; outWidth and outHeight
 * are unused. The cache key, equals and hashCode all depend on radius and sampling, so each
 * setting is cached apart.
 */
package com.quarenia.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs an image: it is scaled down by [sampling], box-blurred with [radius], and drawn back.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.quarenia.common.utils.BlurTransformation";
    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(int radius, int sampling) {
        mRadius = radius;
        // Sampling below 1 is raised to 1, so the divisions in transform never divide by zero.
        mSampling = Math.max(sampling, 1);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of one pixel: 1080x720 at sampling 4 becomes 270x180, and
        // a 3-pixel side still gets 1 pixel.
        int width = Math.max(toTransform.getWidth() / mSampling, 1);
        int height = Math.max(toTransform.getHeight() / mSampling, 1);
        Bitmap small = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / mSampling, 1f / mSampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius shrinks with the image: radius 10 at sampling 4 gives 2, and anything below 1
        // becomes 1.
        boxBlur(pixels, width, height, Math.max(1, mRadius / mSampling));
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    private static void boxBlur(int[] px, int w, int h, int r) {
        int[] tmp = new int[px.length];
        pass(px, tmp, w, h, r, true);
        pass(tmp, px, w, h, r, false);
    }

    private static void pass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line's ends and n counts only pixels inside it, so
                // edge pixels average fewer neighbours instead of reading outside the array.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = src[horizontal ? l * w + k : k * w + l];
                    a += c >>> 24; rr += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                }
                dst[horizontal ? l * w + i : i * w + l] = ((a / n) << 24) | ((rr / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + "(radius=" + mRadius + ",sampling=" + mSampling + ")").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius
                && ((BlurTransformation) o).mSampling == mSampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius * 1000 + mSampling * 10;
    }
}
