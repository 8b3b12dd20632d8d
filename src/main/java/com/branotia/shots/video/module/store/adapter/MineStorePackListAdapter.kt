/*
 * Binds one owned virtual-goods pack to a list row, picking background, labels, button and expiry
 * text from the bean's flags. convert first marks the pack in use, then styles the row as a gift
 * or a renewable item, then builds an expiry description that selects one of three states:
 * expired, waiting for activation, or normal. The expiry text view is written several times, and
 * the last write is what shows. Each state also writes a flag back into the bean's isShow field
 * during binding.
 */
package com.branotia.shots.video.module.store.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.store.model.VirtualStoreBean
import com.donkingliang.imageselector.utils.DateUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

import org.joda.time.DateTime

class MineStorePackListAdapter : BaseQuickAdapter<VirtualStoreBean, BaseViewHolder>(R.layout.item_mine_store_pack), LoadMoreModule {
    
    /**
     * Holders are recycled, so each branch sets visibility and backgrounds for both outcomes;
     * dropping an else would let a row keep the previous item's look.
     */
    override fun convert(holder: BaseViewHolder, item: VirtualStoreBean) {
        // isCurrent equal to 1 marks the pack in use with the highlighted background and label;
        // any other value gets the plain style.
        if (item.isCurrent == 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_store_mine_pack_choose_radius_8)
            holder.setVisible(R.id.tv_in_decoration, true)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_store_mine_pack_radius_8)
            holder.setVisible(R.id.tv_in_decoration, false)
            
        }
        
        
        GlideUtils.loadRoundedCornersImage(
            context,
            item.cover,
            R.drawable.bg_video_default,
            UIUtils.dp2px(context, 8f),
            holder.getView<ImageView>(com.ct.shots.video.R.id.iv_product)
        )
        
        // Gift rows add the quantity after the title, so title T with quantity 3 shows "T x3", and
        // they never show the star badge.
        if (item.type == "GIFT") {
            holder.setText(com.ct.shots.video.R.id.tv_btn_renew, "To Use")
            holder.setBackgroundResource(com.ct.shots.video.R.id.tv_btn_renew, R.drawable.bg_707076_btn_radius_3)
            holder.setText(com.ct.shots.video.R.id.tv_product_name, item.title + " x" + item.quantity)
            holder.setGone(R.id.iv_star_tip, true)
        } else {
            holder.setText(com.ct.shots.video.R.id.tv_btn_renew, "Renew")
            holder.setBackgroundResource(com.ct.shots.video.R.id.tv_btn_renew, R.drawable.bg_share_store_btn_radius_5)
            holder.setText(com.ct.shots.video.R.id.tv_product_name, item.title)
            if (item.isStar()) {
                holder.setVisible(R.id.iv_star_tip, true)
            } else {
                holder.setGone(R.id.iv_star_tip, true)
            }
        }
        
        // The text set here survives only when the activation branch below finds notUsedDayTime
        // empty; the expired and normal branches overwrite it.
        if (item.isPermanent == 1) {
            //永久有效
            holder.setText(com.ct.shots.video.R.id.tv_expiry_time, "Permanent")
        } else if (item.expirationTime.isNullOrEmpty()) {
            holder.setText(com.ct.shots.video.R.id.tv_expiry_time, "Permanent")
        } else {
            // Replacing the space with T turns a date-space-time value into the ISO form that
            // Joda's DateTime string constructor parses; a value in another shape makes the
            // constructor throw.
            holder.setText(com.ct.shots.video.R.id.tv_expiry_time, "Expired in " + DateTime(item.expirationTime.replace(" ", "T")).toString("yyyy-MM-dd HH:mm"))
        }
        
        // A permanent or missing expiry gives "Permanent", a set expiry with remainingTime above
        // zero gives the formatted date, and a set expiry with remainingTime zero or less gives
        // "expired".
        val desc = if (item.isPermanent == 1) {
            //永久有效
            "Permanent"
        } else if (item.expirationTime.isNullOrEmpty()) {
            "Permanent"
        } else if (!TextUtils.isEmpty(item.expirationTime) && item.remainingTime > 0) {
            DateUtils.betweenDaysAndHour(item.expirationTime)
            "Expires on\n" + DateTime(item.expirationTime.replace(" ", "T")).toString("yyyy-MM-dd HH:mm")
        } else {
            "expired"
        }
        
        
        // The match is case-sensitive, so "Expires on ..." does not match and only the "expired"
        // result reaches this block.
        if (desc.isNotEmpty() && desc.contains("expired")) {
            // isShow ends as 0 for expired and not-yet-activated packs and 1 for normal ones.
            item.isShow = 0
            //过期点击再来一份
            holder.setVisible(R.id.cl_expired_view, true)
            holder.setVisible(com.ct.shots.video.R.id.tv_btn_renew, false)
            holder.setVisible(R.id.dash_line, false)
            holder.setBackgroundResource(R.id.cl_product_view, R.drawable.bg_store_product_radius_4)
            holder.setBackgroundResource(R.id.cl_normal_view, 0)
            holder.setText(com.ct.shots.video.R.id.tv_expiry_time, "Click Renew to get it back!")
            holder.getView<TextView>(com.ct.shots.video.R.id.tv_expiry_time).isEnabled = false
        } else {
            holder.setVisible(R.id.cl_expired_view, false)
            holder.setVisible(com.ct.shots.video.R.id.tv_btn_renew, true)
            holder.setVisible(R.id.dash_line, true)
            holder.setBackgroundResource(R.id.cl_product_view, 0)
            holder.setBackgroundResource(R.id.cl_normal_view, R.drawable.bg_white_radius8_op15)
            holder.setText(com.ct.shots.video.R.id.tv_btn_renew, "Renew")
            holder.setBackgroundResource(com.ct.shots.video.R.id.tv_btn_renew, R.drawable.bg_share_store_btn_radius_5)
            // Only non-gift packs with isActivate 0 wait for activation; gifts always fall through
            // to the normal branch.
            if (item.type != "GIFT" && item.isActivate == 0) {
                item.isShow = 0
                // 待激活
                holder.setText(com.ct.shots.video.R.id.tv_btn_renew, "Activate")
                holder.setBackgroundResource(com.ct.shots.video.R.id.tv_btn_renew, R.drawable.bg_yellow_store_product_radius_4)
                if (!TextUtils.isEmpty(item.notUsedDayTime)) {
                    holder.setText(com.ct.shots.video.R.id.tv_expiry_time, item.notUsedDayTime)
                }
                
            } else {
                item.isShow = 1
                //普通
                holder.getView<TextView>(com.ct.shots.video.R.id.tv_product_name).setCompoundDrawables(null, null, null, null)
                holder.getView<TextView>(com.ct.shots.video.R.id.tv_expiry_time).setCompoundDrawables(null, null, null, null)
                // In the normal state the expiry line shows desc, such as "Permanent" or "Expires
                // on" with the date on a second line.
                holder.setText(com.ct.shots.video.R.id.tv_expiry_time, desc)
                holder.setTextColor(com.ct.shots.video.R.id.tv_expiry_time, ContextCompat.getColor(context, R.color.colorWhite60))
                holder.getView<TextView>(com.ct.shots.video.R.id.tv_expiry_time).isEnabled = false
            }
        }
        
        
    }
    
}
