/*
 * Shows a bottom sheet of text choices. instance stores the items and the callback before showing.
 * initView builds a list adapter over the items. A pick reports its index and text, then closes.
 * Cancel and the empty area above the sheet close it without calling the callback.
 */
package com.branotia.shots.video.module.mine.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogFragmentBottomPrivacyBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.utils.StatisticHelper

/**
 * A bottom sheet of choices; a pick reports its index and text, then closes. Cancel or a tap
 * above the sheet closes it without a pick.
 */
class PrivacyBottomDialogFragment : BaseDialogFragment() {

    private lateinit var mLayout: DialogFragmentBottomPrivacyBinding
    private var items: List<String> = emptyList()
    /**
     * The default does nothing, so a fragment built without instance can close without effect.
     */
    private var callback: (Int, String) -> Unit = { _, _ -> }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getLayoutView(): View? {
        return DialogFragmentBottomPrivacyBinding.inflate(layoutInflater).let {
            mLayout = it
            it.root
        }
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDimAmount(): Float = 0.44f

    override fun getCanceledOnTouchOutside(): Boolean = true

    override fun initView() {
        // The adapter gets its own mutable copy of items. The callback's text is still read from
        // items, and both share the same order.
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_privacy_bottom, items.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.tvItem, item)
            }
        }
        adapter.setOnItemClickListener { _, view, position ->
            callback.invoke(position, items[position])
            dismiss()
            StatisticHelper.viewOnClick(view)
        }
        mLayout.recyclerView.layoutManager = LinearLayoutManager(context)
        mLayout.recyclerView.adapter = adapter
        // Cancel closes without a pick and is logged like other taps.
        mLayout.tvCancel.setOnClickListener {
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
        // Tapping the empty area above the sheet closes it without a pick and without being
        // logged.
        mLayout.vEmpty.setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Both values must be set here, before showing, because initView reads them.
         */
        fun instance(items: List<String>, callback: (Int, String) -> Unit): PrivacyBottomDialogFragment {
            return PrivacyBottomDialogFragment().apply {
                this.items = items
                this.callback = callback
            }
        }
    }
}
