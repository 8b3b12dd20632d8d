/*
 * Shows a bottom dialog listing the room's video definitions and marks the one whose index was
 * saved last time. Picking a different row saves its index and passes that entry's uid and pull
 * URL to the callback before closing. instance() has to set the room bean and callback before
 * initView runs. With no room bean the list stays empty and clicks do nothing.
 */
package com.branotia.live.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.branotia.live.adapter.SelectDefinitionAdapter
import com.branotia.live.databinding.DialogFragmentSelectDefinitionBinding
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.RoomBean
import com.quarenia.common.utils.SpUtils

/**
 * 选择清晰度
 */
class SelectDefinitionFragment : BaseDialogFragment() {

    private lateinit var mLayout: DialogFragmentSelectDefinitionBinding
    private var mRoomBean: RoomBean? = null
    private var mAdapter: SelectDefinitionAdapter? = null
    /**
     * Index of the saved choice. Clicking that same row returns early, so nothing is saved and the
     * dialog stays open.
     */
    private var mIndex = 0
    private var mCallBack: (key: Int, jpUri: String) -> Unit = { _, _ -> }

    override fun getLayoutView(): View {
        mLayout = DialogFragmentSelectDefinitionBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getLayoutId(): Int = 0
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView() {
        mLayout.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mAdapter = SelectDefinitionAdapter()
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (position == mIndex) return@setOnItemClickListener
            SpUtils.put("video_dimensions_index", position)
            mRoomBean?.also {
                mCallBack(it.videoDefinition[position].uid, it.videoDefinition[position].cdnPullUrl)
            }
            dismiss()
        }
        mLayout.recycler.adapter = mAdapter
        mRoomBean?.also { roomBean ->
            mIndex = SpUtils.get("video_dimensions_index", 0) as Int
            roomBean.videoDefinition.forEachIndexed { index, videoDefinition ->
                videoDefinition.selected = index == mIndex
            }
            mAdapter?.setList(roomBean.videoDefinition)
        }
    }

    override fun getCanceledOnTouchOutside(): Boolean = true

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDimAmount(): Float = 0F

    companion object {
        /**
         * The callback defaults to a no-op, so a selection without one only saves the index and
         * dismisses.
         */
        fun instance(
            roomBean: RoomBean,
            callback: (key: Int, jpUri: String) -> Unit = { _, _ -> }
        ): SelectDefinitionFragment {
            val fragment = SelectDefinitionFragment()
            fragment.mCallBack = callback
            fragment.mRoomBean = roomBean
            return fragment
        }
    }
}
