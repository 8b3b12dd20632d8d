/*
 * The typed form of BaseResponse: data is read as T, and the code is checked against HttpNetCode
 * constants, either for success or for an expired token.
 */
package com.quarenia.common.network.base;

import com.quarenia.common.network.HttpNetCode;

/**
 * Server answer with a typed data object (code 200 means success, 119 an expired token).
 */
public class BaseResponses<T> {
    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSucceed() {
        return code == HttpNetCode.SUCCESS;
    }

    /**
     * Gives the same answer as isSucceed, so callers may use either name.
     */
    public boolean isSuccess() {
        return isSucceed();
    }

    /**
     * An expired token has its own code, so an answer for which this is true is never also a
     * success.
     */
    public boolean isTokenExpired() {
        return code == HttpNetCode.TOKEN_EXPIRED;
    }

    @Override
    public String toString() {
        return "BaseResponses{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
