/*
 * Builds one bottom-bar tab in code: a centred column of icon and title, with a count badge and a
 * red dot laid over its top, both hidden at first. The checked state picks the icon and the title
 * color together in refresh, which every setter of those values calls, so the view matches the
 * latest values. The badge and the dot are separate: the count goes through setMessageNumber, and
 * the dot through setHasMessage or setReddot.
 */
package com.branotia.shots.video.module.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * One item of the main screen's bottom bar: icon, title, unread count badge and a red dot.
 */
public class QuareNiaBottomView extends BaseTabItem {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mMessages;
    private final View mRedDot;
    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;
    /**
     * ARGB colors at full alpha, used until a setter replaces them.
     */
    private int mDefaultTextColor = 0xff9186a7;
    private int mCheckedTextColor = 0xfff64e89;
    private boolean mChecked;
    /**
     * Stored and returned for callers only. Layout and drawing do not use it.
     */
    private int mIndex;

    public QuareNiaBottomView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        column.addView(mIcon, new LinearLayout.LayoutParams(dp(26), dp(26)));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTitle.setGravity(Gravity.CENTER);
        column.addView(mTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The column fills the tab, so the icon and title sit centred in it.
        addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        // A radius of half the 16 dp height rounds the badge into a pill that widens with its
        // text.
        badge.setCornerRadius(dp(8));
        mMessages = new TextView(context);
        mMessages.setTextColor(Color.WHITE);
        mMessages.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mMessages.setGravity(Gravity.CENTER);
        // A minimum width equal to the height keeps a single digit in a circle.
        mMessages.setMinWidth(dp(16));
        mMessages.setPadding(dp(3), 0, dp(3), 0);
        mMessages.setBackground(badge);
        mMessages.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // The badge is centred at the top, then shifted 20 dp right of centre so it overlaps the
        // icon's upper right.
        badgeParams.leftMargin = dp(20);
        badgeParams.topMargin = dp(2);
        addView(mMessages, badgeParams);

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mRedDot = new View(context);
        mRedDot.setBackground(dot);
        mRedDot.setVisibility(GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // The dot is shifted 18 dp right of centre and 4 dp down, close to the badge's position,
        // and is shown separately from it.
        dotParams.leftMargin = dp(18);
        dotParams.topMargin = dp(4);
        addView(mRedDot, dotParams);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. Example: 26 dp at density 2.75 gives 71.5 + 0.5, which is
        // 72.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the icons of the two states and the title (an empty title hides it, e.g. the shoot
     * button).
     */
    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawableRes);
        setTitle(title);
        // Both icons are loaded before refresh, so the current checked state shows the matching
        // one.
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * The one place where the checked state is applied, so the icon and the title color never
     * disagree.
     */
    private void refresh() {
        mIcon.setImageDrawable(mChecked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    /**
     * The badge shows the count; 0 or less hides it, over 99 shows "99+".
     */
    @Override
    public void setMessageNumber(int number) {
        // Example: 0 or -3 gives "" and hides the badge, 7 shows "7", and 120 shows "99+".
        setMessageNumber(number <= 0 ? "" : (number > 99 ? "99+" : String.valueOf(number)));
    }

    public void setMessageNumber(String number) {
        // Empty text or "0" hides the badge, so a caller passing text can clear it too. Any other
        // text is shown as it is.
        if (TextUtils.isEmpty(number) || "0".equals(number)) {
            mMessages.setVisibility(GONE);
        } else {
            mMessages.setText(number);
            mMessages.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        setReddot(hasMessage);
    }

    public void setReddot(boolean show) {
        mRedDot.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
        // A null or empty title takes the title out of the layout, leaving the icon alone in the
        // column.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        refresh();
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        mCheckedDrawable = drawable;
        refresh();
    }

    @Override
    public String getTitle() {
        // Returns the text as shown, so a title never set reads as an empty string.
        return mTitle.getText().toString();
    }
}
