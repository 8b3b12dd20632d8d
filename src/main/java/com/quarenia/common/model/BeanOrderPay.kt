/*
 * Carries a payment order's fields and builds the Paytm SDK order from them.
 */
package com.quarenia.common.model

import com.paytm.pgsdk.PaytmOrder

data class BeanOrderPay(
    val orderId: String,
    val mid: String,
    val txnToken: String,
    val amount: String,
    val callbackUrl: String,
    val sku: String,
    val redirectUrl: String
) {
    /**
     * Arguments are positional strings, so their order matters; sku and redirectUrl are left out.
     */
    fun getPaytmOrder(): PaytmOrder =
        PaytmOrder(orderId, mid, txnToken, amount, callbackUrl)
}
