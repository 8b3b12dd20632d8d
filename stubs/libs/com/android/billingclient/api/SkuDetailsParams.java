// Stand-in for Google Play Billing 4.x (com.android.billingclient:billing, needs the Play Store):
// the types the project uses. No purchase is ever made here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private final String skuType;
    private final List<String> skus;

    private SkuDetailsParams(String skuType, List<String> skus) {
        this.skuType = skuType;
        this.skus = skus;
    }

    public String getSkuType() { return skuType; }

    public List<String> getSkusList() { return skus; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String skuType;
        private List<String> skus = new ArrayList<>();

        public Builder setSkusList(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public Builder setType(String type) {
            skuType = type;
            return this;
        }

        public SkuDetailsParams build() { return new SkuDetailsParams(skuType, skus); }
    }
}
