/*
 * Binds IUser rows into the item_friend_list layout, with load-more support. convert fills in the
 * name, id, fan count, avatar and frame, then wires the row and follow-button clicks. The
 * constructor's titleType picks which of the two follow-button stylers runs and whether the live
 * badge is shown. A follow tap must pass a login validation before it reaches the one registered
 * OnItemChildClickListener. fansNumberChang is the public helper for updating a row's follow and
 * fans views after a follow change.
 */
package com.branotia.shots.video.module.home.adapter

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.mine.impl.IUser
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid
import com.branotia.shots.video.util.Util
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.FriendTitleType
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.loadAvatar

/**
 * The titleType passed to the constructor decides both how convert styles the follow button and
 * which status fansNumberChang writes.
 */
@Suppress("LeakingThis", "UNCHECKED_CAST")
class ItemFriendListAdapter<T : IUser>(
    private var titleType: FriendTitleType = FriendTitleType.Empty,
    mData: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_friend_list, mData),
    LoadMoreModule {
    /**
     * Only one listener is kept; while it is null, a validated follow tap does nothing.
     */
    private var mListener: OnItemChildClickListener? = null

    /**
     * The fans text set first is overwritten in the search and follow branches below, and the
     * follow button is styled only for the title types that the when handles.
     */
    override fun convert(holder: BaseViewHolder, item: T) {
        getName(holder).text = item.nickname
        getId(holder).text = "TrendoID:${item.hashId}"
        getFans(holder).text = "Followers:${item.convertFansNumber()}"
        getAvatar(holder).loadAvatar(item.avatar)
        // TextUtils.isEmpty is true for both null and "", so either one hides the frame view
        // instead of leaving a recycled row's old frame showing.
        if (!TextUtils.isEmpty(item.avatarFrame)) {
            getAvatarFrame(holder).visibility = View.VISIBLE
            GlideUtils.loadImageNotDefault(
                holder.itemView.context,
                item.avatarFrame,
                getAvatarFrame(holder)
            )
        } else {
            getAvatarFrame(holder).visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            Util.startAuthorPage(holder.itemView.context, item.userId)
            StatisticHelper.viewOnClick(it)
        }
        getFollow(holder).setOnClickListener {
            // The follow action only runs once the login check has passed
            SingleCall.getInstance()
                .addAction {
                    // The position is layoutPosition read at tap time, not bind time, and the
                    // listener gets this row's follow and fans views so it can restyle them.
                    mListener?.onItemFollowClick(
                        holder.layoutPosition,
                        item,
                        getFollow(holder),
                        getFans(holder)
                    )
                }
                .addValid(TripartiteLoginValid(holder.itemView.context))
                .doCall()
            StatisticHelper.viewOnClick(it)
        }
        holder.itemView.setOnClickListener {
            // A live user opens the live page and records event L0503 with their userId; everyone
            // else opens the author page.
            if (item.isLiving) {
                PointEventHelper.insertEvent("L0503", null, false, "userId" to item.userId)
                Util.startLivePage(holder.itemView.context, item.userId, "avatar_in_search")
            } else {
                Util.startAuthorPage(holder.itemView.context, item.userId)
            }
            StatisticHelper.viewOnClick(it)
        }

        // This hides the follow button on the signed-in user's own row; when nobody is signed in,
        // this step leaves the visibility unchanged.
        if (UserModel.getInstance().isLogin) {
            getFollow(holder).visibility =
                if (item.userId == UserModel.getInstance().getUserUid()) View.GONE else View.VISIBLE
        }

        when (titleType) {
            // These lists use setFollowChangeStatus, where statuses 1 and 2 look the same, and
            // show the fans count through the R.string.fans format.
            FriendTitleType.SearchUser, FriendTitleType.MyFollow, FriendTitleType.TaFollow -> {
                setFollowChangeStatus(getFollow(holder), item.followStatus)
                getFans(holder).visibility = View.VISIBLE
                getFans(holder).text = String.format(
                    StringUtils.getString(R.string.fans),
                    item.convertFansNumber()
                )
                // The live loader's drawable must be an AnimationDrawable, or this cast throws.
                if (item.isLiving) {
                    getLayoutLiving(holder).visibility = View.VISIBLE
                    (getLiveLoading(holder).drawable as AnimationDrawable).start()
                } else {
                    getLayoutLiving(holder).visibility = View.GONE
                }
            }

            // Fan lists use setFollowStatus, which gives status 2 its own dou_follow text and
            // shows back_follow for status 0 on MyFans.
            FriendTitleType.MyFans, FriendTitleType.TaFans -> {
                setFollowStatus(getFollow(holder), item.followStatus)
            }

            else -> {}
        }
    }

    /**
     * A null count, or one containing 'w', skips everything, the button included, and a
     * non-numeric count makes toInt throw. For example, fans "12" with isAdd gives "13" and status
     * 2 in MyFans, otherwise 1. Removing from "0" keeps "0" and sets status 0.
     */
    fun fansNumberChang(isAdd: Boolean, fans: String?, followView: TextView, fansView: TextView) {
        if (fans != null && !fans.contains('w')) {
            val num = fans.toInt()
            if (isAdd) {
                fansView.text = "${num + 1}"
                if (titleType == FriendTitleType.MyFans) {
                    setFollowStatus(followView, 2)
                } else {
                    setFollowStatus(followView, 1)
                }
            } else {
                if (num > 0) {
                    fansView.text = "${num - 1}"
                }
                setFollowStatus(followView, 0)
            }
        }
    }

    /**
     * Status 0 shows un_follow on the gradient background, while 1 and 2 both show follow on gray;
     * any other value leaves the view as it was.
     */
    fun setFollowChangeStatus(followView: TextView, status: Int) {
        when (status) {
            0 -> {
                followView.text = StringUtils.getString(R.string.un_follow)
                followView.apply {
                    setBackgroundResource(R.drawable.global_rectangle_button_color_gradation)
                    setTextColor(StringUtils.getColor(R.color.color_E2E2E2))
                }
            }

            1, 2 -> {
                followView.text = StringUtils.getString(R.string.follow)
                followView.apply {
                    setBackgroundResource(R.drawable.rectangle_gray)
                    setTextColor(StringUtils.getColor(R.color.color_E2E2E2))
                }
            }
        }
    }

    /**
     * Unlike setFollowChangeStatus, this separates 2 (dou_follow) from 1 (follow) and, for 0,
     * shows back_follow only when titleType is MyFans; unmatched values leave the view unchanged.
     */
    fun setFollowStatus(followView: TextView, status: Int) {
        when (status) {
            0 -> {
                followView.text = StringUtils.getString(
                    if (titleType == FriendTitleType.MyFans) {
                        R.string.back_follow
                    } else {
                        R.string.un_follow
                    }
                )
                followView.apply {
                    setBackgroundResource(R.drawable.global_rectangle_button_color_gradation)
                    setTextColor(StringUtils.getColor(R.color.color_E2E2E2))
                }
            }

            1 -> {
                followView.text = StringUtils.getString(R.string.follow)
                followView.apply {
                    setBackgroundResource(R.drawable.rectangle_gray)
                    setTextColor(StringUtils.getColor(R.color.color_E2E2E2))
                }
            }

            2 -> {
                followView.text = StringUtils.getString(R.string.dou_follow)
                followView.apply {
                    setBackgroundResource(R.drawable.rectangle_gray)
                    setTextColor(StringUtils.getColor(R.color.color_E2E2E2))
                }
            }
        }
    }

    /**
     * Replaces any earlier listener.
     */
    fun setOnItemChildClick(listener: OnItemChildClickListener) {
        mListener = listener
    }

    /**
     * bean keeps the row's own type, and followView and fansView are that row's bound views, in
     * the form fansNumberChang expects.
     */
    interface OnItemChildClickListener {
        fun <T : IUser> onItemFollowClick(
            position: Int,
            bean: T,
            followView: TextView,
            fansView: TextView
        )
    }

    fun getAvatar(holder: BaseViewHolder): ImageView = holder.getView(R.id.iv_item_friend_list_avatar)

    /**
     * The frame and living lookups use ids from other packages' R classes, which must be present
     * in the item_friend_list layout for these lookups to find their views.
     */
    fun getAvatarFrame(holder: BaseViewHolder): ImageView = holder.getView(com.faceunity.R.id.ivAvatarFrame)

    fun getName(holder: BaseViewHolder): TextView = holder.getView(R.id.tv_item_friend_list_name)

    fun getId(holder: BaseViewHolder): TextView = holder.getView(R.id.tv_item_friend_list_id)

    fun getFans(holder: BaseViewHolder): TextView = holder.getView(R.id.tv_item_friend_list_fans)

    fun getFollow(holder: BaseViewHolder): TextView = holder.getView(R.id.tv_item_friend_list_follow)

    fun getLayoutLiving(holder: BaseViewHolder): LinearLayout =
        holder.getView(com.ct.shots.video.R.id.layoutLiving)

    fun getLiveLoading(holder: BaseViewHolder): ImageView =
        holder.getView(com.ct.shots.video.R.id.liveLoading)
}
