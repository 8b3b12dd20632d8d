/*
 * Resizes an SVGAImageView's layout params to keep a video's width-to-height ratio. One method
 * sets only the width from a dp value, and the other sets only the height from the screen width.
 * Both do nothing when the view has no layout params.
 */
package com.quarenia.common.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.opensource.svgaplayer.SVGAImageView;

public class SVGAUtil {


    public static void resizeSVGAImageViewByWidth(SVGAImageView mSvgaView, Double videoWidthDouble, Double videoHeightDouble,Float widthF){
        ViewGroup.LayoutParams params = mSvgaView.getLayoutParams();
        if (params != null) {

            // If dp2px turns widthF into 200 px, a 720×1280 video gives 200·720/1280 = 112 px. A
            // zero height divides to infinity, and the int cast turns that into Integer.MAX_VALUE.
            params.width = (int) (UIUtils.dp2px(widthF) * videoWidthDouble / videoHeightDouble);
            mSvgaView.setLayoutParams(params);
        }
    }

    public static void resizeSVGAImageViewFullScreen(SVGAImageView mSvgaView, Double videoWidthDouble, Double videoHeightDouble, Context context) {
        ViewGroup.LayoutParams params = mSvgaView.getLayoutParams();
        if (params != null) {
            // A 1080 px screen and a 750×1334 video give 1080·1334/750 = 1920.96, which truncates
            // to 1920 px.
            params.height = (int) (UIUtils.getScreenWidth(context) * videoHeightDouble / videoWidthDouble);
            mSvgaView.setLayoutParams(params);
        }
    }
}
