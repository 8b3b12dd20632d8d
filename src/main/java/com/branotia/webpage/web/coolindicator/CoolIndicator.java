package com.branotia.webpage.web.coolindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin horizontal bar that shows a web page's loading progress (0 to 100).
 */
public class CoolIndicator extends ProgressBar {

    public CoolIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
