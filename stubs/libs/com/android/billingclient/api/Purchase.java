// Stand-in for Google Play Billing 4.x (com.android.billingclient:billing, needs the Play Store):
// the types the project uses. No purchase is ever made here.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A purchase as Play describes it in its JSON, with the signature Play made over that JSON. */
public class Purchase {
    /** The purchases a query found, with its result. */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() { return billingResult.getResponseCode(); }

        public BillingResult getBillingResult() { return billingResult; }

        public List<Purchase> getPurchasesList() { return purchases; }
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String mOriginalJson;
    private final String mSignature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        new JSONObject(jsonPurchaseInfo);
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
    }

    /**
     * Parses the JSON again on each getter call, where the library keeps one parsed object; the
     * constructor already rejected malformed JSON, so the empty-object fallback is not reached.
     */
    private JSONObject json() {
        try {
            return new JSONObject(mOriginalJson);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getOriginalJson() { return mOriginalJson; }

    public String getSignature() { return mSignature; }

    public String getOrderId() { return json().optString("orderId"); }

    public String getPackageName() { return json().optString("packageName"); }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONObject j = json();
        JSONArray ids = j.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) skus.add(ids.optString(i));
        } else if (j.has("productId")) {
            skus.add(j.optString("productId"));
        }
        return skus;
    }

    public long getPurchaseTime() { return json().optLong("purchaseTime"); }

    public String getPurchaseToken() {
        JSONObject j = json();
        return j.optString("token", j.optString("purchaseToken"));
    }

    /** The JSON's purchaseState: 0 purchased, 4 pending, anything else unspecified. */
    public int getPurchaseState() {
        switch (json().optInt("purchaseState", 1)) {
            case 0: return PurchaseState.PURCHASED;
            case 4: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public boolean isAcknowledged() { return json().optBoolean("acknowledged", true); }

    public AccountIdentifiers getAccountIdentifiers() {
        JSONObject j = json();
        String account = j.optString("obfuscatedAccountId", null);
        String profile = j.optString("obfuscatedProfileId", null);
        if (account == null && profile == null) return null;
        return new AccountIdentifiers(account, profile);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + mOriginalJson;
    }
}
