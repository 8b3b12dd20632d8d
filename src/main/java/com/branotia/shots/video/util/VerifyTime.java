package com.branotia.shots.video.util;

import android.os.CountDownTimer;

/**
 * Countdown after an SMS code was sent to a phone number, in seconds, until it may be sent again.
 */
public class VerifyTime {

    public interface OnVerifyTimeListener {
        void onTick(long time);

        void onFinish();
    }

    private final String phone;
    private final CountDownTimer timer;
    private OnVerifyTimeListener onVerifyTimeListener;

    public VerifyTime(String phone, long totalSeconds, long intervalSeconds) {
        this.phone = phone;
        timer = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onVerifyTimeListener != null) {
                    onVerifyTimeListener.onTick((millisUntilFinished + 999) / 1000);
                }
            }

            @Override
            public void onFinish() {
                VerifyTime.this.onFinish();
            }
        };
    }

    public String getPhone() {
        return phone;
    }

    public OnVerifyTimeListener getOnVerifyTimeListener() {
        return onVerifyTimeListener;
    }

    public void setOnVerifyTimeListener(OnVerifyTimeListener onVerifyTimeListener) {
        this.onVerifyTimeListener = onVerifyTimeListener;
    }

    public void start() {
        timer.start();
    }

    /**
     * Ends the countdown now (also called when it runs out), so the code may be sent again.
     */
    public void onFinish() {
        timer.cancel();
        if (onVerifyTimeListener != null) {
            onVerifyTimeListener.onFinish();
        }
    }
}
