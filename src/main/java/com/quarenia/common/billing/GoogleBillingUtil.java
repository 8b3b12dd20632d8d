/*
 * Runs one process-wide Play Billing client and reports each billing outcome to every registered
 * screen listener, marking as current the listener whose activity tag matches the request. The
 * static setters must run before build(), because onConnected reads the sku arrays when the
 * connection comes up. build() creates the client on first use and connects; on success it
 * announces init, queries sku details into mSkuDetails and rechecks held in-app purchases.
 * purchaseInApp needs those details cached, and it records its caller's tag so the asynchronous
 * purchase result can be routed. Listeners are keyed by activity class name and are dropped in
 * onDestroy.
 */
package com.quarenia.common.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One Play Billing connection shared by the screens that sell coins; each screen registers a
 * listener under its own tag and hears of the events of its own requests (isCurrent) and of the
 * others'. The connection is set up in build(): it reads the details of the configured skus and
 * rechecks the purchases Play still holds. A purchase is handed to the listeners as Play reports
 * it; it is consumed or acknowledged only when the screen says so (submitConsumeOrAcknowledge),
 * after the app's server has accepted it. Where Play is unavailable, setup and purchases fail
 * with Play's response code.
 */
public class GoogleBillingUtil {

    private static final String TAG = "GoogleBillingUtil";
    /**
     * Created eagerly; the private constructor keeps this the only instance, so mListeners and
     * mSkuDetails are shared by all screens.
     */
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();

    private static boolean sDebug = false;
    /**
     * Both sku arrays start empty, so querySkuDetails skips them and getSKUType returns null until
     * setSkus is called.
     */
    private static String[] sInAppSkus = new String[0];
    private static String[] sSubsSkus = new String[0];
    private static boolean sAutoAcknowledge = false;
    /**
     * Static and shared: null until the first build(), and set back to null by endConnection so
     * the next build() creates a new client.
     */
    private static BillingClient sClient;

    /**
     * Insertion order is kept, so callbacks reach screens in the order they registered; keys come
     * from getTag.
     */
    private final Map<String, OnBillingListener> mListeners = new LinkedHashMap<>();
    /**
     * Keyed by sku and filled only by querySkuDetails; purchaseInApp fails with ITEM_UNAVAILABLE
     * for any sku not yet in here.
     */
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();
    /** The tag of the screen whose purchase flow is open. */
    private String mPurchaseTag;

    /**
     * Any non-OK code, including a user cancel, is reported as a PURCHASE failure; an OK result
     * with a null list is also reported as a failure, carrying code OK.
     */
    private final PurchasesUpdatedListener mPurchasesUpdated = (result, purchases) -> {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // The map is copied before iterating, so a listener that registers or unregisters
                // during its callback does not cause a ConcurrentModificationException.
                for (Map.Entry<String, OnBillingListener> e : new LinkedHashMap<>(mListeners).entrySet()) {
                    // With two screens A and B registered and mPurchaseTag equal to B's tag, A
                    // gets isCurrent false and B gets true for each purchase in the list.
                    e.getValue().onPurchaseSuccess(purchase, e.getKey().equals(mPurchaseTag));
                }
            }
        } else {
            fail(BillingListenerTag.PURCHASE, result.getResponseCode(), mPurchaseTag);
        }
    };

    private GoogleBillingUtil() {
    }

    public static void isDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setSkus(String[] inAppSkus, String[] subsSkus) {
        // A null array is stored as an empty one, so later lookups never need a null check.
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
        if (sClient != null) sClient.endConnection();
        sClient = null;
        // Cached details are cleared with the client, so purchases fail with ITEM_UNAVAILABLE
        // until a new build() has queried them again.
        INSTANCE.mSkuDetails.clear();
        log("connection ended");
    }

    public String getTag(Activity activity) {
        // Two live instances of the same activity class get the same tag.
        return activity.getLocalClassName();
    }

    public GoogleBillingUtil addOnBillingListener(Activity activity, OnBillingListener listener) {
        listener.tag = getTag(activity);
        // put replaces any listener already stored under this tag, so each activity class has at
        // most one listener.
        mListeners.put(listener.tag, listener);
        return this;
    }

    /** Starts the connection to Play Billing (once) for the screen of this activity. */
    public GoogleBillingUtil build(Activity activity) {
        String tag = getTag(activity);
        if (sClient == null) {
            // Built from the application context so the client can outlive the activity that first
            // called build(); the purchase listener is attached only at this first creation.
            sClient = BillingClient.newBuilder(activity.getApplicationContext())
                    .setListener(mPurchasesUpdated).enablePendingPurchases().build();
        }
        // When already connected, the init, query and recheck steps are replayed with this
        // caller's tag, and no new connection is started.
        if (sClient.isReady()) {
            onConnected(tag);
            return this;
        }
        sClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onConnected(tag);
                } else {
                    fail(BillingListenerTag.SETUP, result.getResponseCode(), tag);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Every listener hears of the disconnect, with no current flag; nothing reconnects
                // here, but a later build() starts a new connection because the client is then not
                // ready.
                for (OnBillingListener l : new ArrayList<>(mListeners.values())) l.onBillingServiceDisconnected();
            }
        });
        return this;
    }

    private boolean isReady() {
        return sClient != null && sClient.isReady();
    }

    private void onConnected(String tag) {
        for (Map.Entry<String, OnBillingListener> e : new LinkedHashMap<>(mListeners).entrySet()) {
            e.getValue().onInitSuccess(e.getKey().equals(tag));
        }
        // The queries are asynchronous while recheck returns synchronously, so onRecheck calls can
        // reach listeners before onQuerySuccess; only in-app purchases are rechecked, not
        // subscriptions.
        querySkuDetails(BillingClient.SkuType.INAPP, sInAppSkus, tag);
        querySkuDetails(BillingClient.SkuType.SUBS, sSubsSkus, tag);
        recheck(BillingClient.SkuType.INAPP, tag);
    }

    private void querySkuDetails(String type, String[] skus, String tag) {
        // An empty sku list sends no query and no callback for that type.
        if (skus.length == 0) return;
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(skus)).setType(type).build();
        sClient.querySkuDetailsAsync(params, (result, list) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                fail(BillingListenerTag.QUERY, result.getResponseCode(), tag);
                return;
            }
            // New details are merged into the map; entries for skus missing from this reply are
            // kept.
            for (SkuDetails d : list) mSkuDetails.put(d.getSku(), d);
            for (Map.Entry<String, OnBillingListener> e : new LinkedHashMap<>(mListeners).entrySet()) {
                e.getValue().onQuerySuccess(type, list, e.getKey().equals(tag));
            }
        });
    }

    /** Hands the purchases Play still holds unconsumed to the listeners (onRecheck). */
    private void recheck(String type, String tag) {
        Purchase.PurchasesResult held = sClient.queryPurchases(type);
        if (held.getResponseCode() != BillingClient.BillingResponseCode.OK || held.getPurchasesList() == null) return;
        List<Purchase> list = held.getPurchasesList();
        // The third flag is true only for the final purchase: with 3 held purchases it is true at
        // i = 2. An empty list produces no onRecheck call at all.
        for (int i = 0; i < list.size(); i++) {
            for (Map.Entry<String, OnBillingListener> e : new LinkedHashMap<>(mListeners).entrySet()) {
                e.getValue().onRecheck(type, list.get(i), i == list.size() - 1, e.getKey().equals(tag));
            }
        }
    }

    /**
     * "inapp" or "subs" for a known sku, else null.
     */
    public String getSKUType(String sku) {
        // In-app skus are checked first, so a sku listed in both arrays reports as "inapp".
        if (Arrays.asList(sInAppSkus).contains(sku)) return BillingClient.SkuType.INAPP;
        if (Arrays.asList(sSubsSkus).contains(sku)) return BillingClient.SkuType.SUBS;
        return null;
    }

    /** Opens Play's purchase flow for a sku; the purchase is tied to the app's order id. */
    public void purchaseInApp(Activity activity, String sku, String obfuscatedAccountId) {
        // The tag is stored before the checks, so both the failures below and the later result in
        // mPurchasesUpdated are marked current for this screen; a purchase started from another
        // screen before that result arrives takes over the tag.
        mPurchaseTag = getTag(activity);
        log("purchase " + sku + " for " + obfuscatedAccountId);
        if (!isReady()) {
            fail(BillingListenerTag.PURCHASE, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, mPurchaseTag);
            return;
        }
        SkuDetails details = mSkuDetails.get(sku);
        if (details == null) {
            fail(BillingListenerTag.PURCHASE, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, mPurchaseTag);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details)
                .setObfuscatedAccountId(obfuscatedAccountId).build();
        // OK here only means the flow opened; the outcome of the purchase arrives later in
        // mPurchasesUpdated.
        BillingResult result = sClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            fail(BillingListenerTag.PURCHASE, result.getResponseCode(), mPurchaseTag);
        }
    }

    /**
     * Consumes (an in-app product) or acknowledges a purchase the app's server has accepted.
     */
    public void submitConsumeOrAcknowledge(String tag, Purchase purchase, boolean isConsume, boolean isAcknowledge) {
        // A null purchase is ignored with no callback.
        if (purchase == null) return;
        if (!isReady()) {
            fail(isConsume ? BillingListenerTag.CONSUME : BillingListenerTag.ACKNOWLEDGE,
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, tag);
            return;
        }
        // Consuming takes precedence over acknowledging; with both flags false, or an already
        // acknowledged purchase, nothing is sent and no listener is called.
        if (isConsume) {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            sClient.consumeAsync(params, (result, token) -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Map.Entry<String, OnBillingListener> e : new LinkedHashMap<>(mListeners).entrySet()) {
                        // Listeners receive the purchase token that Play reports as consumed.
                        e.getValue().onConsumeSuccess(token, e.getKey().equals(tag));
                    }
                } else {
                    fail(BillingListenerTag.CONSUME, result.getResponseCode(), tag);
                }
            });
        } else if (isAcknowledge && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            sClient.acknowledgePurchase(params, result -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Map.Entry<String, OnBillingListener> e : new LinkedHashMap<>(mListeners).entrySet()) {
                        e.getValue().onAcknowledgePurchaseSuccess(e.getKey().equals(tag));
                    }
                } else {
                    fail(BillingListenerTag.ACKNOWLEDGE, result.getResponseCode(), tag);
                }
            });
        }
    }

    /**
     * The number of active subscriptions, or -1 when they can't be queried.
     */
    public int getPurchaseSizeSubs(Activity activity) {
        // -1 tells a failed query apart from zero subscriptions; only PURCHASED entries are
        // counted, so pending ones are excluded.
        if (!isReady()) return -1;
        Purchase.PurchasesResult r = sClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (r.getResponseCode() != BillingClient.BillingResponseCode.OK || r.getPurchasesList() == null) return -1;
        int n = 0;
        for (Purchase p : r.getPurchasesList()) if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) n++;
        return n;
    }

    /**
     * The in-app purchases not yet consumed, or null when they can't be queried.
     */
    public List<Purchase> queryPurchasesInApp(Activity activity) {
        if (!isReady()) return null;
        Purchase.PurchasesResult r = sClient.queryPurchases(BillingClient.SkuType.INAPP);
        // An OK response can still yield a null list, so callers must handle null in both cases.
        return r.getResponseCode() == BillingClient.BillingResponseCode.OK ? r.getPurchasesList() : null;
    }

    public void onResume(Activity activity) {
        log("resume " + getTag(activity) + ", auto acknowledge: " + sAutoAcknowledge);
    }

    public void onDestroy(Activity activity) {
        // The listener is removed by class name, so whichever listener is registered under that
        // name goes, whichever instance registered it.
        mListeners.remove(getTag(activity));
    }

    /**
     * When currentTag is null, for example before any purchase has set mPurchaseTag, no listener
     * is marked current.
     */
    private void fail(BillingListenerTag tag, int responseCode, String currentTag) {
        for (Map.Entry<String, OnBillingListener> entry : new LinkedHashMap<>(mListeners).entrySet()) {
            entry.getValue().onFail(tag, responseCode, entry.getKey().equals(currentTag));
        }
    }

    private static void log(String msg) {
        // Messages are written only after isDebug(true).
        if (sDebug) Log.d(TAG, msg);
    }
}
