// Stand-in for SlidingMenu (jeremyfeinstein, in the modified form the app used; not published): the
// activity's content with a menu at each side; the chosen side's menu slides in and out by call
// or by a horizontal drag while sliding is enabled.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Holds the content, the menu (left) and the secondary menu (right). In RIGHT mode showMenu()
 * slides in the secondary menu when one is set (else the menu); in LEFT and LEFT_RIGHT modes it
 * slides in the left one. Each menu is the width of this view less its offset.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    private static final long DURATION = 250;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout content;
    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private int mode = LEFT;
    private int behindOffset;
    private int rightMenuOffset;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private boolean slidingEnabled = true;
    private boolean hasSecondary;
    private boolean showing;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        menu = new FrameLayout(context);
        secondaryMenu = new FrameLayout(context);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu.setVisibility(INVISIBLE);
        secondaryMenu.setVisibility(INVISIBLE);
    }

    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menu.removeAllViews();
        menu.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, menu, false));
    }

    public void setSecondaryMenu(int layoutRes) {
        secondaryMenu.removeAllViews();
        secondaryMenu.addView(LayoutInflater.from(getContext()).inflate(layoutRes, secondaryMenu, false),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hasSecondary = true;
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        this.mode = mode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setRightMenuOffsetRes(int resId) {
        rightMenuOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /**
     * Does nothing in this stub; in SlidingMenu this sets how touches on the menu are handled
     * while the menu is open.
     */
    public void setTouchModeBehind(int mode) {
    }

    /**
     * Does nothing here, unlike SlidingMenu, which draws this drawable as a shadow along the
     * content's edge.
     */
    public void setShadowDrawable(int resId) {
    }

    /**
     * Ignored here; SlidingMenu fades the menu in and out as it slides when this is on.
     */
    public void setFadeEnabled(boolean enabled) {
    }

    public void setFadeDegree(float degree) {
    }

    /**
     * Ignored here; in SlidingMenu this sets how far the menu moves relative to the content while
     * sliding.
     */
    public void setBehindScrollScale(float scale) {
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return showing;
    }

    private boolean rightSide() {
        return mode == RIGHT;
    }

    private FrameLayout shownPanel() {
        return rightSide() && hasSecondary ? secondaryMenu : menu;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        ((LayoutParams) menu.getLayoutParams()).width = Math.max(0, w - behindOffset);
        ((LayoutParams) secondaryMenu.getLayoutParams()).width = Math.max(0, w - (hasSecondary ? rightMenuOffset : behindOffset));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        // the menu sits at the left edge, the secondary menu at the right edge
        menu.layout(0, 0, menu.getMeasuredWidth(), bottom - top);
        secondaryMenu.layout(w - secondaryMenu.getMeasuredWidth(), 0, w, bottom - top);
        place(showing, false);
    }

    /** Moves the content aside and shows the panel (or the reverse). */
    private void place(boolean open, boolean animate) {
        FrameLayout panel = shownPanel();
        int width = panel.getMeasuredWidth();
        float contentX = open ? (rightSide() ? -width : width) : 0;
        float panelX = open ? 0 : (rightSide() ? width : -width);
        if (open) panel.setVisibility(VISIBLE);
        if (animate) {
            content.animate().translationX(contentX).setDuration(DURATION);
            panel.animate().translationX(panelX).setDuration(DURATION).withEndAction(() -> {
                if (!showing) panel.setVisibility(INVISIBLE);
            });
        } else {
            content.setTranslationX(contentX);
            panel.setTranslationX(panelX);
            if (!open) panel.setVisibility(INVISIBLE);
        }
    }

    public void showMenu() {
        if (showing) return;
        showing = true;
        place(true, true);
        if (onOpenedListener != null) onOpenedListener.onOpened();
    }

    public void showContent() {
        if (!showing) return;
        showing = false;
        place(false, true);
        if (onClosedListener != null) onClosedListener.onClosed();
    }

    private boolean canSlide() {
        // TOUCHMODE_MARGIN still lets a drag start anywhere over the view here, unlike
        // SlidingMenu, where that mode takes drags only near the edge.
        return slidingEnabled && touchModeAbove != TOUCHMODE_NONE && SlidingFragmentActivity.canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSlide()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy) && opensOrCloses(dx)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean opensOrCloses(float dx) {
        boolean towardsOpen = rightSide() ? dx < 0 : dx > 0;
        return showing != towardsOpen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The content does not follow the finger here; on release the menu opens or closes with a
        // fixed animation, unlike SlidingMenu, where the content tracks the drag.
        if (!dragging) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (showing) showContent();
            else showMenu();
        }
        return true;
    }
}
