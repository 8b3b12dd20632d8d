// Stand-in for LikeButton (com.github.jd-alexander:LikeButton, JitPack only): a heart that a tap
// toggles between liked and not, telling its listener.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout {
    private final ImageView icon;
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show();
        setOnClickListener(v -> {
            if (!isEnabled()) return;
            liked = !liked;
            show();
            if (likeListener != null) {
                if (liked) likeListener.liked(this);
                else likeListener.unLiked(this);
            }
        });
    }

    private void show() {
        // Shows the platform's star drawables with no animation, unlike LikeButton, which by
        // default draws a heart and plays an animation on a like.
        icon.setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(Boolean status) {
        liked = status != null && status;
        show();
    }

    public boolean isLiked() {
        return liked;
    }
}
