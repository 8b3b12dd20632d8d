/*
 * Reacts to the user's Paytm option. It logs an event on the clicked view for that option, sets
 * the app-invoke flag, and then starts the transaction from the wallet activity.
 */
package com.branotia.shots.video.module.mine.activity

import android.app.Activity
import android.view.View
import com.paytm.pgsdk.TransactionManager
import com.quarenia.common.utils.EventPointUtil

/**
 * Choice 0 starts the Paytm transaction with app invoke disabled, any other choice with it enabled.
 */
internal class PayChoiceListener(
    private val transactionManager: TransactionManager,
    private val activity: WalletActivity
) : (Int, String, View) -> Unit {

    override fun invoke(integer: Int, noName1: String, view: View) {
        if (integer == 0) {
            EventPointUtil.setEvent(view, "A06012")
            transactionManager.setAppInvokeEnabled(false)
        } else {
            EventPointUtil.setEvent(view, "A06013")
            transactionManager.setAppInvokeEnabled(true)
        }
        // Both branches reach this line, so the transaction always starts after the chosen flag is
        // set.
        transactionManager.startTransaction(activity as Activity, 9987)
    }
}
