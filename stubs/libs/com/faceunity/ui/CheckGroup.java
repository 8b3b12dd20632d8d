// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A row of check boxes of which at most one is checked; tapping the checked one unchecks it.
 * Listeners hear the checked id (View.NO_ID when none) and where a touch was released.
 */
public class CheckGroup extends LinearLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckGroup group, int checkedId);
    }

    public interface OnDispatchActionUpListener {
        void onDispatchActionUp(int x);
    }

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnDispatchActionUpListener onDispatchActionUpListener;
    private boolean updating;

    public CheckGroup(Context context) {
        super(context);
    }

    public CheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) child;
            if (button.isChecked()) checkedId = button.getId();
            button.setOnCheckedChangeListener((b, isChecked) -> {
                if (updating) return;
                if (isChecked) setChecked(b.getId());
                else if (b.getId() == checkedId) setChecked(View.NO_ID);
            });
        }
    }

    public void check(int id) {
        if (id == checkedId) return;
        setChecked(id);
    }

    private void setChecked(int id) {
        updating = true;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c instanceof CompoundButton) ((CompoundButton) c).setChecked(c.getId() == id && id != View.NO_ID);
        }
        updating = false;
        checkedId = id;
        if (onCheckedChangeListener != null) onCheckedChangeListener.onCheckedChanged(this, id);
    }

    public int getCheckedCheckBoxId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setOnDispatchActionUpListener(OnDispatchActionUpListener listener) {
        onDispatchActionUpListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && onDispatchActionUpListener != null) {
            onDispatchActionUpListener.onDispatchActionUp((int) ev.getX());
        }
        return super.dispatchTouchEvent(ev);
    }
}
