/*
 * Shows hot search tags in a two-column grid with a refresh control, and sends every tap to one
 * listener. The init block inflates the binding, hooks up the refresh button, and builds the
 * adapter whose rows show each tag's name. setData replaces the adapter's list.
 * setOnTagClickListener swaps the listener. Every click reads the listener at click time, so it
 * can be set after construction or cleared with null.
 */
package com.branotia.shots.video.module.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.LayoutSearchHotTagsBinding
import com.branotia.shots.video.module.search.bean.BeanHashTag
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.utils.StatisticHelper

class SearchHotTagsPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The binding is lazy, but init touches it first, so it is still inflated during construction.
     */
    private val mLayout by lazy {
        LayoutSearchHotTagsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private lateinit var mAdapter: BaseSimpleAdapter<BeanHashTag>

    private var mOnSearchHotTagClickListener: OnSearchHotTagClickListener?= null

    init {
        mLayout.tvRefresh.setOnClickListener {
            mOnSearchHotTagClickListener?.refresh()
            StatisticHelper.viewOnClick(it)
        }

        mAdapter = BaseSimpleAdapter<BeanHashTag>(
            R.layout.item_search_hot_tag_list,
            listener = { helper, item ->
                helper.setText(R.id.search_tag_title, item.name)
                helper.itemView.setOnClickListener {
                    mOnSearchHotTagClickListener?.itemClick(item.name)
                    StatisticHelper.viewOnClick(it)
                }
            }
        )
        mLayout.recycler.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = mAdapter
        }
    }

    fun setData(list: List<BeanHashTag>?) {
        // A null list is passed through as null; otherwise the adapter gets a new mutable copy
        // instead of the caller's list.
        mAdapter.setNewInstance(list?.toMutableList())
    }

    fun setOnTagClickListener(onSearchHotTagClickListener: OnSearchHotTagClickListener?) {
        mOnSearchHotTagClickListener = onSearchHotTagClickListener
    }

    interface OnSearchHotTagClickListener {
        fun itemClick(tag: String?)

        fun refresh()
    }
}
