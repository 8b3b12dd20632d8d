package com.quarenia.common.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One Play Billing connection shared by the screens that sell coins; each screen registers a
 * listener under its own tag and hears of the events of its own requests (isCurrent) and of the
 * others'. Play Billing is not available in this build (the billing stand-in): the connection
 * never comes up, so a purchase fails with BILLING_UNAVAILABLE and nothing is ever bought.
 */
public class GoogleBillingUtil {

    private static final String TAG = "GoogleBillingUtil";
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();

    private static boolean sDebug = false;
    private static String[] sInAppSkus = new String[0];
    private static String[] sSubsSkus = new String[0];
    private static boolean sAutoAcknowledge = false;

    private final Map<String, OnBillingListener> mListeners = new HashMap<>();
    private boolean mConnected = false;

    private GoogleBillingUtil() {
    }

    public static void isDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        sInAppSkus = inAppSkus == null ? new String[0] : inAppSkus;
        sSubsSkus = subsSkus == null ? new String[0] : subsSkus;
    }

    public static void setIsAutoAcknowledgePurchase(boolean autoAcknowledge) {
        sAutoAcknowledge = autoAcknowledge;
    }

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    public static void endConnection() {
        INSTANCE.mConnected = false;
        log("connection ended");
    }

    public String getTag(Activity activity) {
        return activity.getLocalClassName();
    }

    public GoogleBillingUtil addOnBillingListener(Activity activity, OnBillingListener listener) {
        listener.tag = getTag(activity);
        mListeners.put(listener.tag, listener);
        return this;
    }

    /**
     * Starts the connection to Play Billing; without the Play Store it stays down and the
     * listeners hear of a SETUP failure.
     */
    public GoogleBillingUtil build(Activity activity) {
        mConnected = false;
        fail(BillingListenerTag.SETUP, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, getTag(activity));
        return this;
    }

    /**
     * "inapp" or "subs" for a known sku, else null.
     */
    public String getSKUType(String sku) {
        if (Arrays.asList(sInAppSkus).contains(sku)) return BillingClient.SkuType.INAPP;
        if (Arrays.asList(sSubsSkus).contains(sku)) return BillingClient.SkuType.SUBS;
        return null;
    }

    public void purchaseInApp(Activity activity, String sku, String obfuscatedAccountId) {
        log("purchase " + sku + " for " + obfuscatedAccountId + ", connected: " + mConnected);
        fail(BillingListenerTag.PURCHASE, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, getTag(activity));
    }

    /**
     * Consumes (an in-app product) or acknowledges a purchase the app's server has accepted.
     */
    public void submitConsumeOrAcknowledge(String tag, Purchase purchase, boolean isConsume, boolean isAcknowledge) {
        if (purchase == null) return;
        int code = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        if (isConsume) fail(BillingListenerTag.CONSUME, code, tag);
        else if (isAcknowledge && !sAutoAcknowledge) fail(BillingListenerTag.ACKNOWLEDGE, code, tag);
    }

    /**
     * The number of active subscriptions, or -1 when they can't be queried.
     */
    public int getPurchaseSizeSubs(Activity activity) {
        return mConnected ? 0 : -1;
    }

    /**
     * The in-app purchases not yet consumed, or null when they can't be queried.
     */
    public List<Purchase> queryPurchasesInApp(Activity activity) {
        return mConnected ? new ArrayList<>() : null;
    }

    public void onResume(Activity activity) {
        log("resume " + getTag(activity));
    }

    public void onDestroy(Activity activity) {
        mListeners.remove(getTag(activity));
    }

    private void fail(BillingListenerTag tag, int responseCode, String currentTag) {
        for (Map.Entry<String, OnBillingListener> entry : new HashMap<>(mListeners).entrySet()) {
            entry.getValue().onFail(tag, responseCode, entry.getKey().equals(currentTag));
        }
    }

    private static void log(String msg) {
        if (sDebug) Log.d(TAG, msg);
    }
}
