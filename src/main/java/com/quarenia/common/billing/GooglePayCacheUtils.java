/*
 * Keeps at most one Google Play purchase, serialized by Gson to JSON under a single preferences
 * key, until the app server confirms it. A successful Google payment writes the record, and server
 * confirmation overwrites it with an empty string. Later, the emptiness check tells callers
 * whether getLastCallBackPayInfo should be read and the payment reported again.
 */
package com.quarenia.common.billing;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.SpUtils;

/**
 * 将 Google 支付成功但尚未由 App 服务端确认的订单信息缓存到 sp 中,以便之后再次通知服务器。
 */
public class GooglePayCacheUtils {

    /**
     * Only one record fits under this key, so a second payment saved before the server confirms
     * the first overwrites it.
     */
    public static final String KEY_PAY_SUC_CACHE = "pay_suc_cache";

    /**
     * Google pay 成功后,立刻缓存当前数据到sp中
     */
    public static void onGooglePayCallBackSuc(Purchase purchase, String sku, String orderId, long payTime) {
        LogUtils.anna("Google pay 成功，立刻缓存当前信息至sp文件");
        String json = new Gson().toJson(new GooglePaySucCacheBean(purchase, sku, orderId, payTime));
        SpUtils.put(KEY_PAY_SUC_CACHE, json);
    }

    /**
     * 当App 服务端返回支付成功回调，清空sp
     */
    public static void onAppServerCallBackSuc() {
        LogUtils.anna("App服务端返回支付成功，清空sp");
        SpUtils.put(KEY_PAY_SUC_CACHE, "");
    }


    /**
     * 查询上一次的google 消费缓存是否存在
     */
    public static boolean isNeedToHandleLastPayCallBack() {
        boolean returnVal = !TextUtils.isEmpty((String) SpUtils.get(KEY_PAY_SUC_CACHE, ""));
        LogUtils.anna("是否需要处理上次未通知给服务器的支付回调: " + returnVal);
        return returnVal;
    }

    /**
     * @return 上一次缓存的支付信息,不存在时为 null
     */
    public static GooglePaySucCacheBean getLastCallBackPayInfo() {
        String json = (String) SpUtils.get(KEY_PAY_SUC_CACHE, "");
        LogUtils.anna("获取上一次未通知给服务器的支付信息: " + json);
        GooglePaySucCacheBean lastPayInfo = TextUtils.isEmpty(json) ? null :
                new Gson().fromJson(json, GooglePaySucCacheBean.class);
        return lastPayInfo;
    }


}
