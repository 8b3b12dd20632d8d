/*
 * Shows the user's blocked accounts in a RecyclerView built in code, loading them in pages of 15.
 * initView builds the adapter that binds each row and sets a load-more listener that advances the
 * page index and calls loadBlacklist. initData fetches the first page. loadBlacklist replaces the
 * list on page 1 and appends on later pages, and it stops paging on a short page or a null result.
 * Each row's button asks for confirmation and removes the row once the unblock call succeeds,
 * showing an empty-state text when no rows are left.
 */
package com.branotia.shots.video.module.mine.fragment

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.model.UserModel
import com.branotia.shots.video.util.Util
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.BeanUserBlacklist
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.launchWhenResumed
import com.quarenia.common.utils.loadAvatar

/**
 * Black list
 */
class BlackAccountFragment : BaseFragment() {

    override fun getContentLayoutId() = 0

    /**
     * The content view is a bare RecyclerView with the theme background; initView gives it a
     * layout manager and adapter.
     */
    override fun getContentLayoutView() = RecyclerView(mContext).apply {
        setBackgroundColor(StringUtils.getColor(R.color.app_theme_color))
    }

    @EventAnnotation(code = "A080301", page = "BlackAccountFragment", sb = false)
    override fun initView(contentView: View) {
        // mAdapter is assigned only inside this branch, and loadBlacklist and the unblock click
        // both read it.
        if (contentView is RecyclerView) {
            contentView.layoutManager = LinearLayoutManagerTry(mContext)
            val adapter = BaseSimpleAdapter<BeanUserBlacklist>(R.layout.item_friend_list) { helper: BaseViewHolder, item ->
                //avatar
                helper.getView<ImageView>(R.id.iv_item_friend_list_avatar).loadAvatar(item.avatar)
                // Tapping the avatar opens the author page for this row's userId and records the
                // click.
                helper.getView<ImageView>(R.id.iv_item_friend_list_avatar).apply {
                    EventPointUtil.setEvent(this, "A080302")
                    setOnClickListener {
                        Util.startAuthorPage(context, item.userId)
                        StatisticHelper.viewOnClick(it)
                    }
                }
                //nickname
                helper.setText(R.id.tv_item_friend_list_name, item.nickname)
                //followers
                helper.setText(R.id.tv_item_friend_list_id, "Followers：" + Utils.getFormatExp(item.likes))
                //description
                helper.setText(R.id.tv_item_friend_list_fans, item.des)
                helper.getView<View>(R.id.tv_item_friend_list_fans).visibility = View.VISIBLE
                // Sets the row's follow button up as an Unblock button tied to this item.
                setBlockStatus(helper.getView(R.id.tv_item_friend_list_follow), item)
            }
            mAdapter = adapter
            // With auto load-more off, further pages come only through the listener below.
            adapter.loadMoreModule.isAutoLoadMore = false
            adapter.loadMoreModule.setOnLoadMoreListener {
                // index is advanced before the fetch so loadBlacklist asks for the next page. For
                // example, after page 1 it becomes 2 and the results are appended.
                index++
                loadBlacklist()
            }
            contentView.adapter = adapter
        }
    }

    override fun initData() {
        loadBlacklist()
    }

    private fun loadBlacklist() {
        launchWhenResumed {
            // A null result is treated as a failed load. A non-null list, even an empty one,
            // counts as a page.
            val mutableList = UserModel.getBlacklist(index, pageSize, mContext)
            if (null != mutableList) {
                mAdapter.loadMoreModule.loadMoreComplete()
                // Page 1 replaces any existing rows, and later pages are appended.
                if (index == 1) {
                    mAdapter.setNewInstance(mutableList as MutableList<BeanUserBlacklist>?)
                } else {
                    mAdapter.addData(mutableList as MutableCollection<out BeanUserBlacklist>)
                }
                if (mAdapter.data.isEmpty()) setEmptyPage(mAdapter)
                // A page shorter than pageSize is taken as the last one. For example, 9 rows end
                // paging, while a full 15 leave load-more open.
                if (mutableList.isNullOrEmpty() || mutableList.size < pageSize) {
                    mAdapter.loadMoreModule.loadMoreEnd()
                }
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
                // On a null result, paging is closed with loadMoreEnd(true) after completing the
                // current load.
                mAdapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    lateinit var mAdapter: BaseSimpleAdapter<BeanUserBlacklist>
    /**
     * This is a 1-based page number and only grows, via the load-more listener.
     */
    private var index = 1
    private val pageSize = 15

    internal fun setEmptyPage(adapter: BaseSimpleAdapter<BeanUserBlacklist>) {
        // The text is installed as the adapter's empty view and is used both after a load and
        // after the last unblock.
        adapter.setEmptyView(TextView(context).apply {
            text = "No blocked accounts"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
        })
    }

    /**
     * The button always reads Unblock. A tap opens a confirm dialog, and on confirm it calls
     * addOrRemoveBlock with false. The row is removed only if that call returns true, and the
     * empty view is set if it was the last row.
     */
    private fun setBlockStatus(followView: TextView, item: BeanUserBlacklist) {
        followView.apply {
            text = "Unblock"
            setTextColor(StringUtils.getColor(R.color.color_E2E2E2))
            setBackgroundResource(R.drawable.global_rectangle_button_color_gradation)

            EventPointUtil.setEvent(followView, "A080303", "userId" to item.userId)
            setOnClickListener {
                val tip = getString(R.string.tip_add_un_blacklist)
                CommonDialogFragment.instance(content = tip, confirmClick = {
                    launchWhenResumed {
                        val cancel = UserModel.addOrRemoveBlock(item.userId, false, mContext)
                        if (cancel) {
                            mAdapter.remove(item)
                            if (mAdapter.data.isEmpty()) {
                                setEmptyPage(mAdapter)
                            }
                        }
                    }
                }).showDialog(this@BlackAccountFragment)
                StatisticHelper.viewOnClick(it)
            }

        }
    }
}
