// Stand-in for Google Play Billing 4.x (com.android.billingclient:billing, needs the Play Store):
// the types the project uses. No purchase is ever made here.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String mOriginalJson;
    private final JSONObject mParsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mOriginalJson = jsonSkuDetails;
        mParsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getOriginalJson() { return mOriginalJson; }

    public String getSku() { return mParsedJson.optString("productId"); }

    public String getType() { return mParsedJson.optString("type"); }

    public String getPrice() { return mParsedJson.optString("price"); }

    @Override
    public String toString() {
        return "SkuDetails: " + mOriginalJson;
    }
}
