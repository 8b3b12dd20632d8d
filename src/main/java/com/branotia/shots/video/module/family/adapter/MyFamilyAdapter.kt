/*
 * Binds each FamilyBean to a family row: name, member count, introduction, rounded cover, an
 * optional cover frame, and a level icon drawn to the right of the level text. The join button is
 * hidden when the viewer leads the family or owns the list; otherwise it shows the joined or
 * unjoined look. A bind with a non-empty payload list redraws only that button. Callers can flip
 * item.join and notify with a payload without reloading any image.
 */
package com.branotia.shots.video.module.family.adapter

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

/**
 * 我创建|我加入的家族列表
 */
class MyFamilyAdapter(val userId: String, val type: Int) :
    BaseQuickAdapter<FamilyBean, BaseViewHolder>(R.layout.item_my_family), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: FamilyBean) {
        holder.setText(R.id.tvName, item.familyName)
        holder.setText(R.id.tvCount, item.memberNums.toString())
        holder.setText(R.id.tvDes, item.introduce)

        val leader = item.leader
        // Both checks compare against the signed-in uid. The first matches when the viewer leads
        // this family. The second matches when the list belongs to the viewer.
        if (leader?.userId == UserModel.getInstance().userUid || userId == UserModel.getInstance().userUid) {
            holder.setGone(R.id.tvButton, true)
        } else {
            //状态：0未加入1已加入
            holder.setVisible(R.id.tvButton, true)

            // Only 1 counts as joined. Every other value, including 0, gets the pink "Join" style.
            if (item.join == 1) {
                holder.setText(R.id.tvButton, "Joined")
                holder.setBackgroundResource(R.id.tvButton, R.drawable.bg_2e2f49_radius13)
            } else {
                holder.setBackgroundResource(R.id.tvButton, R.drawable.bg_pink_gradient_radius13)
                holder.setText(R.id.tvButton, "Join")
            }
        }

        // The reviewing marker needs all three conditions. For example, a type 1 list (the
        // created-family list) that belongs to the viewer, with a family whose status is 0, shows
        // it.
        if (type == 1 && item.status == 0 && userId == UserModel.getInstance().userUid) {
            holder.setVisible(R.id.ivReviewing, true)
        } else {
            holder.setGone(R.id.ivReviewing, true)
        }

        GlideUtils.loadRoundedCornersFamilyCover(
            context,
            item.photoProfile,
            UIUtils.dp2px(context, 4f),
            holder.getView(R.id.ivCover)
        )

        // TextUtils.isEmpty treats null and "" the same, so either value takes the clearing
        // branch.
        if (!TextUtils.isEmpty(item.coverFrame)) {
            GlideUtils.loadImageNotDefault(
                context,
                item.coverFrame,
                holder.getView(R.id.ivCoverFrame)
            )
        } else {
            // Clearing both the pending Glide request and the drawable stops a recycled row from
            // keeping or later receiving the previous item's frame.
            Glide.with(context).clear(holder.getView<ImageView>(R.id.ivCoverFrame))
            holder.setImageDrawable(R.id.ivCoverFrame, null)
        }

        val tvLevel = holder.getView<TextView>(R.id.tvLevel)
        // The tag records which icon URL this row currently expects. The async callback below
        // compares against it, so a late load for an item the view no longer shows is dropped.
        tvLevel.tag = item.familyLevelIcon
        // Removes the previous row's icon so it does not show while the new one loads.
        tvLevel.setCompoundDrawables(null, null, null, null)
        Glide.with(this.context).load(item.familyLevelIcon).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                if (tvLevel.tag != item.familyLevelIcon) return
                // setCompoundDrawables draws nothing unless the drawable has bounds, so its
                // intrinsic size is used.
                resource.setBounds(
                    Rect(
                        0,
                        0,
                        resource.intrinsicWidth,
                        resource.intrinsicHeight
                    )
                )
                holder.getView<TextView>(R.id.tvLevel)
                    .setCompoundDrawables(null, null, resource, null)
            }
        })
    }

    /**
     * An empty payload list means a full bind. Any payload, such as the join value
     * CreateFamilyFragment sends, updates only the button text and background.
     */
    override fun convert(holder: BaseViewHolder, item: FamilyBean, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            //状态：0未加入1已加入
            if (item.join == 1) {
                holder.setText(R.id.tvButton, "Joined")
                holder.setBackgroundResource(R.id.tvButton, R.drawable.bg_2e2f49_radius13)
            } else {
                holder.setBackgroundResource(R.id.tvButton, R.drawable.bg_pink_gradient_radius13)
                holder.setText(R.id.tvButton, "Join")
            }
        }
    }
}
