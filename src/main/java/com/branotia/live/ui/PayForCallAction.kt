/*
 * A callback that opens the payment screen and passes the number of coins a call needs.
 */
package com.branotia.live.ui

import androidx.core.os.bundleOf
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.utils.RouteUtils

class PayForCallAction(
    private val holder: TRTCLiveViewHolder,
    private val needCoins: Int
) : () -> Unit {
    override fun invoke() {
        // The bundle always sends coins as 0; only needCoins varies.
        RouteUtils.goToActivity(
            holder.context,
            PayActivity::class.java,
            bundleOf("coins" to 0, "needCoins" to needCoins)
        )
    }
}
