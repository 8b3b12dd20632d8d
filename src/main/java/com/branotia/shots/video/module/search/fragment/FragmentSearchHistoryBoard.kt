/*
 * Shows the search panel, with search history from the local database in one panel and one page of
 * hot hashtags from the network in another. initData fills both panels once. onHiddenChanged
 * refreshes only the history each time the fragment is shown again. The click listeners are only
 * stored by their setters and are handed to the panels in initView, so they must be set before the
 * view is initialised. pageNo moves the hot-tag request forward one page per non-empty response
 * and returns to 1 on the last page.
 */
package com.branotia.shots.video.module.search.fragment

import android.view.View

import com.branotia.shots.video.databinding.FragmentSearchHistoryBoardBinding
import com.branotia.shots.video.module.search.bean.BeanHashTag
import com.branotia.shots.video.module.search.bean.BeanHotHashTag
import com.branotia.shots.video.module.widget.SearchHotTagsPanel
import com.branotia.shots.video.network.api.UserCenterApiService
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.room.RoomHelper
import com.quarenia.common.widget.SearchHistoryPanel

/**
 * Function：搜索面板
 */
class FragmentSearchHistoryBoard: BaseFragment() {
    private lateinit var mLayout: FragmentSearchHistoryBoardBinding
    /**
     * Page asked for by the next loadHotTags call; it is kept between calls, so repeated loads
     * step through the pages and then start again.
     */
    var pageNo = 1
    private var hashTags: MutableList<BeanHashTag>? = null
    private var onSearchHistoryClickListener: SearchHistoryPanel.OnSearchHistoryClickListener? = null
    private var onSearchHotTagClickListener: SearchHotTagsPanel.OnSearchHotTagClickListener? = null

    override fun getContentLayoutId(): Int = 0
    override fun getContentLayoutView(): View {
        mLayout = FragmentSearchHistoryBoardBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initData() {
        loadHistory()
        loadHotTags()
    }

    override fun initView(view: View) {
        // The listener fields are read only here, so a setter called after initView does not reach
        // the panels.
        mLayout.shpBoard.setOnTagClickListener(onSearchHistoryClickListener)
        mLayout.shpTag.setOnTagClickListener(onSearchHotTagClickListener)
    }

    fun setOnTagClickListener(onSearchHistoryClickListener: SearchHistoryPanel.OnSearchHistoryClickListener) {
        this.onSearchHistoryClickListener = onSearchHistoryClickListener
    }
    fun setOnHotTagClickListener(onSearchHotTagClickListener: SearchHotTagsPanel.OnSearchHotTagClickListener) {
        this.onSearchHotTagClickListener = onSearchHotTagClickListener
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only on becoming visible is the history reloaded, so searches saved while the fragment
        // was hidden appear; hot tags are not fetched again here.
        if (!hidden) {
            loadHistory()
        }
    }

    fun loadHistory() {
        val list = RoomHelper.getSearchHistoryDao().all
        // A null result leaves the panel untouched; an empty list makes it INVISIBLE, which keeps
        // its space in the layout, unlike GONE.
        list?.let {
            mLayout.shpBoard.setData(list)
            mLayout.shpBoard.visibility = if (list.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    fun loadHotTags() {
        val disposable = NetWorkManager.create(UserCenterApiService::class.java)
            .getHotTagsListByPage(pageNo, 8)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanHotHashTag>>() {
                override fun doOnNext(responses: BaseResponses<BeanHotHashTag>) {
                    val data = responses.data
                    // Anything other than code 200 with non-null data leaves the hot-tag panel as
                    // it was.
                    if (responses.code == 200 && data != null) {
                        val records = data.records
                        if (records == null || records.isEmpty()) {
                            mLayout.shpTag.visibility = View.GONE
                        } else {
                            // Example: pageNo 1 returns records, so pageNo becomes 2; if that page
                            // reports no more, pageNo is set back to 1 and the next load starts
                            // over.
                            pageNo += 1
                            mLayout.shpTag.visibility = View.VISIBLE
                            hashTags?.clear()
                            hashTags = records
                            mLayout.shpTag.setData(hashTags)
                            if (!data.hasMore()) {
                                pageNo = 1
                            }
                        }
                    }
                }

                // Errors are ignored, and the panel keeps its previous content and visibility.
                override fun doOnError(
                    t: Throwable,
                    isNull: Boolean
                ) {
                }

                override fun onComplete() {}
            })
        // The subscription is passed to the container from PublicParamsHelper.getWeakDisposable()
        // and is not held by this fragment.
        disposable.disposable(PublicParamsHelper.getWeakDisposable())
    }
}
