/*
 * Toggles its own line limit between two lines and no limit on each click. setExpanded is the one
 * place where the flag and the limit change together, so they always stay in step.
 */
package com.branotia.shots.video.module.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines only; a tap shows all of it, another tap folds it again.
 */
public class ExpandCollapsedTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 2;
    private boolean expanded;

    public ExpandCollapsedTextView(Context context) {
        this(context, null);
    }

    public ExpandCollapsedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandCollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts folded, which matches expanded being false by default.
        setMaxLines(COLLAPSED_LINES);
        // This makes the view clickable. A caller that sets another click listener replaces the
        // toggle.
        setOnClickListener(v -> setExpanded(!expanded));
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
