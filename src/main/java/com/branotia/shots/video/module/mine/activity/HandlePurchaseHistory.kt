package com.branotia.shots.video.module.mine.activity

import com.android.billingclient.api.Purchase
import com.quarenia.common.utils.SpUtils

internal fun handlePurchaseHistory(
    purchase: Purchase,
    activity: WalletActivity
) {
    // Only unacknowledged purchases are handled: a recorded billing failure is retried first,
    // otherwise the purchase is passed to payCallback.
    if (!purchase.isAcknowledged) {
        if (SpUtils.get("google_billing_fail", "").toString().isNotEmpty()) {
            activity.consumePurchaseFail()
        } else {
            val role = purchase.accountIdentifiers?.obfuscatedAccountId
            if (role != null) {
                // Only the first SKU is reported, even when the purchase lists several.
                val sku = purchase.skus[0]
                val purchaseTime = purchase.purchaseTime
                activity.payCallback(purchase, sku, role, purchaseTime)
            }
        }
    }
}
