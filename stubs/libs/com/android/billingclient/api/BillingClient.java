// Stand-in for Google Play Billing 4.x (com.android.billingclient:billing, needs the Play Store):
// the types the project uses. No purchase is ever made here.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The billing client: there is no Play Store here, so setup answers BILLING_UNAVAILABLE, no SKU
 * details are found, no purchase flow starts and no purchases are owned.
 */
public abstract class BillingClient {
    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * Set only by test code: makes the clients built from here on come from this factory (e.g. a
     * client that completes purchases). Null, always outside the tests: Play is unavailable.
     */
    public static java.util.function.Function<PurchasesUpdatedListener, BillingClient> testFactory;

    /**
     * The context is ignored here, while the Play Billing builder keeps it to bind to the Play
     * Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, and build never checks for it, whereas Play Billing 4.x build
         * throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unless a test factory is set, gives a client that answers every call with a fixed
         * failure and never reaches the Play Store.
         */
        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return testFactory != null ? testFactory.apply(listener) : new Unavailable();
        }
    }

    private static final class Unavailable extends BillingClient {
        private static BillingResult result() {
            return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play billing is not available");
        }

        @Override public boolean isReady() { return false; }

        @Override public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(result()); }

        @Override public void endConnection() { }

        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            listener.onSkuDetailsResponse(result(), null);
        }

        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return result(); }

        @Override public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(result(), new ArrayList<>());
        }

        @Override public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
            listener.onQueryPurchasesResponse(result(), new ArrayList<>());
        }

        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"));
        }

        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.getPurchaseToken());
        }
    }
}
