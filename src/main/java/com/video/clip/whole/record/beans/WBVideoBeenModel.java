package com.video.clip.whole.record.beans;

/**
 * Holds the video being made, from recording or choosing it until it is published.
 */
public class WBVideoBeenModel {
    private static final WBVideoBeenModel INSTANCE = new WBVideoBeenModel();
    private WBMediaBean wbMediaBean;

    public static WBVideoBeenModel getInstance() {
        return INSTANCE;
    }

    public WBMediaBean getWbMediaBean() {
        return wbMediaBean;
    }

    public void setWbMediaBean(WBMediaBean wbMediaBean) {
        this.wbMediaBean = wbMediaBean;
    }

    /**
     * A new recording starts without the previous video.
     */
    public void resetVideoBean() {
        wbMediaBean = null;
    }
}
