/*
 * Bottom-anchored dialog that lets the user pick a payment method and reports the choice to an
 * OnPayWayChooseListener as a GlobalModel.PayMode name. A caller creates it with instance() and
 * must call setPaySwitch before the view is built; registering a listener is optional. initView
 * shows the option rows in two passes, first by the switch flags and then by the tempPayMode
 * string. All taps go through one click listener, which reports the choice, may dismiss the dialog
 * or open another screen, and logs the click. The offline-recharge option opens WhatsApp chats for
 * recharge accounts, read from a SharedPreferences cache or, when that is empty, fetched from the
 * server and then cached.
 */
package com.branotia.shots.video.module.mine.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.blankj.utilcode.util.GsonUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogFragmentChoosePaywayBinding
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.model.AccountType
import com.quarenia.common.model.BeanPaySwitch
import com.quarenia.common.model.ServiceAccountBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.Json2BeanUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.Utils

class ChoosePayWayDialogFragment : BaseDialogFragment() {
    /**
     * Set only by setPaySwitch. Because it is lateinit, reading it in initView before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var paySwitch: BeanPaySwitch
    /**
     * initView searches this text by substring for PayMode names; see there for how null and empty
     * values are handled.
     */
    var tempPayMode: String? = null
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    private lateinit var mLayout: DialogFragmentChoosePaywayBinding

    interface OnPayWayChooseListener {
        fun onChoose(payMode: String)
    }

    /**
     * Optional. Every notify uses ?., so with no listener the taps still dismiss or navigate but
     * report nothing.
     */
    private var mOnPayWayChooseListener: OnPayWayChooseListener? = null

    /**
     * No resource id is given; the view comes from the binding inflated in getLayoutView, which
     * also sets mLayout for initView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getLayoutView(): View? {
        mLayout = DialogFragmentChoosePaywayBinding.inflate(layoutInflater)
        return mLayout.root
    }

    /**
     * One listener serves every option row. Each branch reports its PayMode name first. Only the
     * Paytm and Google Play branches and the close button dismiss, so the other options leave the
     * dialog open behind whatever they start. The statistic call after the when runs for every id,
     * including unmatched ones.
     */
    private val click = View.OnClickListener { v ->
        when (v.id) {
            R.id.item_paytm -> {
                mOnPayWayChooseListener?.onChoose(GlobalModel.PayMode.PAY_TM.name)
                dismiss()
            }
            R.id.item_other_pay -> {
                mOnPayWayChooseListener?.onChoose(GlobalModel.PayMode.IN_PAY.name)
            }
            R.id.item_top_up_agent_pay -> {
                mOnPayWayChooseListener?.onChoose(GlobalModel.PayMode.A_RECHARGE.name)
                // lifecycleActivity is null when the fragment is detached; then the choice is
                // still reported but no web page opens.
                lifecycleActivity?.let {
                    Util.goToWebActivity(
                        it,
                        "Official Top-up Agen",
                        H5Constants.H5_PRODUCT.TOP_UP_AGENT_URL,
                        true,
                        true,
                        true
                    )
                }
            }
            R.id.item_more_pay -> {
                mOnPayWayChooseListener?.onChoose(GlobalModel.PayMode.D_LOCAL.name)
            }
            R.id.item_official_offline_pay -> {
                mOnPayWayChooseListener?.onChoose(GlobalModel.PayMode.O_RECHARGE.name)
                // The choice is reported before this check, so the listener receives O_RECHARGE
                // even when WhatsApp is missing and only a toast appears.
                if (!Utils.checkAppInstalled(context, "com.whatsapp")) {    // 安装了whatsapp才可以操作这个功能
                    ToastUtils.showLongToast("Requires Whatsapp to be installed!")
                } else {
                    // getServiceAccount writes this cache. A non-empty value skips the network
                    // call, so the accounts are fetched again only while the cache stays empty.
                    val data = SpUtils.get("service_account", "").toString()
                    if (!TextUtils.isEmpty(data)) {
                        // filterNotNull drops null entries. If parsing returns null, null is
                        // passed on and go2Whatsapp does nothing.
                        go2Whatsapp(Json2BeanUtils.getServiceAccountList(data)?.filterNotNull())
                    } else {
                        getServiceAccount()
                    }
                }
            }
            R.id.tv_close_btn -> {
                dismiss()
            }

            R.id.item_google_play ->{
                mOnPayWayChooseListener?.onChoose(GlobalModel.PayMode.GOOGLE_PLAY_BILLING.name)
                dismiss()
            }
            else -> {
            }
        }
        StatisticHelper.viewOnClick(v)
    }

    private fun splicingData(beans: ServiceAccountBean): String {
        // Both parts go through Uri.encode so that plus signs, spaces and the newline survive in
        // the query; for example, a space becomes %20 and the newline becomes %0A.
        return "whatsapp://send/?phone=" + Uri.encode(beans.account) + "&text=" + Uri.encode("Hi, I want to recharge offline, my Trendo id is \n: " + UserModel.getInstance().userhashid)
    }

    /**
     * 跳转到Whatsapp
     */
    private fun go2Whatsapp(beans: List<ServiceAccountBean>?) {
        beans?.let {
            // Starts one ACTION_VIEW activity for each RECHARGE-typed entry, so two such accounts
            // open two chats in turn and none opens nothing.
            for (i in it.indices) {
                if (it[i].type == AccountType.RECHARGE.name) {
                    val uri = Uri.parse(splicingData(it[i]))
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }

    }

    /**
     * 获取充值账号信息
     */
    private fun getServiceAccount() {
        NetWorkManager.create(GlobalApiService::class.java).getServiceAccount()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<ServiceAccountBean>>(context, true) {
                override fun doOnNext(responses: BaseResponsesAsList<ServiceAccountBean>) {
                    // Caches and uses the list only when the call succeeded and data is non-null;
                    // any other response leaves the cache empty.
                    if (responses.isSucceed() && responses.data != null) {
                        SpUtils.put("service_account", GsonUtils.toJson(responses.data))
                        go2Whatsapp(responses.data)
                    }
                }

                // Errors are ignored here. Since nothing was cached, the next tap on the offline
                // option repeats the request.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }


    fun setPayWayChooseListener(listener: OnPayWayChooseListener) {
        this.mOnPayWayChooseListener = listener
    }


    /**
     * First pass: each row is shown and wired only when its switch flag equals 1, and any other
     * value hides it. The Paytm row has no second-pass filter, so its switch alone decides.
     */
    override fun initView() {
        mLayout.tvCloseBtn.setOnClickListener(click)
        // This listener is set before the switch check, so the Google Play row has a listener even
        // when it is hidden.
        mLayout.itemGooglePlay.setOnClickListener(click)

        if (paySwitch.PAY_TM==1) {
            mLayout.itemPaytm.visibility = View.VISIBLE
            mLayout.itemPaytm.setOnClickListener(click)
        } else {
            mLayout.itemPaytm.visibility = View.GONE
        }
        if(paySwitch.GOOGLE_PLAY_BILLING==1){
            mLayout.itemGooglePlay.visibility = View.VISIBLE
            mLayout.itemGooglePlay.setOnClickListener(click)
        }else{
            mLayout.itemGooglePlay.visibility = View.GONE
        }
        if (paySwitch.IN_PAY==1) {
            mLayout.itemOtherPay.visibility = View.VISIBLE
            mLayout.itemOtherPay.setOnClickListener(click)
        } else {
            mLayout.itemOtherPay.visibility = View.GONE
        }

        if (paySwitch.D_LOCAL==1) {
            mLayout.itemMorePay.visibility = View.VISIBLE
            mLayout.itemMorePay.setOnClickListener(click)
        } else {
            mLayout.itemMorePay.visibility = View.GONE
        }

        if (paySwitch.O_RECHARGE==1) {
            mLayout.itemOfficialOfflinePay.visibility = View.VISIBLE
            mLayout.itemOfficialOfflinePay.setOnClickListener(click)
        } else {
            mLayout.itemOfficialOfflinePay.visibility = View.GONE
        }

        if (paySwitch.A_RECHARGE==1) {
            mLayout.itemTopUpAgentPay.visibility = View.VISIBLE
            mLayout.itemTopUpAgentPay.setOnClickListener(click)
        } else {
            mLayout.itemTopUpAgentPay.visibility = View.GONE
        }

        // Only keep the pay ways listed in tempPayMode visible
        if (mLayout.itemGooglePlay.isVisible) {
            // For this row, an empty tempPayMode keeps it visible, and a non-empty string keeps it
            // only if it contains GOOGLE_PLAY_BILLING.
            if (tempPayMode!!.isNotEmpty()) {
                if (tempPayMode!!.contains(GlobalModel.PayMode.GOOGLE_PLAY_BILLING.name)) {
                    mLayout.itemGooglePlay.isVisible = true
                    mLayout.itemGooglePlay.setOnClickListener(click)
                } else {
                    mLayout.itemGooglePlay.isVisible = false
                }
            }else{
                mLayout.itemGooglePlay.isVisible = true
                mLayout.itemGooglePlay.setOnClickListener(click)
            }

        }
        if (mLayout.itemOtherPay.isVisible) {
            // The remaining rows test for null instead of empty. An empty string is non-null and
            // contains no name, so it hides them. Example: with IN_PAY=1 and D_LOCAL=1 and
            // tempPayMode "IN_PAY", itemOtherPay stays and itemMorePay is hidden.
            if (tempPayMode != null) {
                if (tempPayMode?.contains(GlobalModel.PayMode.IN_PAY.name)!!) {
                    mLayout.itemOtherPay.isVisible = true
                    mLayout.itemOtherPay.setOnClickListener(click)
                } else {
                    mLayout.itemOtherPay.isVisible = false
                }
            } else {
                mLayout.itemOtherPay.isVisible = true
                mLayout.itemOtherPay.setOnClickListener(click)
            }
        }



        if (mLayout.itemMorePay.isVisible) {
            if (tempPayMode != null) {
                if (tempPayMode?.contains(GlobalModel.PayMode.D_LOCAL.name)!!) {
                    mLayout.itemMorePay.isVisible = true
                    mLayout.itemMorePay.setOnClickListener(click)
                } else {
                    mLayout.itemMorePay.isVisible = false
                }
            } else {
                mLayout.itemMorePay.isVisible = true
                mLayout.itemMorePay.setOnClickListener(click)
            }
        }
        if (mLayout.itemOfficialOfflinePay.isVisible) {
            if (tempPayMode != null) {
                if (tempPayMode?.contains(GlobalModel.PayMode.O_RECHARGE.name)!!) {
                    mLayout.itemOfficialOfflinePay.isVisible = true
                    mLayout.itemOfficialOfflinePay.setOnClickListener(click)
                } else {
                    mLayout.itemOfficialOfflinePay.isVisible = false
                }
            } else {
                mLayout.itemOfficialOfflinePay.isVisible = true
                mLayout.itemOfficialOfflinePay.setOnClickListener(click)
            }
        }

        if (mLayout.itemTopUpAgentPay.isVisible) {
            if (tempPayMode != null) {
                if (tempPayMode?.contains(GlobalModel.PayMode.A_RECHARGE.name)!!) {
                    mLayout.itemTopUpAgentPay.isVisible = true
                    mLayout.itemTopUpAgentPay.setOnClickListener(click)
                } else {
                    mLayout.itemTopUpAgentPay.isVisible = false
                }
            } else {
                mLayout.itemTopUpAgentPay.isVisible = true
                mLayout.itemTopUpAgentPay.setOnClickListener(click)
            }
        }
    }

    /**
     * Must run before the view is created, because initView reads both values. payMode is non-null
     * here, so on this path tempPayMode is never null.
     */
    fun setPaySwitch(paySwitch: BeanPaySwitch, payMode: String) {
        this.paySwitch = paySwitch
        this.tempPayMode = payMode
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    companion object {
        /**
         * Returns a bare instance. The caller still has to call setPaySwitch, and may call
         * setPayWayChooseListener, before showing it.
         */
        fun instance(): ChoosePayWayDialogFragment {
            val chooseCoinDialogFragment = ChoosePayWayDialogFragment()
            return chooseCoinDialogFragment
        }
    }
}
