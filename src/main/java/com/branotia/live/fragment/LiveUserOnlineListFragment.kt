/*
 * Shows a paged list of live-room users in a RecyclerView that the fragment builds in code instead
 * of inflating a layout. initView sets up the row binder and the load-more listener, and initData
 * starts the first fetch. Both paths go through getUserInfo, which reads and updates the shared
 * pageIndex. Each response refreshes the total shown by the parent, when the parent is a
 * LiveUserRankDialogFragment, and then appends rows or ends paging. Tapping a row shows a tip to
 * the anchor, or posts the tapped user's id on the EventBus for anyone else.
 */
package com.branotia.live.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.branotia.live.R
import com.branotia.live.model.LiveModel
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadImg

import org.greenrobot.eventbus.EventBus

/**
 * 用户在线列表
 */
class LiveUserOnlineListFragment @JvmOverloads constructor(
  private var mOwnerId: String = "",
  private var mLiveId: String = "",
  private var isAnchor: Boolean = false
): BaseFragment() {

  /**
   * One-based page number sent with each request. Load-more raises it before fetching, and a
   * failed later page lowers it back.
   */
  private var pageIndex = 1
  private val pageSize = 15
  private var mAdapter: BaseSimpleAdapter<LiveUserInfo>? = null
  private lateinit var mRoot: RecyclerView

  /**
   * Zero means there is no layout resource; the view comes from getContentLayoutView instead.
   */
  override fun getContentLayoutId(): Int = 0

  override fun getContentLayoutView(): View {
    mRoot = RecyclerView(mContext)
    return mRoot
  }

  @EventAnnotation(
    code = "L020501",
    page = "UserListDialogFragment",
    sb = false
  )
  override fun initView(view: View?) {
    StatisticHelper.eventAnnotation(this, "L020501", "UserListDialogFragment", false)
    val adapter = BaseSimpleAdapter<LiveUserInfo>(R.layout.item_live_user) { holder, item ->
      holder.setText(R.id.tv_name, item.nickname)
      holder.setText(R.id.tv_level, item.level.toString())
      val avatar = holder.getView<ImageView>(R.id.iv_avatar)
      avatar.loadAvatar(item.avatar)
      val img = holder.getView<ImageView>(R.id.iv_level)
      img.loadImg(item.levelIcon)
      val levelGradient = holder.getView<ViewGroup>(R.id.layout_level)
      val gradientDrawable = GradientDrawable()
      gradientDrawable.cornerRadius = UIUtils.dp2px(mContext, 7F).toFloat()
      // With one color or none, the level badge gets only rounded corners and no fill color here,
      // since a gradient needs at least two stops.
      if (item.levelBgColors.size > 1) {
        val colors = item.levelBgColors.map { Color.parseColor(it) }.toIntArray()
        gradientDrawable.colors = colors
      }
      levelGradient.background = gradientDrawable
      holder.itemView.setOnClickListener {
        EventPointUtil.setEvent(
          it,
          "L020502",
          "liveId" to mLiveId, "authorId" to item.userId
        )

        // The anchor cannot open a user's page from this list, so the tap only shows a tip and
        // records the click.
        if (isAnchor == true) {
          ToastUtils.showSmallToast(getString(R.string.live_no_router_tip))
          StatisticHelper.viewOnClick(it)
          return@setOnClickListener
        }
        // Subscribers to BaseActionEvent receive the tapped user's id under the "event_author"
        // action.
        EventBus.getDefault().post(BaseActionEvent("event_author",item.userId))
        StatisticHelper.viewOnClick(it)
      }
    }
    adapter.loadMoreModule.apply {
      setOnLoadMoreListener {
        pageIndex += 1
        getUserInfo()
      }
    }
    mAdapter = adapter
    mRoot.adapter = adapter
    mRoot.layoutManager = LinearLayoutManagerTry(mRoot.context)
  }

  override fun initData() {
    getUserInfo()
  }

  private fun getUserInfo() {
    launchWhenCreated {
      val liveUserList = LiveModel.getLiveUserList(mOwnerId, pageIndex, pageSize)
      // A null first page leaves the list untouched and is not retried. For a later page the index
      // is rolled back, so the next load-more asks for the same page again.
      if (liveUserList == null) {
        if (pageIndex > 1) {
          pageIndex -= 1
          mAdapter?.loadMoreModule?.loadMoreFail()
        }
        return@launchWhenCreated
      }
      (parentFragment as? LiveUserRankDialogFragment)?.updateUserOnlineTitle(liveUserList.total)
      liveUserList.liveUserList?.let {
        mAdapter?.apply {
          // Page 1 replaces the rows already shown, so a fresh first load does not duplicate
          // earlier data.
          if (pageIndex == 1) {
            data.clear()
          }
          addData(it)
          loadMoreModule.loadMoreComplete()
          // A short page means there is nothing more to load. With pageSize 15, a reply of 9 users
          // stops further load-more calls.
          if (it.isEmpty() || it.size < pageSize)
            loadMoreModule.loadMoreEnd()
        }
      }
    }
  }
}
