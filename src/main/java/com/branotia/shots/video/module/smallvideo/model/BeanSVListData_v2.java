/*
 * Wraps a BeanSVListData inside an outer status. The outer code and msg and the inner page each
 * carry their own code, and this class has no success check of its own.
 */
package com.branotia.shots.video.module.smallvideo.model;

/**
 * The recommended queue: {code, msg, list: {code, message, data: [UserVideoInfo]}}.
 */
public class BeanSVListData_v2 {
    private int code;
    private String msg;
    /**
     * The inner page. getList returns null if it was never set.
     */
    private BeanSVListData list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BeanSVListData getList() {
        return list;
    }

    public void setList(BeanSVListData list) {
        this.list = list;
    }
}
