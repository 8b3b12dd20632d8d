package com.branotia.dataplatform.http.response;

/**
 * The data platform's answer to a report.
 */
public class ReportResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
