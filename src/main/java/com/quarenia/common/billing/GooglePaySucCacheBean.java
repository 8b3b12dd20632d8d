/*
 * Holds a Play purchase together with its sku, the app's order id and the pay time until the
 * server confirms it; all four are set once in the constructor and only read back through getters.
 */
package com.quarenia.common.billing;

import com.android.billingclient.api.Purchase;

/**
 * A Play purchase kept until the app's server has confirmed it.
 */
public class GooglePaySucCacheBean {
    private final Purchase purchase;
    private final String sku;
    private final String orderId;
    private final long payTime;

    public GooglePaySucCacheBean(Purchase purchase, String sku, String orderId, long payTime) {
        this.purchase = purchase;
        this.sku = sku;
        this.orderId = orderId;
        this.payTime = payTime;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPayTime() {
        return payTime;
    }
}
