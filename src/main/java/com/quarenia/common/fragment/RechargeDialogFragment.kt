/*
 * Shows a bottom-sheet recharge dialog where the user picks a coin package and then a payment
 * channel. A package list cached in SpUtils fills the grid at once. It is then replaced by a list
 * fetched through GlobalModel, and both paths pick a default package with setDefaultChoose. A
 * pay-switch request decides which payment buttons are visible. changeSupportPay then greys out
 * and disables the visible buttons whose names are missing from the chosen package's payMode
 * string. Choosing a package also asks the server for a promotion and may start a per-second
 * countdown. Payment clicks hand the chosen SKU, price and coins to the OnRechargeClick listener
 * or post EventBus events. Dismissing the dialog finishes the hosting activity.
 */
package com.quarenia.common.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.quarenia.common.R
import com.quarenia.common.adapter.RechargeAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.base.BaseH5Activity
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.event.FirstChargeBottomEvent
import com.quarenia.common.model.AccountType
import com.quarenia.common.model.BeanRecharge
import com.quarenia.common.model.ChargeRewardBean
import com.quarenia.common.model.ServiceAccountBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.GlobalModel
import com.quarenia.common.network.model.GlobalModel.PayMode
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.Json2BeanUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.getDrawable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * The caller must set myCoins, mathCoins and listener through instance or setData before the view
 * is built, because setUI reads them while it builds the view.
 */
class RechargeDialogFragment : BaseDialogFragment() {

    /**
     * Created in setUI. getData touches it later from a coroutine, so setUI must have run before
     * that coroutine resumes.
     */
    lateinit var adapter: RechargeAdapter

    /**
     * Only displayed, as the text of tvMyCoinsCount. Nothing in this class changes it.
     */
    var myCoins = 0
    /**
     * Threshold for the default choice: the first package whose num is at least this value is
     * preselected.
     */
    var mathCoins = 0

    /**
     * mSkuId, mCoins and mPrice describe the current selection and are passed unchanged to
     * submitOrder. They stay 0 until a list is loaded, and mCoins of 0 makes setShutDownUI do
     * nothing.
     */
    var mSkuId = 0
    var mCoins = 0
    var mPrice = 0
    /**
     * Written only by an item click. The default selection passes payMode straight to
     * changeSupportPay instead.
     */
    var mSupportPayMode: String? = null

    /**
     * The list the grid is showing. Item clicks index into it by adapter position, so it must be
     * the same list instance given to adapter.setList.
     */
    var rechargeList: List<BeanRecharge>? = null

    /**
     * When null, the payment buttons still log their events, but no order is submitted.
     */
    var listener: OnRechargeClick? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_recharge
    }

    override fun initView() {
        setUI()
    }

    /**
     * Builds the dialog in a fixed order: wire the clicks, start the pay-switch request, show the
     * cached packages, then start the network refresh. The request coroutines wait for the
     * lifecycle, so the listeners are wired before either result arrives.
     */
    fun setUI() {
        // A navigation bar taller than 50 (in the units UIUtils returns) gets an extra spacer so
        // the sheet's content is not covered by it.
        if (UIUtils.getNavigationBarHeight(context) > 50) {
            requireView().findViewById<View>(R.id.view_bottom_gap).visibility = VISIBLE
        } else {
            requireView().findViewById<View>(R.id.view_bottom_gap).visibility = GONE
        }
        // If the layout has no tvTermsService, setting up stops here. Only the bottom gap is
        // applied, and no listener, adapter or data load is set up.
        if (requireView().findViewById<View>(R.id.tvTermsService) == null) {
            return
        }
        requireView().findViewById<TextView>(R.id.tvCloseBtn).setOnClickListener {
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
        requireView().findViewById<TextView>(R.id.tvTermsService).setOnClickListener {
            BaseH5Activity.startWebPageActivity(context, getString(R.string.user_agreement), H5Constants.getUserAgreement())
            StatisticHelper.viewOnClick(it)
        }
        requireView().findViewById<TextView>(R.id.tvMyCoinsCount).text = myCoins.toString()
        // Three-column grid that does not scroll on its own
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).layoutManager =
            object : GridLayoutManager(context, 3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        // Three columns with 5dp spacing; the false flag is passed through to
        // GridSpacingItemDecoration unchanged.
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).addItemDecoration(GridSpacingItemDecoration(3, UIUtils.dp2px(requireContext(), 5f), false))
        adapter = RechargeAdapter()
        adapter.isDialog = true
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter = adapter
        // Copies the tapped package into the selection fields and re-applies payment-button
        // availability for it. It then logs the amount, marks the SKU as selected in the adapter,
        // redraws the whole grid so the old highlight clears, and fetches that package's
        // promotion.
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            if (rechargeList != null) {
                mSkuId = rechargeList!![position].skuId
                mPrice = rechargeList!![position].price
                mCoins = rechargeList!![position].num
                mSupportPayMode = rechargeList!![position].payMode
                changeSupportPay(rechargeList!![position].payMode)
                PointEventHelper.insertEvent("L020904", null,
                        true, Pair("payAmount", mPrice), Pair("skuId", mSkuId))
                (quickAdapter as RechargeAdapter).selectSkuId = mSkuId
                quickAdapter.notifyDataSetChanged()
                // Called last so the promotion lookup uses the mCoins value that was just updated.
                setShutDownUI()
            }
        }
        /*
         * tvPostBack
         */
        requireView().findViewById<TextView>(R.id.tvPostBack).setOnClickListener {
            // These click handlers have no logic of their own. They either post an EventBus event
            // for another screen to handle or call listener.submitOrder with the current selection
            // and a fixed PayMode name.
            EventBus.getDefault().post(BaseActionEvent("event_feedback"))
            StatisticHelper.viewOnClick(it)
        }
        /*
         * paytmView
         */
        requireView().findViewById<RelativeLayout>(R.id.paytmView).setOnClickListener {
            // submitOrder gets the current selection fields. Before any list has loaded, these are
            // all 0.
            EventPointUtil.setEvent(it, "L020905", null,
                Pair("payWay", PayMode.PAY_TM.name))
            listener?.submitOrder(mSkuId, mPrice, PayMode.PAY_TM.name, mCoins)
            StatisticHelper.viewOnClick(it)
        }
        /*
         * googlePlayView
         */
        requireView().findViewById<RelativeLayout>(R.id.googlePlayView).setOnClickListener {
            EventPointUtil.setEvent(it, "L020905", null,
                Pair("payWay", PayMode.GOOGLE_PLAY_BILLING.name))
            listener?.submitOrder(mSkuId, mPrice, PayMode.GOOGLE_PLAY_BILLING.name, mCoins)
            StatisticHelper.viewOnClick(it)
        }
        /*
         * otherPayView
         */
        requireView().findViewById<RelativeLayout>(R.id.otherPayView).setOnClickListener {
            EventPointUtil.setEvent(it, "L020905", null,
                Pair("payWay", PayMode.IN_PAY.name))
            listener?.submitOrder(mSkuId, mPrice, PayMode.IN_PAY.name, mCoins)
            StatisticHelper.viewOnClick(it)
        }
        /*
         * ivMorePay
         */
        requireView().findViewById<ImageView>(R.id.ivMorePay).setOnClickListener {
            EventPointUtil.setEvent(it, "L020905", null,
                Pair("payWay", PayMode.D_LOCAL.name))
            listener?.submitOrder(mSkuId, mPrice, PayMode.D_LOCAL.name, mCoins)
            StatisticHelper.viewOnClick(it)
        }
        /*
         * ivOfficialOfflinePay
         */
        requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay).setOnClickListener {
            EventPointUtil.setEvent(it, "L020905", null, Pair("payWay", PayMode.O_RECHARGE.name))
            // The offline channel works only through WhatsApp. If the app is not installed, the
            // user sees a toast and no request is made.
            if (!Utils.checkAppInstalled(context, "com.whatsapp")) {
                ToastUtils.showLongToast("Requires Whatsapp to be installed!")
            } else {
                // Stored service accounts are reused as JSON. If none are stored,
                // getServiceAccount fetches them, saves them, and then opens WhatsApp itself.
                val serviceAccount = SpUtils.get("service_account", "").toString()
                if (!TextUtils.isEmpty(serviceAccount)) {
                    go2Whatsapp(Json2BeanUtils.getServiceAccountList(serviceAccount))
                } else {
                    getServiceAccount()
                }
            }
            StatisticHelper.viewOnClick(it)
        }
        /*
         * ivTopUpAgentPay
         */
        requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay).setOnClickListener {
            EventPointUtil.setEvent(it, "L020905", null,
                Pair("payWay", PayMode.A_RECHARGE.name))
            EventBus.getDefault().post(BaseActionEvent("event_top_up_agent"))
            StatisticHelper.viewOnClick(it)
        }
        /*
         * 特惠倒计时
         */
        requireView().findViewById<TextView>(R.id.tvShutDown).setOnClickListener {
            EventBus.getDefault().post(FirstChargeBottomEvent())
            StatisticHelper.viewOnClick(it)
        }

        // Runs in parallel with the list loads below. Its results set which buttons are visible,
        // and changeSupportPay only restyles buttons that are already visible.
        getPaySwitch()

        // Cached list first, so the grid fills before the network answers. An empty cached list
        // returns at once, which also skips the getData call below.
        val rechargeListStr = SpUtils.get("recharge_list", "").toString()
        rechargeList = Json2BeanUtils.getRechargeList(rechargeListStr)

        if (rechargeList != null) {
            if (rechargeList!!.isEmpty()) {
                return
            }
            setDefaultChoose(rechargeList!!)
            adapter.setList(rechargeList)
            // defaultPosition was just set by setDefaultChoose, so it indexes into this same
            // non-empty list.
            mSkuId = rechargeList!![defaultPosition].skuId
            mCoins = rechargeList!![defaultPosition].num
            mPrice = rechargeList!![defaultPosition].price
            adapter.selectSkuId = mSkuId
            setShutDownUI()
            changeSupportPay(rechargeList!![defaultPosition].payMode)
        }
        // The fetched list replaces the cached one and runs the same selection steps again. The
        // default is therefore chosen twice when both lists exist.
        getData()
    }

    /**
     * Builds a WhatsApp send deep link to the account's number. The prefilled message ends with
     * the current user's hash id.
     */
    private fun splicingData(beans: ServiceAccountBean): String {
        return "whatsapp://send/?phone=" + beans.account +
                "&text=Hi, I want to recharge offline, my Trendo id is : " + UserModel.getInstance()
            .getUserhashid()
    }

    /**
     * Starts one ACTION_VIEW activity for each account whose type equals
     * AccountType.RECHARGE.name. A null list or a list with no such account opens nothing.
     */
    private fun go2Whatsapp(data: List<ServiceAccountBean>?) {
        data?.let { list ->
            for (beans in list) {
                if (beans.type == AccountType.RECHARGE.name) {
                    val url = splicingData(beans)
                    val uri: Uri = Uri.parse(url)
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }
    }

    /**
     * Holds the running promotion countdown. It is disposed before a new one starts and when the
     * dialog is dismissed.
     */
    var shutDisposable: Disposable? = null
    /**
     * Asks for a promotion valid for the install time and coin amount of the selection, then
     * updates tvShutDown. With time remaining it counts down; at zero it shows a static offer
     * line; with no promotion it hides the view.
     */
    private fun setShutDownUI() {
        if (mCoins == 0) {
            return
        }
        // The install time is read from SpUtils as a string; if nothing is stored, it is whatever
        // SpUtils.get returns for the default "".
        NetWorkManager.create(GlobalApiService::class.java)
            .getValidPromotionActivityByPrice(SpUtils.get("install_time", "").toString(), mCoins)
            .compose(WeakObservableTransformer()).subscribeWith(object :
                BaseObserver<BaseResponses<ChargeRewardBean>>(context, true) {
                override fun doOnNext(responses: BaseResponses<ChargeRewardBean>) {
                    if (responses.isSucceed && responses.data != null) {
                        // Stops the previous package's countdown so two timers never write to the
                        // same TextView.
                        shutDisposable?.dispose()
                        if (responses.data!!.remainingTime > 0) {
                            // intervalRange emits 0 up to remainingTime minus 1, one per second
                            // starting at once. For remainingTime 3 the label shows 3, 2 and 1
                            // second(s) left, then doOnComplete switches it to the static text.
                            shutDisposable =
                                Flowable.intervalRange(0L, responses.data!!.remainingTime, 0, 1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext { aLong: Long? ->
                                        requireView().findViewById<TextView>(R.id.tvShutDown).visibility = VISIBLE
                                        // The remaining seconds are formatted by
                                        // TimeUtil.secToTimeDHMS, and the HTML font tag colours
                                        // only the time part.
                                        requireView().findViewById<TextView>(R.id.tvShutDown).text =
                                            android.text.Html.fromHtml(
                                                "Special Offer Available in <font color='#FFD742'>" + TimeUtil.secToTimeDHMS(
                                                    responses.data!!.remainingTime - aLong!!
                                                ) + "</font>"
                                            )
                                    }
                                    .doOnComplete {
                                        // Reached when all remainingTime ticks have been emitted.
                                        // Disposing the countdown early, on dismiss or on a new
                                        // selection, does not reach it.
                                        requireView().findViewById<TextView>(R.id.tvShutDown).text =
                                            "Special Offer for this Option"
                                    }
                                    .subscribe()
                        } else {
                            // A promotion with no time left (remainingTime of 0 or less) shows the
                            // offer text without any countdown.
                            requireView().findViewById<TextView>(R.id.tvShutDown).visibility = VISIBLE
                            requireView().findViewById<TextView>(R.id.tvShutDown).text =
                                "Special Offer for this Option"
                        }
                    } else {
                        // A failed response or one without data hides the offer line. Network
                        // errors are handled by the empty doOnError and leave it as it was.
                        requireView().findViewById<TextView>(R.id.tvShutDown).visibility = GONE
                    }
                }

                // Errors are ignored here. BaseObserver is built with the context and true, and
                // what it does on error is up to it.
                override fun doOnError(t: Throwable, isNull: Boolean) {}
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }


    /**
     * Fetches the service accounts and caches them as JSON under service_account, so the next
     * offline-pay click skips this request, and then opens WhatsApp with them.
     */
    private fun getServiceAccount() {
        NetWorkManager.create(GlobalApiService::class.java).getServiceAccount()
            .compose(WeakObservableTransformer()).subscribeWith(
                object : BaseObserver<BaseResponsesAsList<ServiceAccountBean>>(context, true) {
                    override fun doOnNext(responses: BaseResponsesAsList<ServiceAccountBean>) {
                        if (responses.isSucceed && responses.data != null) {
                            SpUtils.put("service_account", GsonUtils.toJson(responses.data))
                            go2Whatsapp(responses.data)
                        }
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {}
                }).disposable(PublicParamsHelper.getWeakDisposable())

    }

    /**
     * Index of the package preselected by setDefaultChoose. It keeps its old value if that method
     * gets an empty list.
     */
    var defaultPosition = 0
    /**
     * Picks the first package whose num is at least mathCoins, or else the last one. For nums
     * [100, 500, 1000] and mathCoins 300, 100 fails and sets 2 for now, then 500 passes and sets
     * 1. With mathCoins 2000, nothing passes and it stays 2.
     */
    fun setDefaultChoose(list: List<BeanRecharge>) {
        var position = 0
        for (bean in list) {
            if (bean.num >= mathCoins) {
                defaultPosition = position
                break
            } else {
                // Keeps the last index as the fallback while no package has reached the threshold
                // yet.
                defaultPosition = list.lastIndex
            }
            position++
        }
    }

    /**
     * Restyles each visible payment button by whether its PayMode name appears in the package's
     * payMode string, using contains and not a parsed list. A null payMode enables every visible
     * button. A missing view ends the method, so the buttons after it are left unchanged.
     */
    private fun changeSupportPay(payMode: String?) {
        if (view?.findViewById<View>(R.id.tvGooglePlay) == null) {
            return
        }
        if (view?.findViewById<View>(R.id.googlePlayView) == null) {
            return
        }
        // Hidden buttons, as set by getPaySwitch, are skipped. If the switch response arrives
        // after this call, they keep their layout default style.
        if (requireView().findViewById<RelativeLayout>(R.id.googlePlayView).visibility == VISIBLE) {
            // Google Play is disabled only when a non-null payMode lacks its name, so a null
            // payMode takes the enabled branch as the other channels do.
            if (payMode != null && !payMode.contains(PayMode.GOOGLE_PLAY_BILLING.name)) {
                val dr2 = context?.getDrawable(R.mipmap.ic_google_play_gray)
                dr2!!.setBounds(0, 0, dr2.minimumWidth, dr2.minimumHeight)
                requireView().findViewById<TextView>(R.id.tvGooglePlay).setCompoundDrawables(dr2, null, null, null)
                requireView().findViewById<RelativeLayout>(R.id.googlePlayView)
                    .setBackgroundResource(R.drawable.bg_button_gray_radius8)
                requireView().findViewById<RelativeLayout>(R.id.googlePlayView).isEnabled = false
            } else {
                val dr = context?.getDrawable(R.mipmap.ic_google_play)
                dr!!.setBounds(0, 0, dr.minimumWidth, dr.minimumHeight)
                requireView().findViewById<TextView>(R.id.tvGooglePlay).setCompoundDrawables(dr, null, null, null)
                requireView().findViewById<RelativeLayout>(R.id.googlePlayView)
                    .setBackgroundResource(R.drawable.bg_button_white_radius8)
                requireView().findViewById<RelativeLayout>(R.id.googlePlayView).isEnabled = true
            }
        }
        // The remaining four channels follow the same pattern: contains enables, absent disables,
        // null enables. Only the images differ.
        if (view?.findViewById<View>(R.id.tvOtherPay) == null) {
            return
        }
        if (view?.findViewById<RelativeLayout>(R.id.otherPayView) == null) {
            return
        }
        if (requireView().findViewById<RelativeLayout>(R.id.otherPayView).visibility == VISIBLE) {

            if (payMode != null) {
                if (payMode.contains(PayMode.IN_PAY.name)) {
                    val dr2 = context?.getDrawable(R.mipmap.ic_other_default)
                    dr2!!.setBounds(0, 0, dr2.minimumWidth, dr2.minimumHeight)
                    requireView().findViewById<TextView>(R.id.tvOtherPay).setCompoundDrawables(dr2, null, null, null)
                    requireView().findViewById<RelativeLayout>(R.id.otherPayView)
                        .setBackgroundResource(R.drawable.bg_button_white_radius8)
                    requireView().findViewById<RelativeLayout>(R.id.otherPayView).isEnabled = true
                } else {
                    val dr1 = context?.getDrawable(R.mipmap.ic_other_gray)
                    dr1!!.setBounds(0, 0, dr1.minimumWidth, dr1.minimumHeight)
                    requireView().findViewById<TextView>(R.id.tvOtherPay).setCompoundDrawables(dr1, null, null, null)
                    requireView().findViewById<RelativeLayout>(R.id.otherPayView)
                        .setBackgroundResource(R.drawable.bg_button_gray_radius8)
                    requireView().findViewById<RelativeLayout>(R.id.otherPayView).isEnabled = false
                }
            } else {
                val dr = context?.getDrawable(R.mipmap.ic_other_default)
                dr!!.setBounds(0, 0, dr.minimumWidth, dr.minimumHeight)
                requireView().findViewById<TextView>(R.id.tvOtherPay).setCompoundDrawables(dr, null, null, null)
                requireView().findViewById<RelativeLayout>(R.id.otherPayView)
                    .setBackgroundResource(R.drawable.bg_button_white_radius8)
                requireView().findViewById<RelativeLayout>(R.id.otherPayView).isEnabled = true
            }
        }
        if (view?.findViewById<View>(R.id.ivMorePay) == null) {
            return
        }
        // ImageView channels switch images instead of background and compound drawable, but are
        // enabled and disabled the same way.
        if (requireView().findViewById<ImageView>(R.id.ivMorePay).visibility == VISIBLE) {

            if (payMode != null) {
                if (payMode.contains(PayMode.D_LOCAL.name)) {
                    requireView().findViewById<ImageView>(R.id.ivMorePay).setImageResource(R.mipmap.bg_more_pay)
                    requireView().findViewById<ImageView>(R.id.ivMorePay).isEnabled = true
                } else {
                    requireView().findViewById<ImageView>(R.id.ivMorePay).setImageResource(R.mipmap.bg_unmore_pay)
                    requireView().findViewById<ImageView>(R.id.ivMorePay).isEnabled = false
                }
            } else {
                requireView().findViewById<ImageView>(R.id.ivMorePay).setImageResource(R.mipmap.bg_more_pay)
                requireView().findViewById<ImageView>(R.id.ivMorePay).isEnabled = true
            }
        }
        if (view?.findViewById<View>(R.id.ivOfficialOfflinePay) == null) {
            return
        }
        // isEnabled false on these views blocks their click listeners, which keeps unsupported
        // offline payments from being started.
        if (requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay).visibility == VISIBLE) {

            if (payMode != null) {
                if (payMode.contains(PayMode.O_RECHARGE.name)) {
                    requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay)
                        .setImageResource(R.mipmap.bg_offline_service)
                    requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay).isEnabled = true
                } else {
                    requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay)
                        .setImageResource(R.mipmap.bg_unoffline_service)
                    requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay).isEnabled = false
                }
            } else {
                requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay)
                    .setImageResource(R.mipmap.bg_offline_service)
                requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay).isEnabled = true
            }
        }
        if (view?.findViewById<View>(R.id.ivTopUpAgentPay) == null) {
            return
        }
        // Top-up agent is the last check, so a missing ivTopUpAgentPay ends the method with
        // nothing left to skip.
        if (requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay).visibility == VISIBLE) {

            if (payMode != null) {
                if (payMode.contains(PayMode.A_RECHARGE.name)) {
                    requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay)
                        .setImageResource(R.mipmap.bg_topup_agent)
                    requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay).isEnabled = true
                } else {
                    requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay)
                        .setImageResource(R.mipmap.bg_untopup_agent)
                    requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay).isEnabled = false
                }
            } else {
                requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay)
                    .setImageResource(R.mipmap.bg_topup_agent)
                requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay).isEnabled = true
            }
        }
    }

    /**
     * Fetches the current package list in a coroutine tied to the fragment lifecycle. A null or
     * empty result leaves the cached list and its selection in place.
     */
    fun getData() {
        lifecycleScope.launchWhenCreated {
            val listData = GlobalModel.getRechargeInfo()
            if (listData != null) {
                if (listData.isEmpty()) {
                    return@launchWhenCreated
                }
                setDefaultChoose(listData)
                // rechargeList is swapped before the adapter gets it, so item clicks index into
                // the list that is on screen.
                rechargeList = listData
                adapter.setList(rechargeList)
                mSkuId = rechargeList!![defaultPosition].skuId
                mCoins = rechargeList!![defaultPosition].num
                mPrice = rechargeList!![defaultPosition].price
                adapter.selectSkuId = mSkuId
                setShutDownUI()
                changeSupportPay(rechargeList!![defaultPosition].payMode)
            }
        }
    }

    /**
     * Sets each payment button visible only when its switch field equals exactly 1; any other
     * value hides it. A null switch response leaves the layout's visibility as it is.
     */
    fun getPaySwitch() {
        lifecycleScope.launchWhenCreated {
            val bps = GlobalModel.paySwitch()
            if (bps != null) {
                // If any of these three views is missing, the whole switch result is dropped,
                // including the three image buttons.
                if (view?.findViewById<View>(R.id.paytmView) == null) {
                    return@launchWhenCreated
                }
                if (view?.findViewById<View>(R.id.googlePlayView) == null) {
                    return@launchWhenCreated
                }
                if (view?.findViewById<View>(R.id.otherPayView) == null) {
                    return@launchWhenCreated
                }
                if (bps.PAY_TM == 1) {
                    requireView().findViewById<RelativeLayout>(R.id.paytmView).visibility = VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.paytmView).visibility = GONE
                }
                if (bps.GOOGLE_PLAY_BILLING == 1) {
                    requireView().findViewById<RelativeLayout>(R.id.googlePlayView).visibility = VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.googlePlayView).visibility = GONE
                }
                if (bps.IN_PAY == 1) {
                    requireView().findViewById<RelativeLayout>(R.id.otherPayView).visibility = VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.otherPayView).visibility = GONE
                }
                if (bps.D_LOCAL == 1) {
                    requireView().findViewById<ImageView>(R.id.ivMorePay).visibility = VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.ivMorePay).visibility = GONE
                }
                if (bps.O_RECHARGE == 1) {
                    requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay).visibility = VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.ivOfficialOfflinePay).visibility = GONE
                }
                if (bps.A_RECHARGE == 1) {
                    requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay).visibility = VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.ivTopUpAgentPay).visibility = GONE
                }
            }
        }
    }

    /**
     * Same three assignments as instance, for reusing a fragment that already exists. It has to be
     * called before initView for the values to show.
     */
    fun setData(needCoins: Int, myCoins: Int, listener: OnRechargeClick) {
        this.myCoins = myCoins
        this.mathCoins = needCoins
        this.listener = listener
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return LinearLayout.LayoutParams.WRAP_CONTENT
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * Dismissing the sheet also finishes the host. This assumes the fragment's context is an
     * Activity, because the cast would throw otherwise.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the countdown so its ticks don't call requireView after the view is gone.
        shutDisposable?.dispose()
        (context as Activity).finish()
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    /**
     * The host implements this to create the order. payMode is one of the PayMode names used in
     * the click handlers above.
     */
    interface OnRechargeClick {
        fun submitOrder(skuId: Int, price: Int, payMode: String, coins: Int)
    }

    companion object {
        /**
         * Factory that sets the required coin values and listener before the dialog is shown;
         * needCoins becomes mathCoins.
         */
        fun instance(needCoins: Int, myCoins: Int, listener: OnRechargeClick): RechargeDialogFragment {
            val fragment = RechargeDialogFragment()
            fragment.myCoins = myCoins
            fragment.mathCoins = needCoins
            fragment.listener = listener
            return fragment
        }
    }
}
