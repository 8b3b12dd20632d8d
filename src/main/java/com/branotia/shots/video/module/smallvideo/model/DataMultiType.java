package com.branotia.shots.video.module.smallvideo.model;

/**
 * One page of the vertical feed: type 0 holds a UserVideoInfo, type 1 a LiveBean.
 */
public class DataMultiType {
    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
