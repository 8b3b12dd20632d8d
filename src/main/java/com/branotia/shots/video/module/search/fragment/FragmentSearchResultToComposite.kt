/*
 * Shows the combined search results page: one search request fills four sections (users, a single
 * hashtag, a single family and a two-column video grid), and each section is shown or hidden by
 * whether its part of the result has data. getContentLayoutView must run before initView, since it
 * inflates the binding and its include layouts, and initView builds the adapters that the section
 * handlers later fill. searchContent keeps the last keyword in mKeyword and skips repeats, so
 * onRetryAction clears it to force a new request. Follow and join taps change the shown bean in
 * place only after the request reports success.
 */
package com.branotia.shots.video.module.search.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentSearchResultCompositeBinding
import com.branotia.shots.video.databinding.ItemSearchResultFamilyBinding
import com.branotia.shots.video.databinding.ItemSearchResultHashtagBinding
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity
import com.branotia.shots.video.module.family.model.FamilyModel
import com.branotia.shots.video.module.home.adapter.ItemFriendListAdapter
import com.branotia.shots.video.module.mine.impl.IUser
import com.branotia.shots.video.module.search.SearchModel
import com.branotia.shots.video.module.search.bean.BeanSearchFamily
import com.branotia.shots.video.module.search.bean.BeanSearchHashtag
import com.branotia.shots.video.module.search.bean.BeanSearchUsers
import com.branotia.shots.video.module.search.bean.ISearchResult
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isEmptyOrNull
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.model.UserVideoInfo
import com.quarenia.common.network.model.AuthorModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.FriendTitleType
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.launchWhenResumed
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadCornersImg
import com.quarenia.common.utils.loadPortraitVideoCover
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class FragmentSearchResultToComposite : BaseFragment(), ISearchResult {

    /*********************************Composite***********************/
    private lateinit var mLayout: FragmentSearchResultCompositeBinding
    private lateinit var mVideoAdapter: BaseSimpleAdapter<UserVideoInfo>
    /**
     * Assigned only in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mUserAdapter: ItemFriendListAdapter<BeanSearchUsers>

    /**
     * Starts empty, so a first call of searchContent with an empty keyword matches it and returns
     * before the empty layout is shown.
     */
    private var mKeyword = ""

    private lateinit var mFamilyLayout: ItemSearchResultFamilyBinding
    private lateinit var mHashtagLayout: ItemSearchResultHashtagBinding

    /**
     * Toggles following for a user row; the outcome is written back into the same bean and that
     * row is redrawn.
     */
    private val mUserItemClickListener =
            object : ItemFriendListAdapter.OnItemChildClickListener {
                override fun <T : IUser> onItemFollowClick(
                    position: Int,
                    bean: T,
                    followView: TextView,
                    fansView: TextView,
                ) {
                    launchWhenResumed {
                        // Status 0 is treated as not following and becomes 1 after a follow; 1 and
                        // 2 both go through cancel and become 0, e.g. a bean with status 2 ends at
                        // 0 when the cancel succeeds.
                        when (bean.followStatus) {
                            0 -> {
                                // The self check runs before any request, so following your own
                                // account never reaches the network.
                                if (bean.userId == UserModel.getInstance().userUid) {
                                    ToastUtils.showSmallToast("Can't follow on yourself")
                                    return@launchWhenResumed
                                }
                                val result = AuthorModel.requestFollow(
                                        followView.context,
                                        bean.userId,
                                        "list_search_composite"
                                )
                                // On a false result the bean and row stay as they were, so the
                                // button keeps its old state.
                                if (result) {
                                    bean.fansNumPlus()
                                    bean.followStatus = 1
                                    // Uses the position captured when the tap happened; if the
                                    // list was replaced meanwhile, a different row may be redrawn.
                                    mUserAdapter.notifyItemChanged(position)
                                }
                            }


                            1,
                            2,
                            -> {
                                val cancelResult = AuthorModel.requestCancelFollow(bean.userId)
                                if (cancelResult) {
                                    bean.fansNumMinus()
                                    bean.followStatus = 0
                                    mUserAdapter.notifyItemChanged(position)
                                }
                            }
                        }
                    }


                }
            }


    override fun getContentLayoutView(): View {
        mLayout = FragmentSearchResultCompositeBinding.inflate(layoutInflater)
        // The include bindings are kept in fields so that handleFamily, handleHashTag and
        // joinOrOutFamily can reach their views directly.
        mFamilyLayout = mLayout.includeFamily
        mHashtagLayout = mLayout.includeHashtag
        return mLayout.root
    }

    override fun onRetryAction(view: View?) {
        // Reset the cached keyword so the repeated search is not skipped
        val keyword = mKeyword
        mKeyword = ""
        // If mKeyword was already empty, this passes an empty keyword that equals the reset value,
        // so searchContent returns at its first check and nothing is redrawn.
        searchContent(keyword)
    }

    override fun initView(rootView: View?) {
        // This page has no paging: refresh and load more are off, and only the overscroll drag
        // effect stays on.
        mLayout.refreshView.setEnableRefresh(false)
        mLayout.refreshView.setEnableLoadMore(false)
        mLayout.refreshView.setEnableOverScrollDrag(true)


        initClick()
        mUserAdapter = ItemFriendListAdapter(FriendTitleType.SearchUser)
        mUserAdapter.setOnItemChildClick(mUserItemClickListener)
        // Each video cell shows cover, avatar, name and collected count, and opens the player with
        // the whole adapter list.
        mVideoAdapter = BaseSimpleAdapter<UserVideoInfo>(R.layout.item_search_result_video) { holder, item ->

            holder.getView<ImageView>(R.id.iv_video_cover).loadPortraitVideoCover(
                    StringUtils.getCoverImage(null, item.url),
                    dp2px(3f)
            )

            holder.getView<ImageView>(R.id.cir_video_avatar)
                    .loadAvatar(item.avatar)

            holder.setText(R.id.tv_video_name, item.nickname)

            holder.setText(
                    R.id.tv_video_like_num,
                    item.convertCollectedNumber
            )
            holder.itemView.setOnClickListener {
                // The player gets the full list with the tapped layoutPosition and item id, so it
                // can start at the tapped video and move between the others.
                SmallVideoPlayerActivity.go2This(
                        mContext,
                        mVideoAdapter.data as ArrayList<UserVideoInfo>,
                        holder.layoutPosition,
                        item.id,
                        UserPageType.Empty,
                )
                StatisticHelper.viewOnClick(it)
            }
        }


        val uLayoutManager = LinearLayoutManagerTry(mLayout.recyclerUser.context)
        with(mLayout.recyclerUser) {
            layoutManager = uLayoutManager
            adapter = mUserAdapter
        }
        // Two columns with a 5dp gap from GridSpacingItemDecoration; the third argument is passed
        // as false.
        val vLayoutManager = GridLayoutManager(mLayout.recycler.context, 2)
        with(mLayout.recycler) {
            layoutManager = vLayoutManager
            val ss_dp_5_5 = dp2px(5f)
            addItemDecoration(GridSpacingItemDecoration(2, ss_dp_5_5, false))
            adapter = mVideoAdapter
        }
    }

    /**
     * Each "look more" button only posts its section name and does not change anything on this
     * page.
     */
    private fun initClick() {
        mLayout.lookMoreUser.setOnClickListener {
            lookMore("Users")
            StatisticHelper.viewOnClick(it)
        }
        mLayout.lookMoreFamily.setOnClickListener {
            lookMore("Family")
            StatisticHelper.viewOnClick(it)
        }
        mLayout.lookMoreVideo.setOnClickListener {
            lookMore("Videos")
            StatisticHelper.viewOnClick(it)
        }
        mLayout.lookMoreHashtag.setOnClickListener {
            lookMore("Hashtags")
            StatisticHelper.viewOnClick(it)
        }
    }

    override fun searchContent(keyword: String, isLoadMore: Boolean) {
        // Repeating the same keyword does nothing, e.g. "cat" followed by "cat" sends one request;
        // a retry must clear mKeyword first.
        if (keyword == mKeyword) return
        // The keyword is stored before the empty check, so after an empty search the next
        // non-empty keyword is always treated as new.
        mKeyword = keyword
        if (keyword.isEmptyOrNull()) {
            getUIManager().showEmptyLayout()
            return
        }

        // The request runs in the fragment's lifecycleScope, and the views are updated there once
        // it returns.
        lifecycleScope.launch {

            val resultBean = SearchModel.searchToAll(context, mKeyword)
            // A null result counts as a failure rather than an empty search.
            resultBean ?: run {
                handleError()
                return@launch
            }
            // The empty layout is shown only when all four parts are missing; family and tags are
            // checked for null, while the users and media lists also count as missing when empty.
            if (resultBean.esFamily == null && resultBean.esTags == null && resultBean.usersEsList.isNullOrEmpty() && resultBean.esMediaList.isNullOrEmpty()) {
                getUIManager().showEmptyLayout()
                return@launch
            }
            // The normal layout is restored first, and then each handler shows or hides its own
            // section independently.
            getUIManager().restoreLayout()
            handleUser(resultBean.usersEsList)
            handleHashTag(resultBean.esTags)
            handleFamily(resultBean.esFamily)
            handleVideo(resultBean.esMediaList)
        }


    }

    /*********************************Composite***********************/

    /**
     * 点击"查看更多"
     */
    private fun lookMore(type: String) {
        // The section name travels in a BaseActionEvent tagged "event_lookMore" on the default
        // EventBus, for whichever subscriber handles that event.
        EventBus.getDefault().post(BaseActionEvent("event_lookMore", type))
    }

    /**
     * A failed request shows the network error layout for a logged-in user and the not-logged-in
     * layout otherwise.
     */
    private fun handleError() {
        if (UserModel.getInstance().isLogin) {
            getUIManager().showNetworkErrorLayout()
        } else {
            getUIManager().showNotLoginLayout()
        }
    }

    /**
     * Hashtag
     */
    private fun handleHashTag(esTags: BeanSearchHashtag?) {
        // With no hashtag, the title, "look more", divider and card are all hidden, so no blank
        // section remains.
        esTags ?: run {
            mLayout.titleHashtag.visibility = View.GONE
            mLayout.lookMoreHashtag.visibility = View.GONE
            mLayout.viewSplitHashtag.visibility = View.GONE
            mHashtagLayout.root.visibility = View.GONE
            return
        }
        // These are set back to visible because an earlier search may have hidden them.
        mLayout.apply {
            titleHashtag.visibility = View.VISIBLE
            lookMoreHashtag.visibility = View.VISIBLE
            viewSplitHashtag.visibility = View.VISIBLE
        }
        with(mHashtagLayout) {
            root.visibility = View.VISIBLE
            tvItemSearchHashtagName.text = esTags.name
            tvItemSearchHashtagLike.text = esTags.convertLikeNum()
            tvItemSearchHashtagViews.text = esTags.convertMenberNum()
            ivItemSearchHashtagCover.loadCornersImg(esTags.coverImage, com.branotia.shots.video.R.mipmap.img_default_tag, radius = dp2px(10f))
            root.setOnClickListener {
                // The topic page is opened by the hashtag's name, not by an id.
                Util.startToTopicPage(esTags.name)
                StatisticHelper.viewOnClick(it)
            }
        }
    }

    /**
     * family
     */
    private fun handleFamily(esFamily: BeanSearchFamily?) {
        // Hides the whole family section when there is no family, in the same way as the hashtag
        // section.
        esFamily ?: run {
            mLayout.titleFamily.visibility = View.GONE
            mLayout.lookMoreFamily.visibility = View.GONE
            mLayout.viewSplitFamily.visibility = View.GONE
            mFamilyLayout.root.visibility = View.GONE
            return
        }
        mLayout.apply {
            titleFamily.visibility = View.VISIBLE
            lookMoreFamily.visibility = View.VISIBLE
            viewSplitFamily.visibility = View.VISIBLE
        }
        with(mFamilyLayout) {
            root.visibility = View.VISIBLE
            tvItemSearchFamilyName.text = esFamily.familyName
            tvItemSearchFamilyJoin.text = esFamily.joinStatus
            tvItemSearchFamilyNum.text = esFamily.convertMemberNum()
            ivItemSearchFamilyCover.loadCornersImg(esFamily.photoProfile, com.branotia.shots.video.R.drawable.bg_family_default, radius = dp2px(5f))
            // The button background follows isJoin, and joinOrOutFamily repeats this after a
            // change so both code paths look the same.
            tvItemSearchFamilyJoin.setBackgroundResource(if (esFamily.isJoin) R.drawable.bg_transparent_border_white_radius27 else R.drawable.bg_pink_gradient_radius27)
            tvItemSearchFamilyJoin.setOnClickListener {
                // The join or leave request is passed to Util.loginInterceptor with the fragment's
                // context rather than called directly.
                Util.loginInterceptor(context) {
                    joinOrOutFamily(esFamily)
                }
                StatisticHelper.viewOnClick(it)
            }
            root.setOnClickListener {
                RouteUtils.goToActivity(context, FamilyDetailsActivity::class.java, bundleOf("familyId" to esFamily.id))
                StatisticHelper.viewOnClick(it)
            }
        }
    }

    /**
     * Sends the item's current status and id; only on success does it flip the bean with
     * updateJoinStatus and then redraw the button text and background from the new state.
     */
    fun joinOrOutFamily(item: BeanSearchFamily) {
        launchWhenResumed {
            val resultCan = FamilyModel.joinOrExitToFamily(mContext, item.status, item.id)
            if (resultCan) {
                item.updateJoinStatus()
                mFamilyLayout.tvItemSearchFamilyJoin.text = item.joinStatus
                mFamilyLayout.tvItemSearchFamilyJoin.setBackgroundResource(if (item.isJoin) R.drawable.bg_transparent_border_white_radius27 else R.drawable.bg_pink_gradient_radius27)
            }
        }

    }


    /**
     * 用户
     */
    private fun handleUser(usersEsList: List<BeanSearchUsers>?) {
        // A null or empty list hides the user title, "look more", list and divider together.
        if (usersEsList.isNullOrEmpty()) {
            mLayout.titleUser.visibility = View.GONE
            mLayout.lookMoreUser.visibility = View.GONE
            mLayout.recyclerUser.visibility = View.GONE
            mLayout.viewSplitUser.visibility = View.GONE
        } else {
            mLayout.titleUser.visibility = View.VISIBLE
            mLayout.lookMoreUser.visibility = View.VISIBLE
            mLayout.recyclerUser.visibility = View.VISIBLE
            mLayout.viewSplitUser.visibility = View.VISIBLE
            // The adapter gets a mutable copy, so changes the adapter makes don't touch the
            // caller's list.
            mUserAdapter.setNewInstance(usersEsList.toMutableList())
        }
    }

    /**
     * 视频
     */
    private fun handleVideo(list: List<UserVideoInfo>?) {
        // Only the title and "look more" follow the list; the grid itself stays visible and simply
        // shows no items when the list is empty.
        if (list.isNullOrEmpty()) {
            mLayout.titleVideo.visibility = View.GONE
            mLayout.lookMoreVideo.visibility = View.GONE
        } else {
            mLayout.titleVideo.visibility = View.VISIBLE
            mLayout.lookMoreVideo.visibility = View.VISIBLE
        }
        // A null list is passed through as null, which clears the grid when a new search has no
        // videos.
        mVideoAdapter.setNewInstance(list?.toMutableList())
    }

    /**
     * The view comes from getContentLayoutView, so no layout id is given here.
     */
    override fun getContentLayoutId(): Int = 0

    override fun initData() {}
}
