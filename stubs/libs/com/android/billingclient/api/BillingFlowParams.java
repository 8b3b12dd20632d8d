// Stand-in for Google Play Billing 4.x (com.android.billingclient:billing, needs the Play Store):
// the types the project uses. No purchase is ever made here.
package com.android.billingclient.api;

public class BillingFlowParams {
    private final SkuDetails skuDetails;
    private final String obfuscatedAccountId;

    private BillingFlowParams(SkuDetails skuDetails, String obfuscatedAccountId) {
        this.skuDetails = skuDetails;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public SkuDetails getSkuDetails() { return skuDetails; }

    public String getObfuscatedAccountId() { return obfuscatedAccountId; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private SkuDetails skuDetails;
        private String obfuscatedAccountId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        /**
         * Builds even with no SKU details set, whereas Play Billing 4.x throws here when none were
         * given.
         */
        public BillingFlowParams build() { return new BillingFlowParams(skuDetails, obfuscatedAccountId); }
    }
}
