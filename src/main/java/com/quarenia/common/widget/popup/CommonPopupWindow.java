/*
 * Wraps PopupWindow so it can be built from a Builder and can dim the hosting Activity's window
 * while it shows. Builder collects the content view, size, background level and animation style.
 * create() passes these to the private constructor, which makes a focusable popup that closes on
 * outside touches. Both show calls set the window alpha to the background level before showing.
 * The dismiss listener sets it back to 1, however the popup closes.
 */
package com.quarenia.common.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup around a given view, built with Builder. With a background level under 1 the screen
 * behind it is dimmed while it shows.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context mContext;
    private final float mBackGroundLevel;

    private CommonPopupWindow(Builder builder) {
        // The final true makes the popup focusable, so it receives key events such as Back.
        super(builder.view, builder.width, builder.height, true);
        mContext = builder.context;
        mBackGroundLevel = builder.backGroundLevel;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // 0 means no style was set, so the default animation stays.
        if (builder.animationStyle != 0) setAnimationStyle(builder.animationStyle);
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        setWindowAlpha(mBackGroundLevel);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(mBackGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is reached, because only an Activity has a
     * window to change. If no Activity is found, for example with an application context, the call
     * does nothing.
     */
    private void setWindowAlpha(float alpha) {
        Context context = mContext;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return;
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        /**
         * 1 leaves the window fully opaque, so there is no dimming. For example, 0.5 halves the
         * window's opacity while the popup shows.
         */
        private float backGroundLevel = 1f;
        private int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
