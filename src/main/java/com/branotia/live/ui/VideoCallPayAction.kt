/*
 * Opens the pay screen with coins set to 0 and needCoins set to the amount given when the action
 * was built.
 */
package com.branotia.live.ui

import androidx.core.os.bundleOf

import com.quarenia.common.activity.PayActivity
import com.quarenia.common.utils.RouteUtils

internal class VideoCallPayAction(private val holder: LiveViewHolder, private val needCoins: Int) : () -> Unit {
    override fun invoke() {
        RouteUtils.goToActivity(holder.context, PayActivity::class.java, bundleOf(Pair("coins", 0), Pair("needCoins", needCoins)))

    }
}
