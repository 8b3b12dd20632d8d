/*
 * Shows a cash-out summary (amount, phone, Paytm ID, name, card ID) and reports the user's choice
 * through confirmClick. instance() fills the fields and the arguments. initView then reloads the
 * fields from the arguments before setUI binds them to the layout and wires both buttons. Because
 * confirmClick defaults to an empty lambda, a dialog the system recreates only dismisses when
 * either button is tapped.
 */
package com.branotia.shots.video.module.mine.fragment

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.branotia.shots.video.R
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.utils.StatisticHelper

/**
 * Values are set as fields by instance() and kept in the arguments too, which initView reads back
 * for a dialog the system recreates. The confirm callback is not kept.
 */
class CashOutSubmitDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The confirmClick default is a no-op, so callers that only want the summary can omit it.
         */
        fun instance(
            amount: Int,
            phone: String,
            paytmID: String,
            name: String,
            cardId: String,
            confirmClick: ((Boolean) -> Unit) = {}
        ) =
            CashOutSubmitDialogFragment().apply {
                this.amount = amount
                this.phone = phone
                this.paytmID = paytmID
                this.name = name
                this.cardId = cardId
                arguments = bundleOf("amount" to amount, "phone" to phone, "paytmID" to paytmID, "name" to name, "cardId" to cardId)
                this.confirmClick = confirmClick
            }
    }

    /**
     * Receives true from the confirm button and false from the cancel button.
     */
    var confirmClick: ((Boolean) -> Unit) = {}

    var amount: Int = 0
    var paytmID = ""
    var phone = ""
    var name = ""
    var cardId = ""

    override fun getLayoutId() = R.layout.dialog_fragment_cash_out_submit

    override fun initView() {
        arguments?.run {
            // Missing keys fall back to 0 for amount and to "" for the strings, so setUI never
            // receives null.
            amount = getInt("amount")
            phone = getString("phone", "")
            paytmID = getString("paytmID", "")
            name = getString("name", "")
            cardId = getString("cardId", "")
        }
        setUI()
    }

    private fun setUI() {
        requireView().findViewById<TextView>(R.id.tvTitle).text = "Detailed information"
        // An amount of 150 is shown as the currency sign, a space, then 150.
        requireView().findViewById<TextView>(R.id.tvAmount).text = "\u20b9 $amount"
        requireView().findViewById<TextView>(R.id.tvPaytmID).text = paytmID
        requireView().findViewById<TextView>(R.id.tvName).text = name
        requireView().findViewById<TextView>(R.id.tvIDCard).text = cardId
        requireView().findViewById<TextView>(R.id.tvPhone).text = phone
        // Confirm dismisses before invoking the callback, so the callback runs with the dialog
        // already closing.
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener { view: View ->
            dismiss()
            confirmClick(true)
            StatisticHelper.viewOnClick(view)
        }
        // Cancel invokes the callback first and dismisses afterwards, the opposite order to
        // confirm.
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener { view: View ->
            confirmClick(false)
            dismiss()
            StatisticHelper.viewOnClick(view)
        }
    }
}
