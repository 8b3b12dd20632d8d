/*
 * Stands in for Play Billing in tests, answering every call with OK and turning each launched
 * billing flow into a signed purchase. startConnection, querySkuDetailsAsync, launchBillingFlow
 * and consumeAsync post their callbacks to the main looper, so a test must let that looper run
 * before it sees their results. Acknowledge and the purchase queries answer at once. Each purchase
 * JSON is signed with SHA1withRSA and the given private key, then Base64-encoded, so a holder of
 * the public half can check it. Consumed tokens are kept in a list the test reads.
 */
package com.branotia.shots.video.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Test code only: a Play Billing client that completes every purchase, signing it with a key the
 * test gives (the server checks purchases with its public half). Installed through
 * BillingClient.testFactory by a test; the billing stand-in itself never pays.
 */
final class PaidPlayClient extends BillingClient {

    /**
     * Gets every purchase that launchBillingFlow makes.
     */
    private final PurchasesUpdatedListener listener;
    private final PrivateKey key;
    /**
     * Package-visible so the test can count consumed purchase tokens, in call order.
     */
    final List<String> consumed = new ArrayList<>();
    /**
     * Becomes true only when the posted setup callback runs, so isReady is still false right after
     * startConnection returns.
     */
    private boolean ready;
    /**
     * Numbers purchases: the first gets order id GPA.test-1 and token token-1, the next GPA.test-2
     * and token-2.
     */
    private int next = 1;

    PaidPlayClient(PurchasesUpdatedListener listener, PrivateKey key) {
        this.listener = listener;
        this.key = key;
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    }

    @Override public boolean isReady() { return ready; }

    /** Answers later on the main thread, as Play does. */
    private static void later(Runnable r) {
        // Posting runs the callback only after the caller has returned and the main looper runs.
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override public void startConnection(BillingClientStateListener l) {
        later(() -> {
            ready = true;
            l.onBillingSetupFinished(ok());
        });
    }

    @Override public void endConnection() { ready = false; }

    @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> out = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                // Every requested sku gets details with the requested type and the same price; a
                // JSON error becomes an IllegalStateException.
                out.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType()).put("price", "₹79").toString()));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        later(() -> l.onSkuDetailsResponse(ok(), out));
    }

    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        try {
            // orderId reads next before purchaseToken's next++ raises it, so both carry the same
            // number.
            String json = new JSONObject().put("orderId", "GPA.test-" + next).put("packageName", activity.getPackageName())
                    .put("productId", params.getSkuDetails().getSku()).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("purchaseToken", "token-" + next++)
                    .put("obfuscatedAccountId", params.getObfuscatedAccountId()).put("acknowledged", false).toString();
            // The signature covers exactly the UTF-8 bytes of the JSON string given to Purchase,
            // so a check passes only on that string unchanged.
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(key);
            s.update(json.getBytes(StandardCharsets.UTF_8));
            List<Purchase> bought = new ArrayList<>();
            bought.add(new Purchase(json, Base64.getEncoder().encodeToString(s.sign())));
            // The flow itself returns OK at once; the purchase reaches the listener later.
            later(() -> listener.onPurchasesUpdated(ok(), bought));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return ok();
    }

    @Override public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Reports no owned purchases, so the app finds nothing left over from before.
        return new Purchase.PurchasesResult(ok(), new ArrayList<>());
    }

    @Override public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(ok(), new ArrayList<>());
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        l.onAcknowledgePurchaseResponse(ok());
    }

    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        // The token is recorded before the callback is posted, so consumed counts it even before
        // the looper runs.
        consumed.add(params.getPurchaseToken());
        later(() -> l.onConsumeResponse(ok(), params.getPurchaseToken()));
    }
}
