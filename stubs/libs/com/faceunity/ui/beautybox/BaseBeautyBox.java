// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.ui.beautybox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A beauty option tile: checked when chosen, open when its level is above zero. */
public class BaseBeautyBox extends LinearLayout {
    private boolean checked;
    private boolean open;

    public BaseBeautyBox(Context context) {
        super(context);
    }

    public BaseBeautyBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOpen(boolean open) {
        this.open = open;
        setActivated(open);
    }

    public boolean isOpen() {
        return open;
    }
}
