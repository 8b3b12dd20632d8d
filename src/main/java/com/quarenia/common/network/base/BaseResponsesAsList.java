package com.quarenia.common.network.base;

import com.quarenia.common.network.HttpNetCode;

import java.util.List;

/**
 * Server answer whose data is a list.
 */
public class BaseResponsesAsList<T> {
    private int code;
    private String msg;
    private List<T> data;
    private int count;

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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * The total number of items when the list is one page of them.
     */
    public int getCount() {
        return count;
    }

    public boolean isSucceed() {
        return code == HttpNetCode.SUCCESS;
    }

    public boolean isSuccess() {
        return isSucceed();
    }
}
