/*
 * A self-inflating list of saved search keywords. Tapping a row reports its keyword. Deleting a
 * row, or confirming the clear-all dialog, updates the list and the stored rows through the search
 * history DAO before the listener is told. The listener is optional; without it, only the view and
 * storage change.
 */
package com.quarenia.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.quarenia.common.R
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.databinding.LayoutSearchHistoryBinding
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.room.RoomHelper
import com.quarenia.common.room.entity.SearchHistoryInfo
import com.quarenia.common.utils.StatisticHelper

class SearchHistoryPanel @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, set, defStyleAttr, defStyleRes) {

    /**
     * removeItemAfter and clearAll run after the adapter and DAO are updated, so receivers see the
     * post-change state.
     */
    interface OnSearchHistoryClickListener {
        fun itemClick(tag: String)
        fun removeItemAfter(item: SearchHistoryInfo)
        fun clearAll()
    }

    /**
     * Inflating with this as parent attaches the layout to the panel; the first access, in init,
     * performs it.
     */
    private val mLayout: LayoutSearchHistoryBinding by lazy {
        LayoutSearchHistoryBinding.bind(
            View.inflate(
                context, R.layout.layout_search_history, this
            )
        )
    }

    /**
     * Assigned in init after the clear-all handler is set, which is fine because that handler
     * reads it only when clicked.
     */
    private lateinit var mAdapter: BaseSimpleAdapter<SearchHistoryInfo>
    private var mOnSearchHistoryClickListener: OnSearchHistoryClickListener? = null

    init {
        mLayout.tvClearAll.setOnClickListener {
            // The context is cast to FragmentActivity, so the panel must be created with one; data
            // is removed only on confirm.
            CommonDialogFragment.instance(
                "Clear search history？",
                "Your previous searches will be removed.",
                confirm = "Clear history",
                confirmClick = {
                    mAdapter.setNewInstance(null)
                    RoomHelper.getSearchHistoryDao().deleteAll()
                    mOnSearchHistoryClickListener?.clearAll()
                }
            ).showDialog(context as FragmentActivity)
            StatisticHelper.viewOnClick(it)
        }

        // Listeners are set on every bind, so each one captures the item currently bound to that
        // holder.
        mAdapter = BaseSimpleAdapter(R.layout.item_search_history) { holder, item ->
            holder.setText(R.id.tv_content, item.keyword)
            holder.getView<View>(R.id.iv_delete).setOnClickListener {
                mAdapter.remove(item)
                RoomHelper.getSearchHistoryDao().delete(item)
                mOnSearchHistoryClickListener?.removeItemAfter(item)
                StatisticHelper.viewOnClick(it)
            }
            holder.itemView.setOnClickListener {
                mOnSearchHistoryClickListener?.itemClick(item.keyword)
                StatisticHelper.viewOnClick(it)
            }
        }

        with(mLayout.recycler) {
            layoutManager = LinearLayoutManagerTry(context)
            adapter = mAdapter
        }
    }

    fun setData(list: MutableList<SearchHistoryInfo>?) {
        mAdapter.setNewInstance(list)
    }

    fun setOnTagClickListener(listener: OnSearchHistoryClickListener?) {
        this.mOnSearchHistoryClickListener = listener
    }

}
