/*
 * Binds store products to square grid cells and builds a price line from each product's SKU list;
 * the category id given to the constructor switches both the price unit and the star badge.
 */
package com.branotia.shots.video.module.store.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.store.model.StoreRecordBean
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class StoreListAdapter(val categoryId: Long)
    : BaseQuickAdapter<StoreRecordBean, BaseViewHolder>(R.layout.item_store_list), LoadMoreModule {
    
    override fun convert(holder: BaseViewHolder, item: StoreRecordBean) {
        val params = holder.itemView.layoutParams
        // Two cells share the screen width minus 40dp, so a 1080px screen at density 3 gives (1080
        // - 120) / 2 = 480px, and the height copies the width to make the cell square.
        params.width = (UIUtils.getScreenWidth(context) - UIUtils.dp2px(context, 40f)) / 2
        params.height = params.width
        holder.itemView.layoutParams = params
        
        GlideUtils.loadImage(context, item.cover, holder.getView<ImageView>(R.id.iv_cover), true)
        holder.setText(com.ct.shots.video.R.id.tv_product_name, item.spuName)
        holder.setText(R.id.tv_sell, showDes(item))
        // Category 5 is priced in stars, which matches the unit chosen in showDes.
        if (categoryId == 5L) {
            holder.setVisible(R.id.iv_star_tip, true)
        } else {
            holder.setGone(R.id.iv_star_tip, true)
        }
    }
    
    /**
     * Uses the first SKU whose isDefault is 1, else the first SKU, formatted as price, unit and
     * SKU name, so price 100 gives "100 coins/" plus the name; with no SKUs it returns an empty
     * string.
     */
    private fun showDes(bean: StoreRecordBean): String {
        var sp = ""
        
        var store: String = ""
        for (i in bean.sku.indices) {
            if (bean.sku[i].isDefault == 1) {
                store = bean.sku[i].price.toString() + (if (categoryId == 5L) " stars/" else " coins/") + bean.sku[i].skuName
                break
            }
        }
        if (bean.sku.isNotEmpty()) {
            sp = if (store.isEmpty()) {
                //积分
                bean.sku[0].price.toString() + (if (categoryId == 5L) " stars/" else " coins/") + bean.sku[0].skuName
            } else {
                store
            }
        }
        return sp
    }
    
    
}
