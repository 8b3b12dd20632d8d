/*
 * Pairs a Play Billing Purchase with its sku, order id and time.
 */
package com.quarenia.common.network.entity;

import com.android.billingclient.api.Purchase;

public class GoogleCallBackFailBean {
    public String sku;
    public Purchase purchase;
    public Long payTime;
    public String orderId;
}
