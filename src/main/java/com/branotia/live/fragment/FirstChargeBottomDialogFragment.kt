/*
 * A bottom dialog that shows first-recharge reward packs as swipeable ViewPager2 pages, with one
 * FirstChargeListFragment per ChargeRewardBean. initView first builds the pages from a JSON list
 * cached in SpUtils, then getData fetches the list from LiveModel, rewrites that cache and
 * rebuilds the pager. mDatas, mFragments and mIndex are shared by the page callback, the arrow
 * buttons and the pay button, so they must stay index-aligned. Each page change refreshes the
 * header texts, arrow visibility and a price-based promotion countdown held in shutDisposable.
 * Successful sign-in, sign-out and "update_coin" EventBus events trigger a refetch.
 */
package com.branotia.live.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.R
import com.branotia.live.databinding.DialogFirstChargeBottomBinding
import com.branotia.live.model.LiveModel
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.adapter.ViewPager2StateAdapter
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.model.ChargeRewardBean
import com.quarenia.common.model.FirstRechargeShowBean
import com.quarenia.common.model.SignInEvent
import com.quarenia.common.model.SignOutEvent
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.getScreenWidth
import com.quarenia.common.utils.loadImg
import com.quarenia.common.utils.loadRoundedCornersImage
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FirstChargeBottomDialogFragment() : BaseDialogFragment() {
    lateinit var mLayout: DialogFirstChargeBottomBinding
    /**
     * Filled in the same order as mDatas, so a page position is also an index into mDatas.
     */
    val mFragments = ArrayList<FirstChargeListFragment>()
    /**
     * Selected page index; getRemainingTime and the pay click read mDatas[mIndex], so it must stay
     * below mDatas' size.
     */
    var mIndex = 0
    var mDatas: List<ChargeRewardBean>? = null
    /**
     * Only read here: when its next equals a bean id, that bean's page is preselected; when null,
     * no page is preselected.
     */
    var mShowBean: FirstRechargeShowBean? = null
    var mBeanCoins: BeanCoins? = null
    /**
     * Cleared by getData, so initView fetches only while no fetch has run yet and otherwise relies
     * on the cached list.
     */
    var isFirst = true

    override fun getLayoutId(): Int = 0

    /**
     * With three pages: index 0 shows only the right arrow, index 2 only the left, index 1 both;
     * with one or zero pages both are hidden. It then restarts the countdown for the selected
     * pack.
     */
    fun setLeftRightBtnUI() {
        if (mFragments.size > 1) {
            if (mIndex == 0) {
                //right
                mLayout.ivLeftBtn.visibility = View.GONE
                mLayout.ivRightBtn.visibility = View.VISIBLE
            } else if (mIndex == mFragments.size - 1) {
                //left
                mLayout.ivLeftBtn.visibility = View.VISIBLE
                mLayout.ivRightBtn.visibility = View.GONE
            } else {
                mLayout.ivLeftBtn.visibility = View.VISIBLE
                mLayout.ivRightBtn.visibility = View.VISIBLE
            }
        } else {
            mLayout.ivLeftBtn.visibility = View.GONE
            mLayout.ivRightBtn.visibility = View.GONE
        }
        getRemainingTime()
    }

    /**
     * Holds the running countdown; it is disposed before a new one starts and on dismiss, so at
     * most one updates tvShutdown.
     */
    var shutDisposable: Disposable? = null
    fun getRemainingTime() {
        mDatas?.let {
            val price = it[mIndex]?.price ?: 0
            // A price of 0 skips the promotion lookup and leaves tvShutdown as it was.
            if (price == 0) return
            // Suspends until the fragment is at least CREATED, and runs the lookup inside the
            // fragment's lifecycle scope.
            lifecycleScope.launchWhenCreated {
                val promotionActivity = LiveModel.getValidPromotionActivityByPrice(price)
                if (promotionActivity != null) {
                    shutDisposable?.dispose()
                    if (promotionActivity.remainingTime > 0) {
                        // Emits 0 up to remainingTime - 1, the first at once and then one per
                        // second, so with remainingTime 90 the label shows 90, 89 … 1 before the
                        // completion text replaces it.
                        shutDisposable = Flowable.intervalRange(
                            0,
                            promotionActivity.remainingTime,
                            0,
                            1,
                            TimeUnit.SECONDS
                        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                mLayout.tvShutdown.visibility = View.VISIBLE
                                mLayout.tvShutdown.text = Html.fromHtml(
                                    "Available in <font color='#FFD742'>${
                                        TimeUtil.secToTimeDHMS(
                                            promotionActivity.remainingTime - it
                                        )
                                    }</font>"
                                )
                            }
                            .doOnComplete {
                                mLayout.tvShutdown.text = "Special Offer for this Option"
                            }
                            .subscribe()
                    } else {
                        // A valid promotion with no time left shows the offer text without a
                        // countdown.
                        mLayout.tvShutdown.text = "Special Offer for this Option"
                        mLayout.tvShutdown.visibility = View.VISIBLE
                    }
                } else {
                    // No valid promotion for this price, so the label is hidden.
                    mLayout.tvShutdown.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForbiddenLoadMoreEvent(event: BaseEventBus<Any>) {
        // Refetches the pack list only; mBeanCoins is not refreshed by this event.
        if (event.action == "update_coin") {
            getData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignOutEvent(event: SignOutEvent) {
        // Failed sign-outs are ignored.
        if (event.isSuccessFul) {
            getData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInEvent(event: SignInEvent) {
        // Failed sign-ins are ignored.
        if (event.isSuccessFul) {
            getData()
        }
    }

    override fun getLayoutView(): View {
        mLayout = DialogFirstChargeBottomBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {

        try {
            // A missing key yields the empty default, so no pages are built here and the pager
            // stays empty until getData fills it.
            val listString = SpUtils.get("firstChargeList", "").toString()
            if (listString.isNotEmpty()) {
                val mapType: Type = object : TypeToken<List<ChargeRewardBean>>() {}.type
                // Malformed JSON throws into the empty catch below, leaving mDatas and mFragments
                // as they were.
                mDatas = Gson().fromJson(JsonParser.parseString(listString).asJsonArray, mapType)
                mFragments.clear()
                mDatas?.forEachIndexed { index, bean ->
                    mFragments.add(FirstChargeListFragment.instance(bean.infoList))
                    // Preselects the page whose bean id matches mShowBean.next.
                    if (mShowBean?.next == bean.id) {
                        mIndex = index
                    }
                }
            }

        } catch (
            e: Exception
        ) {

        }


        updateIncome()
        mLayout.indicatorTabGift.indicatorConfig.normalColor =
            StringUtils.getColor(R.color.colorWhite30)
        mLayout.indicatorTabGift.indicatorConfig.selectedColor =
            StringUtils.getColor(R.color.white)
        mLayout.indicatorTabGift.indicatorConfig.gravity = 1
        // Example: a 1080 px screen at density 3 gives width 1080 - 120 = 960, row height 320 + 54
        // = 374, and pager height 748.
        val width = getScreenWidth(BaseApplication.instance()) - dp2px(40)
        val vp = mLayout.vp2
        val height = (width / 3) + dp2px(18)
        vp.layoutParams.width = width

        vp.layoutParams.height = height * 2
        // The adapter needs a host activity; without one the pager keeps no adapter.
        if (mDatas != null && mFragments.size > 0) {
            lifecycleActivity?.run {
                vp.adapter = ViewPager2StateAdapter(this, mFragments)
                mLayout.indicatorTabGift.onPageChanged(mFragments.size, mIndex)
            }
        }

        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stored first, because setLeftRightBtnUI and the click handler read mIndex.
                mIndex = position
                setLeftRightBtnUI()
                mDatas?.let {
                    mLayout.indicatorTabGift.onPageChanged(it.size, position)
                    val model = it[position]
                    if (!TextUtils.isEmpty(model.promotionCover)) {
                        loadImg(
                            mLayout.ivHeader,
                            model.promotionCover,
                            R.drawable.ic_charge_bottom_header
                        )
                    }
                    mLayout.tvPrimary.text = Html.fromHtml(model.promotionDescribe)
                    mLayout.tvPay.text = model.promotionName


                    // Empty promotion content hides the total price; this callback never makes it
                    // visible again.
                    if (model.promotionContent.isNullOrEmpty()) {
                        mLayout.tvTotalPrice.visibility = View.GONE
                    } else {
                        mLayout.tvTotalPrice.text = Html.fromHtml(model.promotionContent)
                    }
                }
                StatisticHelper.viewOnPageSelected(position)
            }
        })
        mLayout.ivBg.loadRoundedCornersImage(
            R.drawable.bg_first_charge,
            dp2px(20),
            leftBottom = false,
            rightBottom = false
        )
        mLayout.tvPay.setOnClickListener(click)
        mLayout.ivLeftBtn.setOnClickListener(click)
        mLayout.ivRightBtn.setOnClickListener(click)
        // Registration below comes after this call; the fetch is asynchronous, so its results
        // arrive later.
        if (isFirst) {
            getData()
        }
        // Events are delivered on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    fun getData() {
        isFirst = false
        lifecycleScope.launchWhenCreated {
            // A null result leaves the data, pages and cache untouched.
            LiveModel.getFirstChargeList(context, "FIRST_RECHARGE_GIFT_PACK")?.let {
                // The list is cached before the empty check, so an empty list is stored too and
                // the next initView builds no pages from it.
                SpUtils.put("firstChargeList", GsonUtils.toJson(it))
                if (it.isEmpty()) {
                    // No packs to offer, so the dialog closes.
                    this@FirstChargeBottomDialogFragment.dismiss()
                    return@launchWhenCreated
                }
                mDatas = it
                // Pages are rebuilt from the fresh list, even if the activity check below then
                // skips the adapter swap.
                mFragments.clear()
                mDatas?.forEachIndexed { index, bean ->
                    mFragments.add(FirstChargeListFragment.instance(bean.infoList))
                }
                lifecycleActivity?.run {
                    mLayout.vp2.adapter = ViewPager2StateAdapter(this, mFragments)
                    it.forEachIndexed { index, bean ->
                        if (mShowBean != null && bean.id == mShowBean?.next) {
                            mIndex = index
                            mLayout.vp2.setCurrentItem(index)
                            mLayout.indicatorTabGift.onPageChanged(it.size, index)
                            setLeftRightBtnUI()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards the case where initView never reached registration.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the countdown so it no longer updates the label after dismissal.
        shutDisposable?.dispose()
    }

    /**
     * Fills mBeanCoins asynchronously; until it arrives, the pay button does nothing for a
     * logged-in user.
     */
    private fun updateIncome() {
        lifecycleScope.launchWhenCreated {
            GiftModel.getCoinsAndDiamond()?.let {
                mBeanCoins = it
            }
        }
    }

    /**
     * Rotates the view through 0, 60, 0 and 60 degrees every 2000 ms, repeating forever; delay is
     * a start delay in milliseconds for the set.
     */
    private fun floatAnim(imageView: View, delay: Int) {
        val animatorList: MutableList<Animator> = ArrayList()
        val rotationAnim =
            ObjectAnimator.ofFloat(imageView, "rotation", 0f, 60f, 0f, 60f)
        rotationAnim.setDuration(2000).repeatCount = ValueAnimator.INFINITE
        rotationAnim.start()
        animatorList.add(rotationAnim)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorList)
        animatorSet.startDelay = delay.toLong()
        animatorSet.start()
    }

    /**
     * Anchored to the bottom, wrapping its content, with no dim behind it and closing on an
     * outside touch.
     */
    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDimAmount(): Float = 0f

    override fun getCanceledOnTouchOutside(): Boolean = true

    /**
     * A single listener for the pay and arrow buttons, told apart by view id.
     */
    private val click = View.OnClickListener { v ->
        when (v.id) {
            R.id.tv_pay -> {
                // Logged-out users get a login request instead of the pay screen, and the click is
                // recorded before returning.
                if (!UserModel.getInstance().isLogin) {
                    EventBus.getDefault().post(BaseActionEvent("event_login"))
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                // Passes the current coin balance, the selected pack's price and the
                // first-recharge flag to PayActivity.
                mBeanCoins?.run {
                    if (v.id == R.id.tv_pay) {
                        mDatas?.let {
                            RouteUtils.goToActivity(
                                context,
                                PayActivity::class.java,
                                bundleOf(
                                    "coins" to this.coins,
                                    "needCoins" to it[mIndex].price,
                                    "firstRecharge" to true
                                )
                            )
                        }
                    }
                }
            }
            R.id.iv_left_btn -> {
                // Bounded so it never moves before the first page; the page callback then updates
                // mIndex and the arrows.
                if (mIndex > 0)
                    mLayout.vp2.setCurrentItem(mIndex - 1)
            }
            R.id.iv_right_btn -> {
                // Bounded so it never moves past the last page.
                if (mIndex < mFragments.size - 1)
                    mLayout.vp2.setCurrentItem(mIndex + 1)
            }
        }
        // Records every click that did not return early above, so each click is logged once.
        StatisticHelper.viewOnClick(v)
    }
}
