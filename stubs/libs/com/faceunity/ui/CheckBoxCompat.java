// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxCompat extends CheckBox {
    public CheckBoxCompat(Context context) {
        super(context);
    }

    public CheckBoxCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
