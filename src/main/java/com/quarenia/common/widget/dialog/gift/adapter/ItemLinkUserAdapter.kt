/*
 * Binds linked users into a selectable avatar list, treating the row whose userId equals
 * hostUserId differently. A full bind draws the avatar and the unselected look. A bind with
 * payloads only switches the selected or unselected styling, so selection changes can be pushed
 * without reloading the avatar.
 */
package com.quarenia.common.widget.dialog.gift.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.R
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.utils.loadAvatar

class ItemLinkUserAdapter(
    val hostUserId: String
) : BaseQuickAdapter<LiveLinkInfo, BaseViewHolder>(R.layout.item_link_user), LoadMoreModule {
    /**
     * Empty payloads mean a full rebind through the two-argument convert. Otherwise only the
     * selection styling is applied.
     */
    override fun convert(holder: BaseViewHolder, item: LiveLinkInfo, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            // Only the first payload is read, and it must be an Int. 1 selects the row and any
            // other value deselects it.
            val isSelected = payloads[0] as Int == 1
            setSelected(holder, item, isSelected)
        }
    }

    /**
     * Always resets the background to the unselected ring, so a recycled holder drops any selected
     * look on a full rebind. The host gets a host icon and no index number.
     */
    override fun convert(holder: BaseViewHolder, item: LiveLinkInfo) {
        holder.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
        holder.setBackgroundResource(R.id.bg, R.drawable.shape_cir_44454e_stroke2)
        if (item.userId == hostUserId) {
            holder.setGone(R.id.tv_index, true)
            holder.setImageResource(R.id.iv_selected, R.mipmap.ic_link_gift_unselected_host)
        } else {
            holder.setVisible(R.id.tv_index, true)
            holder.setImageResource(R.id.iv_selected, R.drawable.shape_44454e_oval)
            // linkPosition is shown one-based, so position 0 displays "1".
            holder.setText(R.id.tv_index, (item.linkPosition+1).toString())
        }
    }

    /**
     * The selected state uses the pink gradient background for both host and users. Only the
     * overlay icon differs.
     */
    private fun setSelected(holder: BaseViewHolder, liveLinkInfo: LiveLinkInfo, isSelected: Boolean) {
        // Hides the index up front. Only the unselected non-host branch shows it again, so a
        // selected user shows no number.
        holder.setGone(R.id.tv_index, true)
        if (liveLinkInfo.userId == hostUserId) {
            if (isSelected) {
                holder.setBackgroundResource(R.id.bg, R.drawable.bg_pink_gradient_oval)
                holder.setImageResource(R.id.iv_selected, R.mipmap.ic_link_gift_selected_host)
            } else {
                holder.setBackgroundResource(R.id.bg, R.drawable.shape_cir_44454e_stroke2)
                holder.setImageResource(R.id.iv_selected, R.mipmap.ic_link_gift_unselected_host)
            }
        } else {
            if (isSelected) {
                holder.setBackgroundResource(R.id.bg, R.drawable.bg_pink_gradient_oval)
                holder.setImageResource(R.id.iv_selected, R.mipmap.ic_link_gift_selected_user)
            } else {
                holder.setVisible(R.id.tv_index, true)
                holder.setBackgroundResource(R.id.bg, R.drawable.shape_cir_44454e_stroke2)
                holder.setImageResource(R.id.iv_selected, R.drawable.shape_44454e_oval)
                holder.setText(R.id.tv_index, (liveLinkInfo.linkPosition+1).toString())
            }
        }
    }
}
