package com.quarenia.common.network.base;

import com.quarenia.common.network.HttpNetCode;

import java.util.List;

/**
 * Server answer for one page of a list: the page's rows are the data.
 */
public class BaseResponsesList<T> {
    private int code;
    private String msg;
    private List<T> data;
    private int total;
    private int pages;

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
     * The page's rows (the same list as getData()).
     */
    public List<T> getData_2() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public boolean isSuccess() {
        return code == HttpNetCode.SUCCESS;
    }
}
