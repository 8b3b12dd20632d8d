/*
 * Base billing callback whose methods all do nothing, so a caller overrides only the events it
 * needs. Every callback carries an isCurrent flag except onQueryHistory and
 * onBillingServiceDisconnected.
 */
package com.quarenia.common.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class OnBillingListener {
    public String tag = null;

    /**
     * 初始化结束
     */
    public void onInitSuccess(boolean isCurrent) {
    }

    public void onFail(BillingListenerTag tag, int responseCode, boolean isCurrent) {
    }

    public void onError(BillingListenerTag tag, boolean isCurrent) {

    }

    /**
     * 获取商品列表
     */
    public void onQuerySuccess(String skuType, List<SkuDetails> list, boolean isCurrent) {
    }

    /**
     * 购买响应
     *
     */
    public boolean onPurchaseResponse(Purchase purchase, boolean isCurrent) {
        // Both purchase callbacks return true by default while onRecheck returns false, so a
        // subclass that overrides none of them gives these fixed answers.
        return true;
    }

    /**
     * 购买完成
     *
     */
    public boolean onPurchaseSuccess(Purchase purchase, boolean isCurrent) {
        return true;
    }

    /**
     * 接收后再次自检
     */
    public boolean onRecheck(String skuType, Purchase purchase, boolean isEnd, boolean isCurrent) {
        return false;
    }

    public void onAcknowledgePurchaseSuccess(boolean isCurrent) {
    }

    public void onConsumeSuccess(String token, boolean isCurrent) {
    }

    public void onQueryHistory(Purchase purchase) {
    }

    public void onBillingServiceDisconnected() {

    }

}
