/*
 * Builds a horizontal settings row entirely in code: an optional left icon, a title that takes the
 * free width, an end value, a hidden switch and an arrow. Callers fill it through the setters.
 * Calling setSwitchChangedListener turns the row from arrow mode into switch mode. The
 * mNotifySwitch flag is shared between setCheck and the wrapped listener, so checks set from code
 * stay silent while user taps are forwarded.
 */
package com.quarenia.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row: a title, a value at its end, and either an arrow (it opens something) or a
 * switch (once a switch listener is set). The layout gives the title as android:text.
 */
public class ArrowSwitchItemView extends LinearLayout {

    private final ImageView mLeftIcon;
    private final TextView mTitle;
    private final TextView mEndTitle;
    private final SwitchCompat mSwitch;
    private final ImageView mArrow;
    /**
     * Cleared only while setCheck runs; the wrapped listener forwards a change only while this is
     * true.
     */
    private boolean mNotifySwitch = true;

    public ArrowSwitchItemView(Context context) {
        this(context, null);
    }

    public ArrowSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sixteen dp in pixels, truncated: at density 2.5 this is 40 px, used on all four sides
        // and halved for the icon's gap.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setVisibility(GONE);
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = pad / 2;
        addView(mLeftIcon, iconParams);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.DKGRAY);
        mTitle.setTextSize(15);
        // Reads android:text from the layout; getText gives null when the attribute is absent,
        // which leaves the title empty, and the TypedArray must be recycled after use.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitle.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 makes the title take all leftover space, which pushes the end
        // value, switch and arrow to the right edge.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mEndTitle = new TextView(context);
        mEndTitle.setTextColor(Color.GRAY);
        mEndTitle.setTextSize(13);
        addView(mEndTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSwitch = new SwitchCompat(context);
        mSwitch.setVisibility(GONE);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mArrow = new ImageView(context);
        mArrow.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        addView(mArrow, new LayoutParams(size, size));
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public TextView getTitleEndView() {
        return mEndTitle;
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
        mLeftIcon.setVisibility(VISIBLE);
    }

    public void hideRightArrow() {
        mArrow.setVisibility(GONE);
    }

    public void setEndTitle(String endTitle) {
        mEndTitle.setText(endTitle);
    }

    /**
     * Sets the switch without telling the listener.
     */
    public void setCheck(boolean checked) {
        // CompoundButton calls its listener synchronously inside setChecked, and only when the
        // state actually changes, so resetting the flag right after still suppresses exactly this
        // one change.
        mNotifySwitch = false;
        mSwitch.setChecked(checked);
        mNotifySwitch = true;
    }

    public void setSwitchChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        // Switch mode: the switch appears and the arrow goes. A null listener still shows the
        // switch but forwards nothing.
        mSwitch.setVisibility(VISIBLE);
        mArrow.setVisibility(GONE);
        mSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (mNotifySwitch && listener != null) listener.onCheckedChanged(button, isChecked);
        });
    }
}
