/*
 * Public-field holder for signed data, signature, order id, time and amount.
 */
package com.quarenia.common.network.entity;

public class GoogleCallBackBean {
    public String signedData;
    public String signature;
    public String orderId;
    public Long payTime;
    public int payAmount;

}
