/*
 * Fragment for a hashtag tab that shows a banner carousel, a horizontal strip of family pages and
 * a paged vertical list of hashtag rows under a pull-to-refresh layout. initData starts three
 * loads, each of which updates only its own views: the banner through an RxJava observer, and the
 * families and hashtag rows through suspend functions launched from the fragment. The refresh and
 * load-more paths share mHashtagList and mHashtagPageIndex, so a refresh resets to page 1 and
 * load-more appends the next page. EventBus handlers, registered from onCreate to onDestroy, edit
 * follow and like flags on the loaded rows in place.
 */
package com.branotia.shots.video.module.bottom_tab

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.module.family.activity.FamilyRankingActivity
import com.branotia.shots.video.module.hashtag.adapter.BannerImageAdapter
import com.branotia.shots.video.module.hashtag.adapter.FamilyTypeAdapter
import com.branotia.shots.video.module.hashtag.adapter.ItemHashtagListAdapter
import com.branotia.shots.video.module.hashtag.model.BeanBannerHashtag
import com.branotia.shots.video.module.hashtag.model.BeanHashtagList
import com.branotia.shots.video.module.smallvideo.MainPage
import com.branotia.shots.video.network.api.FamilyApiService
import com.branotia.shots.video.network.api.HashtagApiService
import com.branotia.shots.video.network.model.NetworkModel
import com.branotia.shots.video.util.ConversationWhichPage
import com.branotia.shots.video.util.Util
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.youth.banner.Banner
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.EventUnlike
import com.quarenia.common.model.HashTagFamilyBean
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.launchWhenCreated
import kotlinx.android.synthetic.main.fragment_tab_hashtag.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class TabHashtagFragment : BaseFragment(), MainPage {

    /**
     * Backs mBannerAdapter, which wraps this same list, so handleActiveConfig replaces its
     * contents in place and then notifies the adapter.
     */
    private val mBannerData = mutableListOf<BeanBannerHashtag>()
    /**
     * Rows shown by mHashtagAdapter: a refresh clears them, load-more appends to them, and the
     * EventBus handlers edit them in place.
     */
    val mHashtagList    = mutableListOf<BeanHashtagList>()

    private lateinit var mBannerAdapter: BannerImageAdapter
    lateinit var mHashtagAdapter: ItemHashtagListAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_tab_hashtag
    }

    @EventAnnotation(code = "A0201",page = "TabHashtagFragment",sb=false)
    override fun initData() {
        StatisticHelper.eventAnnotation(this, "A0201", "TabHashtagFragment", false)
        // The loading dialog is shown only when initData was not started by the refresh header or
        // the load-more footer, which show their own progress.
        if (smart_refresh_tab_hashtag.state != RefreshState.Refreshing &&
            smart_refresh_tab_hashtag.state != RefreshState.Loading
        ) {
            getUIManager().showLoadingDialog()
        }
        // The three loads run independently; only loadHashtagList hides the loading dialog.
        getActiveConfig()
        getHashtagList()
        getFamilyData()
    }
    override fun initView(view: View?) {
        initBannerView()
        initSwipeRefreshView()
        initRecyclerView()
        EventPointUtil.setEvent(tvFamilyTip, "A0203")
        tvFamilyTip.setOnClickListener {
            RouteUtils.goToActivity(mContext, FamilyRankingActivity::class.java)
            StatisticHelper.viewOnClick(it)
        }
        // Makes the horizontal family strip settle one page at a time.
        val familySnapHelper = PagerSnapHelper()
        familySnapHelper.attachToRecyclerView(familyRecyclerView)
    }

    private fun initBannerView() {
        mBannerAdapter = BannerImageAdapter(mBannerData)
        banner_tab_hashtag.apply {
            addBannerLifecycleObserver(this@TabHashtagFragment)
            @Suppress("UNCHECKED_CAST")
            (this as Banner<BeanBannerHashtag, BannerImageAdapter>).setAdapter(mBannerAdapter)
            // Only items with a non-zero linkType and non-null linkContent navigate and log;
            // anything else is ignored on click.
            setOnBannerListener { data, position ->
                if (data !is BeanBannerHashtag) return@setOnBannerListener
                if (data.linkType != 0 && data.linkContent != null) {
                    // The click is recorded locally as A0202, then routed, then sent to Firebase
                    // and EReport, all with the same linkType and JSON-serialized linkContent.
                    PointEventHelper.insertEvent(
                        "A0202",
                        null,
                        false,
                        *arrayOf("linkType" to data.linkType,
                            "linkContent" to Gson().toJson(data.linkContent))
                    )
                    Util.commonRouter(mContext, data.linkType, data.linkContent)
                    //Firebase
                    val json = JSONObject( Gson().toJson(data.linkContent))
                    val bundle = Bundle()
                    bundle.putInt("linkType",data.linkType)
                    bundle.putString("linkContent",Gson().toJson(data.linkContent))
                    FirebaseAnalytics.getInstance(mContext).logEvent("click_banner", bundle)

                    val jsonArray = CTParamUtils.clickBanner(data.linkType,json)

                    EReport.reportEvent("click_banner",jsonArray)
                }
            }
            // The banner height is the screen width less 50dp, scaled by 460/956; e.g. width 1080
            // and margin 150 give 930*460/956 = 447. Multiplying before dividing keeps integer
            // precision.
            val screenWidth = UIUtils.getScreenWidth(mContext)
            val margin = UIUtils.dp2px(mContext, 50f)
            val height = ((screenWidth - margin) * 460) / 956
            layoutParams.height = height

            setBannerGalleryEffect(15, 10, 0.95f)
            // The indicator is a separate view in the layout, so it is not attached inside the
            // banner.
            setIndicator(indicator_tab_hashtag, false)
        }
    }
    private fun initRecyclerView() {
        mHashtagAdapter = ItemHashtagListAdapter(mHashtagList)
        recycler_tab_hashtag.apply {
            adapter = mHashtagAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }
    private fun initSwipeRefreshView() {
        smart_refresh_tab_hashtag.apply {
            setEnableAutoLoadMore(true)
            setOnRefreshListener {
                // A refresh stops the banner (handleActiveConfig restarts it on success) and
                // re-enables load-more, which a short last page may have turned off, then reloads
                // everything from page 1.
                banner_tab_hashtag.stop()
                setEnableLoadMore(true)
                initData()
            }
            setOnLoadMoreListener {
                // Requests the page held in mHashtagPageIndex.
                getHashtagList(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so follow and like events still reach the
        // rows while the fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        banner_tab_hashtag.start()
    }

    override fun onStop() {
        super.onStop()
        banner_tab_hashtag.stop()
    }

    override fun onResume() {
        super.onResume()
        onPageEnter()
    }

    override fun onPause() {
        super.onPause()
        onPageExit()
    }

    override fun onDestroy() {
        // Uses ?. because the synthetic view can already be null here.
        banner_tab_hashtag?.destroy()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun getFamilyData(){
        launchWhenCreated {
            withContext(Dispatchers.IO){
                loadFamilyData()
            }
        }
    }

    fun getHashtagList(isLoadMore: Boolean = false) {
        launchWhenCreated {
            loadHashtagList(isLoadMore)
        }
    }

    /**
     * The next page to request; it starts at 1 and moves only after a successful response, so a
     * failed load-more retries the same page.
     */
    private var mHashtagPageIndex = 1

    /**
     * The family strip: the newest and the featured families (first page of each), shown as two
     * pages of FamilyTypeAdapter. Runs on an IO thread; the views are set on the main thread.
     */
    private suspend fun loadFamilyData() {
        val api = NetWorkManager.create(FamilyApiService::class.java)
        // Each request falls back to an empty list on any failure, so one failing call does not
        // hide the other's results; the two blocking calls run one after the other on the IO
        // thread.
        val newList = runCatching { api.getNewList(1, FAMILY_PAGE_SIZE).blockingFirst().data }.getOrNull().orEmpty()
        val featuredList = runCatching { api.getFeaturedList(1, FAMILY_PAGE_SIZE).blockingFirst().data }.getOrNull().orEmpty()
        withContext(Dispatchers.Main) {
            // The view may have been destroyed while the requests ran.
            if (view == null) return@withContext
            val items = mutableListOf<HashTagFamilyBean>()
            // The order is "new" then "featured", and an empty list gets no page; e.g. no new
            // families but three featured ones gives a single page.
            if (newList.isNotEmpty()) items.add(HashTagFamilyBean(getString(R.string.family_type_new), newList))
            if (featuredList.isNotEmpty()) items.add(HashTagFamilyBean(getString(R.string.family_type_featured), featuredList))
            // The adapter and horizontal layout manager are created on the first load and reused
            // by later refreshes.
            val adapter = familyRecyclerView.adapter as? FamilyTypeAdapter ?: FamilyTypeAdapter().also {
                familyRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                familyRecyclerView.adapter = it
            }
            adapter.setList(items)
            familyRecyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * The hashtag rows, a page at a time (POST /api/topic/v2/hashtagList); a refresh starts over.
     */
    private suspend fun loadHashtagList(isLoadMore: Boolean) {
        // A refresh always asks for page 1, whatever index was reached before.
        val page = if (isLoadMore) mHashtagPageIndex else 1
        val result = withContext(Dispatchers.IO) {
            runCatching {
                NetWorkManager.create(HashtagApiService::class.java)
                    .getHashtagList(page, HASHTAG_PAGE_SIZE).blockingFirst()
            }
        }
        // Stops before touching any view if the view was destroyed during the request.
        if (view == null) return
        getUIManager().hideLoadingDialog()
        // Both indicators are finished whichever one started the load.
        smart_refresh_tab_hashtag.finishRefresh()
        smart_refresh_tab_hashtag.finishLoadMore()
        val response = result.getOrNull()
        // On failure the error layout replaces the list only when nothing is shown yet; otherwise
        // the existing rows and page index stay.
        if (response == null) {
            if (mHashtagList.isEmpty()) showNetworkErrorLayout()
            return
        }
        val rows = response.data.orEmpty()
        // E.g. a load-more of page 3 returning 10 rows appends them and sets the index to 4, while
        // a refresh clears first and sets it to 2.
        if (!isLoadMore) mHashtagList.clear()
        mHashtagList.addAll(rows)
        mHashtagPageIndex = page + 1
        // A page shorter than HASHTAG_PAGE_SIZE, including an empty one, marks the end; load-more
        // stays off until the next refresh turns it back on.
        if (rows.size < HASHTAG_PAGE_SIZE) smart_refresh_tab_hashtag.setEnableLoadMore(false)
        mHashtagAdapter.notifyDataSetChanged()
        if (mHashtagList.isEmpty()) showNotDataLayout() else showDataLayout()
    }

    private fun getActiveConfig() {
        NetworkModel.getHashtagActiveConfig()
            .subscribeWith(object :
                BaseObserver<BaseResponsesAsList<BeanBannerHashtag>>() {
                override fun doOnNext(t: BaseResponsesAsList<BeanBannerHashtag>) {
                    handleActiveConfig(t)
                }

                // The failure shows a toast, then passes null, which leaves the current banner
                // unchanged.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(getString(R.string.topic_active_config_fail))
                    handleActiveConfig(null)
                }
            })
            .disposable()
    }
    private fun handleActiveConfig(response: BaseResponsesAsList<BeanBannerHashtag>?) {
        // Only non-empty data replaces the banner; empty or missing data keeps the previous items
        // and visibility.
        if (response != null && response.data.size > 0) {
            mBannerData.clear()
            mBannerData.addAll(response.data)
            mBannerAdapter.notifyDataSetChanged()
            banner_tab_hashtag.visibility = View.VISIBLE
            indicator_tab_hashtag.visibility = View.VISIBLE
            banner_tab_hashtag.start()
        }
    }
    /**
     * Hides the whole refresh layout, so only showDataLayout brings the list back; the retry
     * button reruns initData.
     */
    fun showNetworkErrorLayout() {
        smart_refresh_tab_hashtag.visibility = View.GONE
        hashtag_status_not_network_layout.apply {
            findViewById<View>(com.faceunity.R.id.tv_try_again).setOnClickListener{
                initData()
                StatisticHelper.viewOnClick(it)
            }
            visibility = View.VISIBLE
        }
    }
    /**
     * Like the error layout, this hides the list until a later successful load calls
     * showDataLayout.
     */
    fun showNotDataLayout() {
        smart_refresh_tab_hashtag.visibility = View.GONE
        fl_hashtag_status_no_data_layout.apply {
            findViewById<View>(com.faceunity.R.id.tv_try_again).setOnClickListener{
                initData()
                StatisticHelper.viewOnClick(it)
            }
            visibility = View.VISIBLE
        }
    }
    /**
     * Called after a successful load that yields rows; it clears both status layouts.
     */
    fun showDataLayout() {
        fl_hashtag_status_no_data_layout.visibility = View.GONE
        hashtag_status_not_network_layout.visibility = View.GONE
        smart_refresh_tab_hashtag.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onFollowStatusChang(event: FollowStateNoticeEvent) {
        for (rowOfVideoList in mHashtagList) {
            rowOfVideoList.videoList?.forEachIndexed { _, listBean ->
                if (listBean?.authorId == event.id) {
                    listBean?.followStatus = if (event.isFollow) 1 else 0
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessage(unlikeEvent: EventUnlike) {
        for (rowOfVideoList in mHashtagList) {
            rowOfVideoList.videoList?.forEachIndexed { _, listBean ->
                if (listBean?.id == unlikeEvent.videoId) {
                    listBean?.likeStatus = if (unlikeEvent.isLike) 1 else 0
                }
            }
        }
    }

    /**
     * Called from onResume; it reports entering this page under the fragment's simple class name.
     */
    override fun onPageEnter() {
        super.onPageEnter()
        val startPage = CTParamUtils.startPage(javaClass.simpleName, ConversationWhichPage.convert(this))
        EReport.reportEvent("new_page_enter", startPage)
    }

    /**
     * Called from onPause; it reports the matching page exit.
     */
    override fun onPageExit() {
        super.onPageExit()
        val exitPage = CTParamUtils.exitPage(javaClass.simpleName, ConversationWhichPage.convert(this))
        EReport.reportEvent("new_page_exit", exitPage)
    }

    companion object {
        /**
         * Family requests ask for the first page with this many items.
         */
        private const val FAMILY_PAGE_SIZE = 10
        /**
         * Used as both the request page size and the threshold for detecting the last page.
         */
        private const val HASHTAG_PAGE_SIZE = 10
    }
}
