/*
 * Shows a waiting screen for an order, then switches it to a pending-payment, cancelled or
 * completed layout with WhatsApp contact links. initView starts an 8-step countdown and, alongside
 * it, a 3-second timer whose completion stops the countdown, looks up the order code stored under
 * "upis_order_code" and passes the status to changeViewByStatus. The service and recharge contacts
 * come first from the "service_account" cache and then from the network, and both reach
 * serviceBean and rechargeBean through getServiceAccountByType. The click listener decides what
 * the two bottom buttons do by reading their current labels, so those labels act as screen state.
 */
package com.quarenia.common.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.GsonUtils
import com.gyf.immersionbar.ImmersionBar
import com.quarenia.common.R
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.databinding.ActivityCoinAccountSearchBinding
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.AccountType
import com.quarenia.common.model.OrderStatus
import com.quarenia.common.model.ServiceAccountBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.utils.Json2BeanUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.Utils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class CoinAccountSearchActivity : BaseActivity() {

    private val TAG = "CoinAccountSearchActivity"

    /**
     * Contacts picked by type from the account list. Both stay null until a list with a matching
     * entry is read, and clicks that need them do nothing until then.
     */
    private var serviceBean: ServiceAccountBean? = null
    private var rechargeBean: ServiceAccountBean? = null

    private var serviceAccountBeans: List<ServiceAccountBean>? = null

    lateinit var mLayout: ActivityCoinAccountSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override fun getContentLayoutId(): Int = R.layout.activity_coin_account_search

    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ActivityCoinAccountSearchBinding.inflate(LayoutInflater.from(this))
        return mLayout.root
    }

    override fun initView() {
        mLayout.ivCustomerService.setOnClickListener(click)
        mLayout.tvBtnOne.setOnClickListener(click)
        mLayout.tvBtnTwo.setOnClickListener(click)
        mLayout.ivClose.setOnClickListener(click)
        mLayout.tvRechargeContact.setOnClickListener(click)

        startShutDown()

        // The cached list is replaced once getServiceAccount succeeds. serviceBean and
        // rechargeBean are assigned from the cached list first, then again on that success.
        val serviceAccountStr = SpUtils.get("service_account", "")
        // Null entries are dropped before the type lookup. If the cache gives no list, the beans
        // stay unset until the network call succeeds.
        serviceAccountBeans = Json2BeanUtils.getServiceAccountList(serviceAccountStr.toString())?.filterNotNull()
        getServiceAccountByType()
        getServiceAccount()

        // After a short delay, stop the countdown and show the order's current status
        timerDisposable = Flowable.timer(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The suspending order query runs in the lifecycle scope, so it is cancelled along
                // with the activity.
                lifecycleScope.launchWhenCreated {
                    // The 3-second timer ends the 8-second countdown early, so the status layout
                    // replaces the numbers instead of waiting for them to run out.
                    countdownDisposable?.dispose()
                    val orderCode = SpUtils.get("upis_order_code", "").toString()

                    GlobalModel.orderQuery(orderCode)?.let {
                        mLayout.tvCountdown.visibility = View.GONE
                        changeViewByStatus(it.orderStatus)
                    } ?: let {
                        mLayout.tvCountdown.visibility = View.GONE
                        changeViewByStatus(OrderStatus.STAY_PAY.name)
                    }
                }
            }
            .subscribe()
    }

    var countdownDisposable: Disposable? = null
    private var timerDisposable: Disposable? = null
    private fun startShutDown() {
        mLayout.ivTips.setImageResource(R.mipmap.bg_num_countdown)
        mLayout.tvCountdown.visibility = View.VISIBLE
        mLayout.ivCustomerService.visibility = View.GONE
        mLayout.tvTips.text = getString(R.string.str_account_search_countdown_tips)
        mLayout.tvSmallTips.visibility = View.GONE

        mLayout.tvBtnOne.visibility = View.GONE
        mLayout.tvBtnTwo.visibility = View.GONE

        // interval emits 0, 1, 2 and so on once per second, and take(8) stops after 7, so the
        // label shows 8 minus the value: 0 shows "8" and 7 shows "1".
        countdownDisposable = Flowable.interval(1, TimeUnit.SECONDS)
            .take(8)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext { second ->
                mLayout.tvCountdown.text = when (second) {
                    7L -> "1"
                    6L -> "2"
                    5L -> "3"
                    4L -> "4"
                    3L -> "5"
                    2L -> "6"
                    1L -> "7"
                    0L -> "8"
                    else -> "8"
                }

                mLayout.tvCountdown.visibility = View.VISIBLE
            }
            .doOnComplete {
                // Hides the number only if the countdown runs its full course without being
                // disposed.
                mLayout.tvCountdown.visibility = View.GONE
            }
            .subscribe()
    }

    /**
     * Status is compared to enum names as strings. STAY_PAY and CANCEL get their own layouts, and
     * any other value, including an unknown one, falls into the completed layout.
     */
    fun changeViewByStatus(orderStatus: String) {
        if (orderStatus == OrderStatus.STAY_PAY.name) {
            mLayout.ivCustomerService.visibility = View.GONE
            mLayout.tvRechargeContact.visibility = View.VISIBLE

            // The recharge remark, when present, goes inside the underline tags, so Html.fromHtml
            // renders the whole label underlined.
            val remark = if (rechargeBean?.remark.isNullOrEmpty()) {
                "<u>Contact Recharge Agent</u>"
            } else {
                "<u>Contact Recharge Agent (${rechargeBean?.remark})</u>"
            }
            mLayout.tvRechargeContact.text = Html.fromHtml(remark)
            mLayout.ivTips.setImageResource(R.mipmap.icon_warning)
            mLayout.tvTips.text = getString(R.string.str_account_search_warning_tips)
            mLayout.tvSmallTips.visibility = View.VISIBLE
            mLayout.tvSmallTips.text = getString(R.string.str_account_search_warning_small_tips)
            mLayout.tvBtnOne.visibility = View.VISIBLE
            // The label must keep the word "Contact", because the tv_btn_one click handler checks
            // for it to open the service chat instead of closing the screen.
            val btnOne = if (serviceBean?.remark.isNullOrEmpty()) {
                "Contact us"
            } else {
                "Contact us (${serviceBean?.remark})"
            }
            mLayout.tvBtnOne.text = btnOne
            mLayout.tvBtnTwo.visibility = View.VISIBLE
            // Any label other than "Feedback" makes tv_btn_two post update_coin and close the
            // screen.
            mLayout.tvBtnTwo.text = "I canceled payment"
        } else if (orderStatus == OrderStatus.CANCEL.name) {
            mLayout.ivCustomerService.visibility = View.VISIBLE
            mLayout.ivTips.setImageResource(R.mipmap.icon_fail)
            mLayout.tvTips.text = getString(R.string.str_account_search_fail_tips)
            mLayout.tvSmallTips.visibility = View.GONE
            mLayout.tvBtnOne.visibility = View.VISIBLE
            // "Confirm" lacks "Contact", so tv_btn_one here posts update_coin and finishes.
            mLayout.tvBtnOne.text = "Confirm"
            mLayout.tvBtnTwo.visibility = View.VISIBLE
            // This must match "Feedback" exactly for tv_btn_two to post event_feedback.
            mLayout.tvBtnTwo.text = "Feedback"
            mLayout.tvRechargeContact.visibility = View.GONE
        } else {
            mLayout.ivTips.setImageResource(R.mipmap.icon_complete)
            mLayout.tvTips.text = getString(R.string.str_account_search_complete_tips)
            mLayout.tvSmallTips.visibility = View.VISIBLE
            mLayout.tvSmallTips.text = getString(R.string.str_account_search_warning_small_tips)

            // The button label is not set in this branch, so it keeps whatever text it already
            // had, and its click behaviour follows from that text.
            mLayout.tvBtnOne.visibility = View.VISIBLE
        }
    }

    /**
     * Scans the whole list. For each type the last matching entry wins, and entries of other types
     * are ignored. A null or empty list returns without clearing beans set earlier.
     */
    private fun getServiceAccountByType() {
        serviceAccountBeans?.let { list ->
            if (list.isEmpty()) {
                return
            }

            list.forEach {
                when (it.type) {
                    AccountType.SERVICE.name -> serviceBean = it
                    AccountType.RECHARGE.name -> rechargeBean = it
                }
            }
        }
    }

    /**
     * With no account number it only starts a refresh and returns, so the user has to tap again
     * after the list has loaded. Otherwise it opens the chat link and closes this screen, unless
     * WhatsApp is not installed.
     */
    private fun toWhatsapp(bean: ServiceAccountBean) {
        if (bean.account.isNullOrEmpty()) {
            getServiceAccount()
            return
        }
        val uri = Uri.parse(splicingData(bean))
        val sendIntent = Intent(Intent.ACTION_VIEW, uri)
        if (!Utils.checkAppInstalled(this, "com.whatsapp")) {
            ToastUtils.showLongToast("Requires Whatsapp to be installed!")
            return
        }

        startActivity(sendIntent)
        finish()
    }

    /**
     * On success the list is written back to the "service_account" cache that initView reads. A
     * null result leaves both the cache and the current beans as they are.
     */
    private fun getServiceAccount() {
        lifecycleScope.launchWhenCreated {
            GlobalModel.getServiceAccount()?.let {
                SpUtils.put("service_account", GsonUtils.toJson(it))
                serviceAccountBeans = it.filterNotNull()
                getServiceAccountByType()
            }
        }
    }

    /**
     * Builds a WhatsApp send link to the bean's account number, with a greeting that ends in the
     * current user's hash id.
     */
    private fun splicingData(beans: ServiceAccountBean): String {
        return "whatsapp://send/?phone=${beans.account}&text=Hello, Please solve my problem, my Trendo id: " +
                UserModel.getInstance().userhashid
    }

    private val click = View.OnClickListener {
        when (it.id) {
            R.id.iv_customer_service -> {
                serviceBean?.let { bean -> toWhatsapp(bean) }
            }
            R.id.tv_recharge_contact -> {
                rechargeBean?.let { bean -> toWhatsapp(bean) }
            }
            R.id.tv_btn_one -> {
                if (mLayout.tvBtnOne.text.contains("Contact")) {
                    serviceBean?.let { bean -> toWhatsapp(bean) }
                } else {
                    EventBus.getDefault().post(BaseEventBus<String>().apply { action = "update_coin" })
                    finish()
                }
            }
            R.id.tv_btn_two -> {
                if (mLayout.tvBtnTwo.text == "Feedback") {
                    EventBus.getDefault()
                        .post(BaseActionEvent("event_feedback"))
                    finish()
                } else {
                    EventBus.getDefault().post(BaseEventBus<String>().apply { action = "update_coin" })
                    finish()
                }
            }
            R.id.iv_close -> {
                EventBus.getDefault().post(BaseEventBus<String>().apply { action = "update_coin" })
                finish()
            }
        }

        // Every click is reported here, including ones that already called finish(), because
        // finish() does not stop this method.
        StatisticHelper.viewOnClick(it)
    }

    override fun onDestroy() {
        // Disposing both streams stops callbacks that would touch mLayout after the screen is
        // gone.
        timerDisposable?.dispose()
        countdownDisposable?.dispose()
        super.onDestroy()
    }

    override fun loadData() {

    }
}
