/*
 * Shows the home screen's live tab: a banner carousel of hashtag promotions above a TabLayout and
 * ViewPager with one LiveFragment per live topic. initView builds the banner and starts its config
 * request, wires the tabs with whatever topics are already known, hands the pull-to-refresh layout
 * to a TabHomeFragment parent, and then loads topics in a coroutine that rebuilds the tabs.
 * mTabPosition is updated by both the tab listener and the page listener, and decides which child
 * page onRefresh reloads. lazyInit separately prefetches gift, live-gift and store images and
 * effects into caches, making its network calls one after another and caching on background
 * threads.
 */
package com.branotia.shots.video.module.home.fragment

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.live.model.LiveModel
import com.branotia.shots.video.R
import com.branotia.shots.video.module.bottom_tab.TabHomeFragment
import com.branotia.shots.video.module.hashtag.adapter.BannerImageAdapter
import com.branotia.shots.video.module.hashtag.model.BeanBannerHashtag
import com.branotia.shots.video.module.smallvideo.VideoPlayerPage
import com.branotia.shots.video.module.store.model.StoreModel
import com.branotia.shots.video.network.model.NetworkModel
import com.branotia.shots.video.util.Util
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.TopicBean
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.CacheImgUtils
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.youth.banner.Banner
import org.json.JSONObject

/**
 * Serves as both a home child page and a video player page; initData, resume and pause do nothing
 * here.
 */
class HomeLiveFragment : BaseFragment(), TabHomeFragment.HomeChildPage, VideoPlayerPage {

    var mPageTag = 0
    var mSizeTag = 0

    /**
     * Index of the visible topic page. It is set from both onTabSelected and onPageSelected, so it
     * stays current whether the user taps a tab or swipes, and onRefresh uses it to index
     * mFragments.
     */
    private var mTabPosition = 0

    /**
     * Created in initBannerView over mBannerData, so new banners appear by refilling that list in
     * place and notifying the adapter.
     */
    private lateinit var mBannerAdapter: BannerImageAdapter
    private val mBannerData = mutableListOf<BeanBannerHashtag>()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_home_live
    }

    /**
     * Order matters here: the banner and its request come first, then the tab wiring runs with the
     * current mTagList, and only then does getTagList fetch topics and rebuild the tabs.
     */
    override fun initView(view: View) {

        initBannerView()

        // On first creation mTagList is empty, so this call only attaches listeners, an empty
        // pager adapter and the default page; the filled tabs come from the second call in
        // getTagList.
        setListUI(view)

        // 底部tab的下拉刷新
        if (parentFragment is TabHomeFragment) {
            (parentFragment as TabHomeFragment).setRefreshView(getView()?.findViewById<View>(R.id.mSmartRefreshLayout) as SmartRefreshLayout?)
        }

        CacheImgUtils.cacheLevelIcon()

        getTagList(view)

    }

    /**
     * Topics shown as tabs; the whole list is replaced whenever getLiveAllTopic returns a non-null
     * result.
     */
    var mTagList = listOf<TopicBean>()

    fun getTagList(view: View) {

        // Suspends while the lifecycle is below CREATED and is cancelled when the fragment's view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {

            // A null result keeps the current topics and tabs unchanged. A list, even an empty
            // one, replaces mTagList and reruns setListUI.
            var mTab = LiveModel.getLiveAllTopic()
            mTab?.let {
                mTagList = it
                setListUI(view)
            }

        }

    }

    /**
     * Live栏目
     */
    private fun setListUI(view: View) {

        // Falls back to page 1 when no topic is named Popular. Example: topics "#New", "#Popular",
        // "#Games" become tabs New, Popular, Games, and defItem stays 1; with "#Popular" third it
        // becomes 2. ViewPager clamps a current item past the last page to the last page.
        var defItem = 1

        // Home live content fragments
        for (i in mTagList.indices) {
            // Strips every # so the tab labels, the titles and the Popular match all use the bare
            // name; the stored TopicBean is changed in place.
            mTagList[i].name = mTagList[i].name.replace("#", "")
            mTabTitle.add(mTagList[i].name)
            getView()?.findViewById<TabLayout>(R.id.mTabLayout)?.addTab(getView()?.findViewById<TabLayout>(R.id.mTabLayout)?.newTab()?.setText(mTagList[i].name)!!)
            // Each topic gets its own LiveFragment built from its id, added in the same order as
            // mTabTitle so that pager positions match tab titles.
            mFragments.add(LiveFragment(mTagList[i].id))
            if (mTagList[i].name == "Popular") {
                defItem = i
            }
        }

        try {
            // Selecting or unselecting a tab swaps the background and text colour of its custom
            // view; tabs without a custom view are left as they are.
            getView()?.findViewById<TabLayout>(R.id.mTabLayout)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    mTabPosition = tab.position
                    val view_ = tab.customView
                    view_?.let {
                        it.setBackgroundResource(R.drawable.bg_pink_radius15_op10)
                        it.findViewById<TextView>(R.id.tv_tab).setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val view_ = tab.customView
                    view_?.let {
                        it.setBackgroundResource(R.drawable.bg_white_radius15_op10)
                        it.findViewById<TextView>(R.id.tv_tab).setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite50))
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })

            // Clearing first keeps a single page listener even though setListUI runs more than
            // once.
            getView()?.findViewById<ViewPager>(R.id.mViewPager)?.clearOnPageChangeListeners()
            getView()?.findViewById<ViewPager>(R.id.mViewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    mTabPosition = position
                    StatisticHelper.viewOnPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            // The adapter gets the shared mFragments and mTabTitle lists, so its pages follow
            // their order.
            getView()?.findViewById<ViewPager>(R.id.mViewPager)?.adapter = FragmentPagerAdapter(childFragmentManager, mFragments, mTabTitle, 1)
            // setupWithViewPager recreates the tabs from the adapter's page titles, which is why
            // the custom tab views are attached afterwards in the loop below.
            getView()?.findViewById<TabLayout>(R.id.mTabLayout)?.setupWithViewPager(getView()?.findViewById<ViewPager>(R.id.mViewPager))

            for (i in mTabTitle.indices) {
                val tab = getView()?.findViewById<TabLayout>(R.id.mTabLayout)?.getTabAt(i)
                val tabTitle = mTabTitle[i]

                if (tab != null) {
                    // Each tab gets its own inflated view_live_tab_select with the title in
                    // tv_tab, which the selection listener then restyles.
                    val tabView = layoutInflater.inflate(R.layout.view_live_tab_select, null)
                    tabView.findViewById<TextView>(R.id.tv_tab).text = tabTitle
                    tab.customView = tabView
                }
            }

            // Keeps up to three pages on each side of the current one alive, so switching between
            // nearby topics does not rebuild their lists.
            getView()?.findViewById<ViewPager>(R.id.mViewPager)?.offscreenPageLimit = 3

            getView()?.findViewById<ViewPager>(R.id.mViewPager)?.currentItem = defItem
        } catch (e: Exception) {

        }

    }

    private fun initBannerView() {

        //添加Bean to Adapter
        mBannerAdapter = BannerImageAdapter(mBannerData)

        // requireView works here because initView runs after the view exists. The banner observes
        // this fragment's lifecycle.
        val mBanner = requireView().findViewById<Banner<BeanBannerHashtag, BannerImageAdapter>>(R.id.banner_tab_live)
        mBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
        mBanner.setAdapter(mBannerAdapter)
        mBanner.setOnBannerListener { data, _ ->
            if (data !is BeanBannerHashtag) return@setOnBannerListener
            // Only banners with a non-zero linkType and a link payload react. The router gets the
            // payload, and the same payload is turned into JSON with Gson, once for the Firebase
            // Bundle and once as a JSONObject for EReport; JSONObject needs that JSON to be an
            // object.
            if (data.linkType != 0 && data.linkContent != null) {
                Util.commonRouter(mContext, data.linkType, data.linkContent)

                val linkContent = JSONObject(Gson().toJson(data.linkContent))

                val params: Bundle = Bundle().apply {
                    putInt("linkType", data.linkType)
                    putString("linkContent", Gson().toJson(data.linkContent))
                }
                FirebaseAnalytics.getInstance(mContext).logEvent("click_banner", params)

                EReport.reportEvent("click_banner", CTParamUtils.clickBanner(data.linkType, linkContent))
            }
        }

        // The height is the screen width minus 50dp, scaled by 460/956 in integer arithmetic.
        // Example: a 1080px wide screen at density 3 gives (1080 - 150) * 460 / 956 = 427800 / 956
        // = 447px.
        val height = (UIUtils.getScreenWidth(mContext)-UIUtils.dp2px(mContext, 50f)) * 460 / 956
        mBanner.layoutParams.height = height
        mBanner.setBannerGalleryEffect(
            15, 10,
                // 自定义参数
            0.95f // 缩放效果
        )

        getActiveConfig()
    }

    /**
     * Requests the banner list with argument 2. On success the response goes to
     * handleActiveConfig; on failure a toast is shown and null is passed instead, which hides the
     * banner.
     */
    private fun getActiveConfig() {
        NetworkModel.getHashtagActiveConfig(2)
                .subscribeWith(object :
                        BaseObserver<BaseResponsesAsList<BeanBannerHashtag>>() {
                    override fun doOnNext(t: BaseResponsesAsList<BeanBannerHashtag>) {
                        handleActiveConfig(t)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        ToastUtils.showSmallToast(getString(R.string.topic_active_config_fail))
                        handleActiveConfig(null)
                    }
                }).disposable()
    }

    /**
     * A null response hides the banner. A real response first hides the loading dialog; an empty
     * list then hides the banner, while a non-empty one replaces mBannerData in place, notifies
     * the adapter, shows the banner and starts it. The loading dialog is hidden only on the
     * non-null path.
     */
    private fun handleActiveConfig(response: BaseResponsesAsList<BeanBannerHashtag>?) {
        if (response == null) {
            requireView().findViewById<Banner<BeanBannerHashtag, BannerImageAdapter>>(R.id.banner_tab_live).visibility =
                    View.GONE
        } else {
            getUIManager().hideLoadingDialog()
            if (response.data.size > 0) {
                mBannerData.clear()
                mBannerData.addAll(response.data)
                mBannerAdapter.notifyDataSetChanged()
                requireView().findViewById<Banner<BeanBannerHashtag, BannerImageAdapter>>(R.id.banner_tab_live).visibility =
                        View.VISIBLE
                requireView().findViewById<Banner<BeanBannerHashtag, BannerImageAdapter>>(R.id.banner_tab_live).start()
            } else {
                requireView().findViewById<Banner<BeanBannerHashtag, BannerImageAdapter>>(R.id.banner_tab_live).visibility =
                        View.GONE
            }
        }
    }

    /**
     * Reloads only the visible topic page, from page 1, and only once isLoaded is true and pages
     * exist; mTabPosition must be a valid index into mFragments.
     */
    override fun onRefresh() {
        if (isLoaded()) {
            if (mFragments.size > 0) {
                mFragments[mTabPosition].pageIndex = 1
                mFragments[mTabPosition].refresh()
            }
        }
    }

    /**
     * Ends the parent's pull-to-refresh when this fragment sits inside a TabHomeFragment;
     * otherwise it does nothing.
     */
    fun stopRefresh() {
        // 底部tab的下拉刷新
        if (parentFragment is TabHomeFragment) {
            (parentFragment as TabHomeFragment).stopRefresh()
        }
    }

    /**
     * Kept index-aligned with mTabTitle: entry i is the page for tab i.
     */
    private val mFragments = ArrayList<LiveFragment>()
    private val mTabTitle = ArrayList<String>()

    /**
     * Builds the no-live empty state only when openLive is 0. The message is read as HTML from
     * empty_tip_live2, a second message and a more button are made visible, and the button opens
     * the host registration form in a web page and records the click.
     */
    private fun setEmptyView() {
        if (BaseConfig.getInstance().openLive == 0) {
            val emptyView = layoutInflater.inflate(R.layout.layout_status_not_data_live, null)

            emptyView.findViewById<TextView>(R.id.tv_state_not_data_message)
                    .text = Html.fromHtml(getString(R.string.empty_tip_live2))

            emptyView.findViewById<TextView>(R.id.tv_state_not_data_message2).visibility = View.VISIBLE

            emptyView.findViewById<TextView>(R.id.tv_state_not_data_more).visibility = View.VISIBLE
            emptyView.findViewById<TextView>(R.id.tv_state_not_data_more).setOnClickListener {
                Util.goToWebActivity(context, "Host registration form", "https://forms.example/host-registration/viewform", true, false)
                StatisticHelper.viewOnClick(it)
            }
        }

    }

    /**
     * data prefetching
     */
    @EventAnnotation(code = "L0101", page = "HomeLiveFragment", sb = false)
    override fun lazyInit() {
        super.lazyInit()

        // Runs in the fragment's own lifecycleScope, not the view's, so the prefetch is not tied
        // to the view. Each fetch suspends in turn: popular gifts, live gifts, retention gifts,
        // then store items. The caching for each group runs on a new plain thread, so the
        // coroutine moves on without waiting for it.
        lifecycleScope.launchWhenCreated {

            var topicName = "Popular"

            // Asks for page 1 with up to 100 gifts for the topic name upper-cased to POPULAR; a
            // null or unsuccessful reply skips this group.
            var giftBean = GiftModel.getGiftsList(
                topicName.uppercase(),
                1,
                100
            )
            if (giftBean != null && giftBean.isSuccess) {

                val thread = Thread {
                    kotlin.run {
                        // Caches every skuImg and each non-empty skuCover, then hands the
                        // non-empty effects to setSvgaList.
                        giftBean.data_2?.let {
                            var listTmp = it.map {
                                it.skuImg
                            }
                            var imgList = it.filter {
                                !TextUtils.isEmpty(it.skuCover)
                            }.mapNotNull {
                                it.skuCover
                            }

                            CacheImgUtils.cacheImg(listTmp)
                            CacheImgUtils.cacheImg(imgList)

                            var svgaList = it.filter {
                                !TextUtils.isEmpty(it.effect)
                            }.map {
                                it.effect
                            }

                            CacheImgUtils.setSvgaList(svgaList)
                        }
                    }
                }
                thread.start()

            }

            // The share, zan and free gifts are each optional. For each one present, the thread
            // caches skuImg, the cover when it is non-empty, and the gift effect.
            var liveGift = LiveModel.getLiveGift(null)
            if (liveGift != null) {
                val thread1 = Thread {
                    kotlin.run {

                        liveGift.shareGift?.let {
                            CacheImgUtils.cacheImg(it.skuImg)
                            if (!TextUtils.isEmpty(it.skuCover)) {
                                CacheImgUtils.cacheImg(it.skuCover!!)
                            }
                            CacheImgUtils.cacheGiftEffect(it.effect)
                        }

                        liveGift.zanGift?.let {
                            CacheImgUtils.cacheImg(it.skuImg)
                            if (!TextUtils.isEmpty(it.skuCover)) {
                                CacheImgUtils.cacheImg(it.skuCover!!)
                            }
                            CacheImgUtils.cacheGiftEffect(it.effect)
                        }

                        liveGift.freeGift?.let {
                            CacheImgUtils.cacheImg(it.skuImg)
                            if (!TextUtils.isEmpty(it.skuCover)) {
                                CacheImgUtils.cacheImg(it.skuCover!!)
                            }
                            CacheImgUtils.cacheGiftEffect(it.effect)
                        }

                    }
                }
                thread1.start()
            }

            var topicNameRetention = "RETENTION"

            // Works the same way as the popular prefetch, but for RETENTION, page 1 with up to 20
            // gifts.
            var retentionGiftBean = GiftModel.getGiftsList(
                topicNameRetention,
                1,
                20
            )
            if (retentionGiftBean != null && retentionGiftBean.isSuccess) {

                val thread = Thread {
                    kotlin.run {
                        retentionGiftBean.data_2?.let {

                            var listTmp = it.map {
                                it.skuImg
                            }
                            var imgList = it.filter {
                                !TextUtils.isEmpty(it.skuCover)
                            }.mapNotNull {
                                it.skuCover
                            }

                            CacheImgUtils.cacheImg(listTmp)
                            CacheImgUtils.cacheImg(imgList)

                            var svgaList = it.filter {
                                !TextUtils.isEmpty(it.effect)
                            }.map {
                                it.effect
                            }

                            CacheImgUtils.setSvgaList(svgaList)

                        }
                    }
                }
                thread.start()

            }

            // For each store category this fetches page 1 with up to 50 items and starts one
            // thread per record to cache its first sku's effect and its cover. Example: 3
            // categories with 50 records each can start 150 threads.
            StoreModel.getStoreCategoryList()?.let { storeCategoryBean ->
                for (index in storeCategoryBean.data.indices) {
                    var item = storeCategoryBean.data[index]
                    var list = StoreModel.getStoreListByCategoryId(mContext, false, 1, 50, item.id.toLong())
                    // A null list skips that category and moves on to the next one.
                    if (list != null) {
                        for (index_ in list.records.indices) {
                            var item_ = list.records[index_]
                            if (item_.sku != null && item_.sku.isNotEmpty()) {
                                val thread = Thread {
                                    kotlin.run {
                                        CacheImgUtils.cacheGiftEffect(item_.sku[0].effect)
                                        CacheImgUtils.cacheImg(item_.cover)
                                    }
                                }
                                thread.start()
                            } else {
                                // a record without sku ends the whole prefetch
                                return@launchWhenCreated
                            }
                        }
                    }
                }
            }

        }

    }

    override fun initData() {

    }

    override fun resume() {

    }

    override fun pause() {

    }

}
