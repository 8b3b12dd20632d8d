package com.branotia.shots.video.module.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells a single tap from a double tap: a second tap within 300 ms makes a
 * double tap, otherwise the first one is reported alone once the time has passed.
 */
public class MyClickListener implements View.OnTouchListener {

    private static final int TIMEOUT = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MyClickCallBack myClickCallBack;
    private int clickCount = 0;

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }

    public MyClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            handler.postDelayed(() -> {
                if (clickCount == 1) {
                    myClickCallBack.oneClick();
                } else if (clickCount >= 2) {
                    myClickCallBack.doubleClick();
                }
                handler.removeCallbacksAndMessages(null);
                clickCount = 0;
            }, TIMEOUT);
        }
        return true;
    }
}
