/*
 * Shows a dialog of string rows with an optional title, a cancel row and an empty area that closes
 * it. The companion factories store the list, the optional title and two callbacks on a new
 * instance, and setUI, run from initView, binds the views. A tapped row reports its position, text
 * and view to the caller, then the dialog dismisses itself. Create instances through instance(),
 * because the lateinit callbacks are set only there and reading them unset throws.
 */
package com.quarenia.common.base

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quarenia.common.R
import com.quarenia.common.adapter.CommonBottomDialogAdapter
import com.quarenia.common.utils.DividerLine
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.UIUtils

class CommonBottomDialogFragment : BaseDialogFragment() {
    var list: List<String>? = null
    var mTitle: String? = null
    lateinit var cancelClick: (view: View) -> Unit
    lateinit var adapter: CommonBottomDialogAdapter
    lateinit var onItemClick: (position: Int, data: String, view: View) -> Unit

    companion object {
        /**
         * Factory without a title: mTitle stays null, so setUI hides the title and its gap line.
         * Both callbacks default to doing nothing.
         */
        fun instance(
            list: List<String>,
            cancelClick: (view: View) -> Unit = {},
            onItemClick: (position: Int, data: String, view: View) -> Unit = { _, _, _ -> }
        ): CommonBottomDialogFragment {
            val fragment = CommonBottomDialogFragment()
            fragment.cancelClick = cancelClick
            fragment.onItemClick = onItemClick
            fragment.list = list
            return fragment
        }

        /**
         * Same as the other factory but also stores the title. An empty title still hides the
         * header, because setUI checks isNullOrEmpty.
         */
        fun instance(
            title: String,
            list: List<String>,
            cancelClick: (view: View) -> Unit = {},
            onItemClick: (position: Int, data: String, view: View) -> Unit = { _, _, _ -> }
        ): CommonBottomDialogFragment {
            val fragment = CommonBottomDialogFragment()
            fragment.cancelClick = cancelClick
            fragment.onItemClick = onItemClick
            fragment.list = list
            fragment.mTitle = title
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_bottom_common
    }

    override fun initView() {
        setUI()
    }

    private fun setUI() {
        // A null or empty title hides both the title and its separating line, so the list begins
        // at the top.
        if (mTitle.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            requireView().findViewById<View>(R.id.line_gap).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.line_gap).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvTitle).text = mTitle
        }
        // The caller's callback runs first and receives the cancel view itself. Only after it
        // returns does the dialog dismiss.
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            cancelClick(requireView().findViewById<View>(R.id.tvCancel))
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
        // Tapping vEmpty closes the dialog without calling cancelClick.
        requireView().findViewById<View>(R.id.vEmpty).setOnClickListener {
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
        // The list itself never scrolls vertically
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        // The divider takes its color from app_tab_color and its size from UIUtils.px2pt applied
        // to 1.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerLine(
                DividerLine.VERTICAL,
            ).apply {
                color = ContextCompat.getColor(requireContext(), R.color.app_tab_color)
                size = UIUtils.px2pt(requireContext(), 1)
            })
        adapter = CommonBottomDialogAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setList(list)
        adapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            list?.let {
                onItemClick.invoke(position, it[position],view)
            }
            dismiss()
        })
    }
}
