/*
 * Shows the user's diamond income as a header count above a tabbed pager of conversion, redemption
 * and agency pages. Setup starts in initView, which reads the starting count from the launching
 * intent and then picks a tab set from the cached cash-out flag, fetching the configuration first
 * when that flag is 0. The tab lists are built in setUI or setCashOutShow, and both wait on an
 * agency lookup before handing the lists to setViewPagerAndTabLayout. The server refresh on an
 * "update_coin" event and setMyDiamond both keep mMyDiamond and its text view in step.
 */
package com.branotia.shots.video.module.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.branotia.live.model.LiveModel
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.listener.SmartRefreshMultiListenerAdapter
import com.branotia.shots.video.module.mine.fragment.CashOutFragment
import com.branotia.shots.video.module.mine.fragment.Convert2CoinsFragment
import com.branotia.shots.video.module.mine.fragment.UserAgencyFragment
import com.branotia.shots.video.module.mine.model.UserModel
import com.branotia.shots.video.util.Util
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.interfaces.GiftApiService
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.widget.dialog.gift.data.GiftModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyIncomeActivity : AppActivity() {

    /**
     * Diamond balance shown in tvIncomeCount; each write in this class is followed by an update of
     * that text view, so getDiamond returns what the header shows.
     */
    var mMyDiamond = 0

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_income;
    }

    /**
     * The isDarkFont argument is not used: the status bar always gets light icons and is made
     * transparent, and the navigation bar is hidden.
     */
    override fun initImmersionBar(isDarkFont: Boolean) {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    @EventAnnotation(code = "A60401", page = "MyIncomeActivity", sb = false)
    override fun initView() {
        // Records the same page event that the annotation above declares.
        StatisticHelper.eventAnnotation(this, "A60401", "MyIncomeActivity", false)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }

        findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            EventPointUtil.setEvent(it, "A60406")
            Util.goToWebActivity(this, "About Diamond", H5Constants.getDiamondUrl(28), true,false)
            StatisticHelper.viewOnClick(it)
        }

        findViewById<TextView>(R.id.tvTitle).text = "My Income"
        findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
        // A missing "diamond" extra leaves the count at 0.
        mMyDiamond = intent.getIntExtra("diamond", 0)
        findViewById<TextView>(R.id.tvIncomeCount).text = mMyDiamond.toString()
        findViewById<View>(R.id.lineHeadBottom).visibility = View.GONE
        // Pull-to-refresh is off but over-scroll dragging stays on, so a downward pull only moves
        // the header and feeds onHeaderMoving below.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setEnableOverScrollDrag(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnMultiListener(object : SmartRefreshMultiListenerAdapter() {

            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float,
                    offset: Int, headerHeight: Int, maxDragHeight: Int) {
                // The background grows with the pull. For example, offset 90 at percent 0.5 gives
                // scaleX 1 + 90 × 0.5 / 450 = 1.1 and scaleY 1 + 90 × 0.5 / 550 ≈ 1.08, so it
                // stretches a little more in width than in height, and both return to 1 at offset
                // 0.
                findViewById<ImageView>(R.id.ivBg).scaleX = 1 + offset.toFloat() * (percent / 450)
                findViewById<ImageView>(R.id.ivBg).scaleY = 1 + offset.toFloat() * (percent / 550)
            }
        })

        // A cached cash-out value of 0 makes the screen fetch the configuration before choosing
        // tabs. Any other value goes straight to the full tab set, which includes redemption.
        if (BaseConfig.getInstance().cashOut == 0) {
            getConfig()
        } else {
            setUI()
        }
    }

    /**
     * Stores a fetched configuration as the shared BaseConfig, then shows the redemption tab only
     * when its cashOut is 1. A null reply or any other value falls back to setCashOutShow.
     */
    private fun getConfig() {
        GiftModel.getConfiguration(this) { configuration ->
            configuration?.let {
                BaseConfig.setInstance(it)
                if (it.cashOut == 1) {
                    setUI()
                } else {
                    setCashOutShow()
                }
            } ?: setCashOutShow()
        }
    }

    /**
     * Builds the full tab set, Convert to Coins and Redeem, then waits for the agency lookup
     * before binding the pager, so the pager has no adapter until that callback runs.
     */
    private fun setUI() {
        val titles: MutableList<String> = mutableListOf("Convert to Coins", "Redeem")
        val fragments: MutableList<Fragment> = mutableListOf(
                Convert2CoinsFragment(),
                CashOutFragment()
        )

        UserModel.getUserAgency(this) { userAgency ->
            userAgency?.let {
                // A third tab is added only when show is 1. A hasAgency of 0 gives a More page
                // that can open links outside the app. Any other value gives an Agency page whose
                // publish callback calls confirmAgency when it reports true.
                if (it.show == 1) {
                    if (it.hasAgency == 0) {
                        titles.add("More")
                        fragments.add(UserAgencyFragment.instance("More", userAgency, fun(url) {
                            Util.openExternalWeb(this@MyIncomeActivity, url)
                        }))
                    } else {
                        titles.add("Agency")
                        fragments.add(UserAgencyFragment.instance("Agency",
                                userAgency,
                                fun(url) {
                                    Util.openExternalWeb(this@MyIncomeActivity, url)
                                },
                                fun(published) {
                                    if (published) {
                                        confirmAgency()
                                    }
                                }))
                    }
                }
                // The pager is bound on both paths; a null agency reply keeps just the two base
                // tabs.
                setViewPagerAndTabLayout(fragments, titles)
            } ?: setViewPagerAndTabLayout(fragments, titles)
        }
    }

    private fun setViewPagerAndTabLayout(fragments: List<Fragment>, titles: List<String>) {
        // Every caller builds the two lists in matching order, one title for each fragment.
        findViewById<ViewPager>(R.id.viewPager).adapter = FragmentPagerAdapter(supportFragmentManager, fragments, titles, 1)
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager))
        findViewById<SlidingTabLayout>(R.id.tabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The event code depends on the position alone, not on which page sits there, so
                // in the reduced tab set position 1 logs the same code as Redeem does in the full
                // set. Any other position passes null.
                val eventId: String? = when (position) {
                    0 -> "A60402"
                    1 -> "A60404"
                    2 -> "A60407"
                    else -> null
                }
                PointEventHelper.insertEvent(eventId)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // With at most three tabs, a limit of 2 keeps every created page alive, so switching tabs
        // does not recreate them.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
    }

    /**
     * Builds the tab set without redemption, and checkUser decides the order of work. When the
     * check passes, the Convert to Coins list is made and bound at once, then bound again after
     * the agency reply. When it fails, the lists are filled only inside the agency callback.
     */
    fun setCashOutShow() {
        var titles: MutableList<String> = mutableListOf()
        var fragments: MutableList<Fragment> = mutableListOf()
        LiveModel.checkUser { preCheck, _ ->
            if (preCheck) {
                titles = mutableListOf("Convert to Coins")
                fragments = mutableListOf(Convert2CoinsFragment())
                UserModel.getUserAgency(this) { userAgency ->
                    userAgency?.let {
                        if (it.show == 1) {
                            if (it.hasAgency == 0) {
                                titles.add("More")
                                fragments.add(UserAgencyFragment.instance("More", userAgency, fun(url) {
                                    Util.openExternalWeb(this@MyIncomeActivity, url)
                                }))
                            } else {
                                titles.add("Agency")
                                fragments.add(UserAgencyFragment.instance("Agency",
                                        userAgency,
                                        fun(url) {
                                            Util.openExternalWeb(this@MyIncomeActivity, url)
                                        },
                                        fun(published) {
                                            if (published) {
                                                confirmAgency()
                                            }
                                        }))
                            }
                        }
                    }
                    // Runs even when the reply is null, rebinding the single Convert to Coins tab.
                    setViewPagerAndTabLayout(fragments, titles)
                }
                setViewPagerAndTabLayout(fragments, titles)
            } else {
                UserModel.getUserAgency(this) { userAgency ->
                    userAgency?.let {
                        // The lists are reassigned inside the callback, which replaces the
                        // captured variables before setViewPagerAndTabLayout below reads them.
                        titles = mutableListOf("Convert to Coins")
                        fragments = mutableListOf(Convert2CoinsFragment())
                        if (it.show == 1) {
                            if (it.hasAgency == 0) {
                                titles.add("More")
                                fragments.add(UserAgencyFragment.instance("More", userAgency, fun(url) {
                                    Util.openExternalWeb(this@MyIncomeActivity, url)
                                }))
                            } else {
                                titles.add("Agency")
                                fragments.add(UserAgencyFragment.instance("Agency",
                                        userAgency,
                                        fun(url) {
                                            Util.openExternalWeb(this@MyIncomeActivity, url)
                                        },
                                        fun(published) {
                                            if (published) {
                                                confirmAgency()
                                            }
                                        }))
                            }
                        }
                    }
                    setViewPagerAndTabLayout(fragments, titles)
                }
                // If the agency reply has not arrived yet, this binds the empty lists created at
                // the top; the callback binds again once the reply arrives.
                setViewPagerAndTabLayout(fragments, titles)
            }
        }
    }

    /**
     * Only the "update_coin" action does anything, refreshing the balance from the server; other
     * actions are ignored. Delivery on the main thread lets the view update run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForbiddenLoadMoreEvent(event: BaseEventBus<Any?>) {
        when (event.action) {
            "update_coin" -> {
                getCoinsNum()
            }
        }
    }

    /**
     * Fetches the coin data and copies its diamonds into mMyDiamond and the header. A code other
     * than 200, null data or an error leaves both unchanged.
     */
    private fun getCoinsNum() {
        NetWorkManager.create(GiftApiService::class.java)
                .getUserCoins()
                .compose<BaseResponses<BeanCoins>>(WeakObservableTransformer<BaseResponses<BeanCoins>>())
                .subscribeWith(object : BaseObserver<BaseResponses<BeanCoins>>() {
                    override fun doOnNext(beanCoins: BaseResponses<BeanCoins>) {
                        if (beanCoins.code == 200) {
                            beanCoins.data?.let {
                                mMyDiamond = it.diamonds
                                findViewById<TextView>(R.id.tvIncomeCount).text = mMyDiamond.toString()
                            }
                        }
                    }

                    override fun doOnError(e: Throwable, isNet: Boolean) {}
                })
                .disposable()
    }

    /**
     * Sends the agency confirmation and closes the screen once a non-null reply comes back; a null
     * reply keeps the screen open.
     */
    internal fun confirmAgency() {
        UserModel.confirmAgency(this) {

            it?.let {
                finish()
            }
        }
    }

    fun getDiamond(): Int {
        return mMyDiamond
    }

    /**
     * Subtracts the given amount rather than setting it: for example, 500 minus 120 leaves 380.
     * The result is not limited at zero, so an amount larger than the balance makes it negative.
     */
    fun setMyDiamond(diamond: Int) {
        mMyDiamond -= diamond
        findViewById<TextView>(R.id.tvIncomeCount).text = mMyDiamond.toString()
    }

    /**
     * Nothing is loaded here; the starting data comes from the intent and from the calls made in
     * initView.
     */
    override fun loadData() {}
}
