package com.branotia.shots.video.base;

import android.content.Context;

/**
 * The view side of an MVP page.
 */
public interface BaseView {
    Context getContext();
}
