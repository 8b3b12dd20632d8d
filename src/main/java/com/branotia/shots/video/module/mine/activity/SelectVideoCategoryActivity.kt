/*
 * Shows server-fetched categories in a two-column grid and lets the user toggle them. The user
 * then moves on to SelectCategoryUserActivity either by skipping or, once at least three are
 * chosen, by confirming with the chosen ids. initView wires the header, grid and click handlers,
 * and loadData fills the shared data list and the adapter. Each toggle updates the
 * selectedCategory map, then setSelected restyles the confirm button from the map's size.
 */
package com.branotia.shots.video.module.mine.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.mine.adapter.SelectCategoryAdapter
import com.branotia.shots.video.module.mine.model.BeanCategory
import com.branotia.shots.video.network.api.UserCenterApiService
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.UIUtils

class SelectVideoCategoryActivity : AppActivity() {
    /**
     * Item clicks index this list by adapter position, so it must be the same list given to
     * adapter.setList; while it is null, taps change nothing.
     */
    var data: List<BeanCategory>? = null
    /**
     * Maps category name to id; its size is the count that gates confirming and drives the button
     * text.
     */
    private val selectedCategory = HashMap<String, Int>()

    /**
     * Assigned in initView; the loadData callback calls setList on it, so it must be assigned
     * before a response arrives.
     */
    lateinit var adapter: SelectCategoryAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.activity_select_video_category
    }

    override fun getContentView(): RecyclerView {
        return findViewById(R.id.recyclerView)
    }

    override fun initView() {

        // Turns the header into a bare bar whose only action is a grey, background-less "Skip".
        findViewById<View>(R.id.lineHeadBottom).visibility = View.GONE
        findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
        findViewById<TextView>(R.id.tvNext).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvNext).text = "Skip"
        findViewById<TextView>(R.id.tvNext).setBackgroundResource(0)
        findViewById<TextView>(R.id.tvNext).setTextColor(
            ContextCompat.getColor(this, R.color.color_8c8c8c)
        )
        // Skip opens the next screen with no bundle, so no category ids reach it.
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            RouteUtils.goToActivity(
                this, SelectCategoryUserActivity::class.java
            )
            StatisticHelper.viewOnClick(it)
        }

        // The span of 2 must match the column count given to the spacing decoration below, or the
        // gaps are computed for the wrong columns.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)

        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                2,
                UIUtils.dp2px(this@SelectVideoCategoryActivity, 20F),
                false
            )
        )

        adapter = SelectCategoryAdapter()

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The redraw requested here runs on a later layout pass, so it still shows the selected
        // flag flipped just below.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.notifyItemChanged(position)
            data?.let {
                it[position].selected = !it[position].selected

                if (it[position].selected) {
                    selectedCategory[it[position].name] = it[position].id
                } else {

                    // Deselecting removes the entry by name, so the map only ever holds currently
                    // selected categories.
                    if (selectedCategory.containsKey(it[position].name)) {
                        selectedCategory.remove(it[position].name)
                    }
                }
                setSelected()
            }

        }

        // With fewer than three selected, a tap only records the click. With ids 4, 9 and 12
        // selected, "ids" becomes a comma-joined string such as "4,9,12", in the HashMap's
        // iteration order, which is not the tap order.
        findViewById<TextView>(R.id.tvSelect).setOnClickListener {
            if (selectedCategory.size >= 3) {
                var select = ""
                for (map in selectedCategory) {
                    select = if (select.isEmpty()) {
                        "${map.value}"
                    } else {
                        "$select,${map.value}"
                    }
                }
                val bundle = Bundle()
                bundle.putString("ids", select)
                RouteUtils.goToActivity(
                    this@SelectVideoCategoryActivity,
                    SelectCategoryUserActivity::class.java,
                    bundle
                )
            }

            StatisticHelper.viewOnClick(it)
        }
    }


    /**
     * Left empty so back does nothing; the screen is left only through Skip or Confirm.
     */
    override fun onBackPressed() {

    }

    /**
     * Uses the same threshold of 3 as the confirm click: 2 selected gives grey "(2 selected)
     * Select at least 3 categories", 3 gives white on pink gradient "(3 selected) Confirm".
     */
    @SuppressLint("SetTextI18n", "SetTextI18n")
    private fun setSelected() {
        if (selectedCategory.size < 3) {
            findViewById<TextView>(R.id.tvSelect).setBackgroundResource(R.drawable.bg_pink_unselect_radius22)
            findViewById<TextView>(R.id.tvSelect).setTextColor(
                ContextCompat.getColor(
                    this@SelectVideoCategoryActivity,
                    R.color.color_B9ABB0
                )
            )

            findViewById<TextView>(R.id.tvSelect).text =
                "(${selectedCategory.size} selected) Select at least 3 categories"
        } else {
            findViewById<TextView>(R.id.tvSelect).setBackgroundResource(R.drawable.bg_pink_gradient_radius22)
            findViewById<TextView>(R.id.tvSelect).setTextColor(
                ContextCompat.getColor(
                    this@SelectVideoCategoryActivity,
                    R.color.white
                )
            )
            findViewById<TextView>(R.id.tvSelect).text =
                "(${selectedCategory.size} selected) Confirm"
        }
    }

    override fun loadData() {
        // Only doOnError and onComplete hide this dialog; doOnNext does not.
        getUIManager().showLoadingDialog()
        NetWorkManager.create(UserCenterApiService::class.java).getCategoryList()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanCategory>>() {
                override fun doOnNext(responses: BaseResponsesAsList<BeanCategory>) {
                    // A non-200 code or null data leaves the current list and adapter untouched.
                    if (responses.code == 200 && null != responses.data) {
                        data = responses.data
                        adapter.setList(data)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("categoryList", t.message.toString())
                    getUIManager().hideLoadingDialog()
                }

                override fun onComplete() {
                    getUIManager().hideLoadingDialog()
                }

            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

}
