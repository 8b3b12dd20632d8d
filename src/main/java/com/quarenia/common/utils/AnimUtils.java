/*
 * Builds one ObjectAnimator that moves a view around a circle while rocking it, with the path laid
 * out in keyframe tables. Each table has thirteen keyframes at offsets k/12 for k = 0..12, so each
 * step is 30 degrees of phase θ. Translation X follows animWidth·sin θ and translation Y follows
 * animWidth·(1 − cos θ), so the view traces a circle of radius animWidth centred animWidth below
 * its start point. Both rotation tables reuse the X values, read as degrees. The caller gets the
 * configured animator back and must start it.
 */
package com.quarenia.common.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimUtils {

    /**
     * 左右左右抖动
     *
     * @param animTarget       要执行动画的view
     * @param animDuration     动画时长（毫秒）
     * @param animWidth:要移动的距离（单位：像素）
     * @param animRepeatCount: 循环次数：例如 1-表示运行1+1 。
     */
    public static ObjectAnimator bubbleFloat(View animTarget, int animDuration, int animWidth,
                                             int animRepeatCount) {
        // Offsets are multiples of 1/12 (0.083333336 ≈ 1/12), so keyframe k sits at phase θ = 30·k
        // degrees and every table below shares the same timeline.
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);

        //keyframe的offset取值在[0,1]，value表示animTarget   view属性相对于初始属性的改变量

        Keyframe kf1 = Keyframe.ofFloat(0.083333336f, animWidth / 2f);
        // With animWidth = 20, X runs 0, 10, 17.32, 20, 17.32, 10, 0 over the first half, which is
        // 20·sin θ for θ = 0..180 degrees.
        Keyframe kf2 = Keyframe.ofFloat(0.16666667f, (float) (Math.sqrt(3) * animWidth / 2));
        Keyframe kf3 = Keyframe.ofFloat(0.25f, animWidth);
        Keyframe kf4 = Keyframe.ofFloat(0.33333334f, (float) (Math.sqrt(3) * animWidth / 2));
        Keyframe kf5 = Keyframe.ofFloat(0.41666666f, animWidth / 2f);
        Keyframe kf6 = Keyframe.ofFloat(0.50000000f, 0f);

        // The second half mirrors the first with negative values, peaking at −animWidth at offset
        // 0.75, so X ends each cycle back at 0.
        Keyframe kf7 = Keyframe.ofFloat(0.5833333f, -animWidth / 2f);
        Keyframe kf8 = Keyframe.ofFloat(0.6666667f, (float) (-Math.sqrt(3) * animWidth / 2));
        Keyframe kf9 = Keyframe.ofFloat(0.75f, -animWidth);
        Keyframe kf10 = Keyframe.ofFloat(0.8333333f, (float) (-Math.sqrt(3) * animWidth / 2));
        Keyframe kf11 = Keyframe.ofFloat(0.9166667f, -animWidth / 2f);


        // Ending at 0 makes the last frame match the first, so repeats start without a jump.
        Keyframe kf12 = Keyframe.ofFloat(1f, 0f);

        PropertyValuesHolder pvhTranslateX =
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10, kf11, kf12);


        // Y is animWidth·(1 − cos θ). With animWidth = 20 it runs 0, 2.68, 10, 20, 30, 37.32, 40
        // and back, so the lowest point, 2·animWidth, is reached at the midpoint.
        Keyframe kf0f = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1f = Keyframe.ofFloat(0.083333336f, animWidth - (float) (Math.sqrt(3) * animWidth / 2));
        Keyframe kf2f = Keyframe.ofFloat(0.16666667f, animWidth / 2f);

        Keyframe kf3f = Keyframe.ofFloat(0.25f, animWidth);
        Keyframe kf4f = Keyframe.ofFloat(0.33333334f, animWidth * 3/2f);
        Keyframe kf5f = Keyframe.ofFloat(0.41666666f, animWidth + (float) (Math.sqrt(3) * animWidth / 2));
        // At offset 0.5, X is 0 and Y is 2·animWidth, the point of the circle opposite the start.
        Keyframe kf6f = Keyframe.ofFloat(0.50000000f, animWidth *2);

        Keyframe kf7f = Keyframe.ofFloat(0.5833333f, animWidth + (float) (Math.sqrt(3) * animWidth / 2));
        Keyframe kf8f = Keyframe.ofFloat(0.6666667f, animWidth * 3/2f);
        Keyframe kf9f = Keyframe.ofFloat(0.75f, animWidth);
        Keyframe kf10f = Keyframe.ofFloat(0.8333333f, animWidth / 2f);
        Keyframe kf11f = Keyframe.ofFloat(0.9166667f, animWidth - (float) (Math.sqrt(3) * animWidth / 2));
        Keyframe kf12f = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhTranslateY =
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, kf0f, kf1f, kf2f, kf3f, kf4f, kf5f, kf6f, kf7f, kf8f, kf9f, kf10f, kf11f, kf12f);


        // The X translation values are reused as rotation angles in degrees, so animWidth = 20
        // tilts the view up to ±20 degrees about the X axis.
        PropertyValuesHolder animationX = PropertyValuesHolder.ofKeyframe(View.ROTATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.083333336f, animWidth / 2f),
                Keyframe.ofFloat(0.16666667f, (float) (Math.sqrt(3) * animWidth / 2)),
                Keyframe.ofFloat(0.25f, animWidth),
                Keyframe.ofFloat(0.33333334f, (float) (Math.sqrt(3) * animWidth / 2)),
                Keyframe.ofFloat(0.41666666f, animWidth / 2f),
                Keyframe.ofFloat(0.50000000f, 0f),
                Keyframe.ofFloat(0.5833333f, -animWidth / 2f),
                Keyframe.ofFloat(0.6666667f, (float) (-(Math.sqrt(3) * animWidth / 2))),
                Keyframe.ofFloat(0.75f, -animWidth),
                Keyframe.ofFloat(0.8333333f, (float) (-(Math.sqrt(3) * animWidth / 2))),
                Keyframe.ofFloat(0.9166667f, -animWidth / 2f),
                Keyframe.ofFloat(1f, 0f)
        );
        // Same angle table about the Y axis, so both tilts stay in step with the horizontal
        // motion.
        PropertyValuesHolder animationY = PropertyValuesHolder.ofKeyframe(View.ROTATION_Y,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.083333336f, animWidth / 2f),
                Keyframe.ofFloat(0.16666667f, (float) (Math.sqrt(3) * animWidth / 2)),
                Keyframe.ofFloat(0.25f, animWidth),
                Keyframe.ofFloat(0.33333334f, (float) (Math.sqrt(3) * animWidth / 2)),
                Keyframe.ofFloat(0.41666666f, animWidth / 2f),
                Keyframe.ofFloat(0.50000000f, 0f),
                Keyframe.ofFloat(0.5833333f, -animWidth / 2f),
                Keyframe.ofFloat(0.6666667f, (float) (-(Math.sqrt(3) * animWidth / 2))),
                Keyframe.ofFloat(0.75f, -animWidth),
                Keyframe.ofFloat(0.8333333f, (float) (-(Math.sqrt(3) * animWidth / 2))),
                Keyframe.ofFloat(0.9166667f, -animWidth / 2f),
                Keyframe.ofFloat(1f, 0f)
        );
        // All four holders share this animator's duration, repeat count and interpolator, so they
        // stay in phase with each other.
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(animTarget, pvhTranslateX, pvhTranslateY, animationX, animationY);
        objectAnimator.setDuration(animDuration);
        // The duration applies to each single pass around the circle, so the total run time is
        // animDuration·(animRepeatCount + 1).
        objectAnimator.setRepeatCount(animRepeatCount);
        // A linear interpolator keeps time proportional to offset, so the evenly spaced keyframes
        // give a constant angular speed instead of easing at the ends.
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }

}
