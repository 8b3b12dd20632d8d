/*
 * Handles the server's reply to a coin recharge order and starts the payment flow that matches the
 * pay mode chosen at construction. Paytm orders go to the wallet's pay. Google Play Billing first
 * stores the order id and callback URL on the activity, saves the URL in SpUtils, and then
 * launches the SKU purchase. Any other mode saves the order id and opens the redirect URL.
 */
package com.branotia.shots.video.module.mine.activity

import com.quarenia.common.model.BeanOrderPay
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils

internal class CoinRechargeRangeObserver(private val payMode: String, private val activity: WalletActivity) :
    BaseObserver<BaseResponses<BeanOrderPay>>() {

    override fun onComplete() {
        activity.uiManager.hideLoadingDialog()
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        LogUtils.e("myLevelInfo", t.message.toString())
        activity.uiManager.hideLoadingDialog()
    }

    override fun doOnNext(responses: BaseResponses<BeanOrderPay>) {
        // Nothing is launched when the code is not 200 or the data is null. Only onComplete or
        // doOnError hide the loading dialog.
        if (responses.code == 200 && responses.data != null) {
            LogUtils.e("testPay", responses.data.toString())
            if (payMode == GlobalModel.PayMode.PAY_TM.name) {
                activity.pay(responses.data.getPaytmOrder())
            } else if (payMode == GlobalModel.PayMode.GOOGLE_PLAY_BILLING.name) {
                activity.jsonString = responses.data.orderId
                activity.googleCallBackUrl = responses.data.callbackUrl
                SpUtils.put("callback_url", activity.googleCallBackUrl)
                activity.payGoogle(responses.data.sku)
            } else {
                SpUtils.put("upis_order_code", responses.data.orderId)
                activity.payOther(responses.data.redirectUrl)
            }
        }
    }
}
