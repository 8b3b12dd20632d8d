// Stand-in for Google Play Billing 4.x (com.android.billingclient:billing, needs the Play Store):
// the types the project uses. No purchase is ever made here.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
