/*
 * Holds one page of answers: a status code, two message fields and the list of videos. isSucceed
 * judges success by the code alone.
 */
package com.branotia.shots.video.module.smallvideo.model;

import com.quarenia.common.model.UserVideoInfo;

import java.util.List;

/**
 * A page of videos: {code, msg, message, data: [UserVideoInfo]}.
 */
public class BeanSVListData {
    private int code;
    private String msg;
    /**
     * Both message fields are kept, and this class does not pick between them.
     */
    private String message;
    private List<UserVideoInfo> data;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<UserVideoInfo> getData() {
        return data;
    }

    public void setData(List<UserVideoInfo> data) {
        this.data = data;
    }

    /**
     * Only code 200 counts as success. data is not checked, so it can still be null on success
     * when it was never set.
     */
    public boolean isSucceed() {
        return code == 200;
    }
}
