/*
 * Holds a server answer's code, message and untyped data, filled either through the no-argument
 * constructor and the setters or all at once by the three-argument constructor.
 */
package com.quarenia.common.network.base;

import com.quarenia.common.network.HttpNetCode;

/**
 * Server answer whose data is read as a plain value (code 200 means success).
 */
public class BaseResponse {
    private int code;
    private String msg;
    private Object data;

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Success is decided by the code alone, compared with HttpNetCode.SUCCESS; msg and data are
     * not looked at, so a success may still carry null data.
     */
    public boolean isSuccess() {
        return code == HttpNetCode.SUCCESS;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
