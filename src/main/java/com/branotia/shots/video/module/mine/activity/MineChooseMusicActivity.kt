/*
 * Builds a tab bar over a ViewPager in code and fills the pager once the category request ends.
 * loadData asks for the music categories of the app's channel; each category becomes a title plus
 * a MineChooseMusicFragment set to its id. setPages then appends the local page and installs the
 * adapter. It runs on success, on a non-200 code and on failure alike, so the pager gets its pages
 * only after the request ends.
 */
package com.branotia.shots.video.module.mine.activity

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.mine.fragment.MineChooseMusicFragment
import com.branotia.shots.video.module.mine.model.BeanMusicTitleCategory
import com.branotia.shots.video.network.api.UserCenterApiService
import com.google.android.material.tabs.TabLayout
import com.quarenia.common.adapter.FragmentPagerAdapter
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.ChannelUtil
import com.quarenia.common.utils.ToastUtils

/**
 * Background music picker: one tab per server music category, then "Local" (the on-device scan,
 * MineChooseMusicFragment.TYPE_DEFAULT).
 */
class MineChooseMusicActivity : AppActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    private val titles = arrayListOf<String>()
    private val fragments = arrayListOf<Fragment>()

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        tabLayout = TabLayout(this).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        // A pager whose pages are fragments needs a view id to host them, and a view built in code
        // has none until it is set here.
        viewPager = ViewPager(this).apply { id = R.id.fragment_container }
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.white)
            addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun initView() {
        // Linked now, while the pager has no adapter; the adapter arrives only in setPages.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun loadData() {
        NetWorkManager.create(UserCenterApiService::class.java)
            .getMusicCategory(ChannelUtil.getChannel(), 1)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BeanMusicTitleCategory>() {
                override fun doOnNext(responses: BeanMusicTitleCategory) {
                    if (responses.code == 200) {
                        // For example, categories Pop and Rock give titles [Pop, Rock, Local] and
                        // three pages; null data adds no server pages.
                        responses.data?.forEach { category ->
                            titles.add(category.name)
                            fragments.add(MineChooseMusicFragment().apply { setCategroyId(category.id) })
                        }
                    } else {
                        // Any code other than 200 shows the server's message and adds no category
                        // pages.
                        ToastUtils.showSmallToast(responses.msg)
                    }
                    setPages()
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    // A network or parsing failure shows its message, then the pager is built
                    // anyway.
                    ToastUtils.showSmallToast(t.message)
                    setPages()
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * The local tab is always there, after the server categories, so a failed category request
     * still leaves the on-device music.
     */
    private fun setPages() {
        titles.add("Local")
        fragments.add(MineChooseMusicFragment().apply { setCategroyId(MineChooseMusicFragment.TYPE_DEFAULT) })
        viewPager.adapter = FragmentPagerAdapter(supportFragmentManager, fragments, titles, 1)
    }
}
