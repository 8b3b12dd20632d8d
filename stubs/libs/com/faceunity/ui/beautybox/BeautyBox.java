// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.ui.beautybox;

import android.content.Context;
import android.util.AttributeSet;

public class BeautyBox extends BaseBeautyBox {
    public BeautyBox(Context context) {
        super(context);
    }

    public BeautyBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
