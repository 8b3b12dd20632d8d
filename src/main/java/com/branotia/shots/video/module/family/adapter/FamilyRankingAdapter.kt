/*
 * Binds family ranking rows: name, member count, intro, cover and frame, a Join/Joined button, and
 * a level icon drawn beside the level text. In full mode a row also shows a horizontal strip of
 * the family's videos. small is fixed at construction and selects a compact mode that hides the
 * button, the video strip and the bottom view, and uses a 5 dp top margin instead of 20 dp. The
 * payload overload redraws only the button from item.join.
 */
package com.branotia.shots.video.module.family.adapter

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.setMargins

class FamilyRankingAdapter(val small: Boolean = false) : BaseQuickAdapter<FamilyBean, BaseViewHolder>(R.layout.item_family_ranking),LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: FamilyBean) {
        holder.setText(R.id.tvName,item.familyName)
        holder.setText(R.id.tvCount,item.memberNums.toString())
        holder.setText(R.id.tvDes,item.introduce)


        // A family's leader gets no button on its row. Other users see Joined when join is 1 and
        // Join for any other value.
        if(item.leader?.userId == UserModel.getInstance().userUid){
            holder.setGone(R.id.tvButton,true)
        }else{
            holder.setVisible(R.id.tvButton,true)
            if(item.join == 1){
                holder.setText(R.id.tvButton,"Joined")
                holder.setBackgroundResource(R.id.tvButton,R.drawable.bg_2e2f49_radius13)
            }else{
                holder.setBackgroundResource(R.id.tvButton,R.drawable.bg_pink_gradient_radius13)
                holder.setText(R.id.tvButton,"Join")
            }
        }

        GlideUtils.loadRoundedCornersFamilyCover(context,item.photoProfile, UIUtils.dp2px(context,4f),holder.getView(R.id.ivCover))
        GlideUtils.loadImageNotDefault(context,item.coverFrame,holder.getView(R.id.ivCoverFrame))
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)

        if(!small){
            holder.itemView.setMargins(0, UIUtils.dp2px(context, 20f),0,0)
            recyclerView.visibility = View.VISIBLE
            // A fresh horizontal adapter is built on every bind. A tap logs an event with the
            // family id, then opens the player with the whole media list, the tapped position and
            // that video's id. An empty or null list hides the strip.
            item.medias?.run {
                if(size > 0){
                    recyclerView.visibility = View.VISIBLE
                    recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
                    val adapter = FamilyRankingVideoAdapter()
                    adapter.setOnItemClickListener { _, view, position ->
                        EventPointUtil.setEvent(view,"F02010",Pair("familyId",item.id))
                        SmallVideoPlayerActivity.go2This(context, this, position, this[position].id, UserPageType.Empty,
                            familyId = item.id)
                    }
                    recyclerView.adapter = adapter
                    adapter.setList(item.medias)

                }else{
                    recyclerView.visibility = View.GONE
                }
            }?:run {
                recyclerView.visibility = View.GONE
            }

            // layoutPosition also counts header rows, so this matches the last data item when one
            // header comes before the data; e.g. with 5 families and one header, the last row sits
            // at position 5.
            if(holder.layoutPosition == data.size){
                holder.setVisible(R.id.bottom,true)
            }else{
                holder.setGone(R.id.bottom,true)
            }
        }else{
            holder.setGone(R.id.tvButton,true)
            holder.itemView.setMargins(0, UIUtils.dp2px(context, 5f),0,0)
            recyclerView.visibility = View.GONE
            holder.setGone(R.id.bottom,true)
        }

        val levelIcon = item.familyLevelIcon
        // The icon URL is stored as a tag before the async load. The callback returns early when
        // the tag has changed, so a row recycled for another family in the meantime keeps that
        // family's icon.
        holder.getView<TextView>(R.id.tvLevel).setTag(R.id.tvLevel, levelIcon)
        Glide.with(context).load(levelIcon).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val tvLevel = holder.getView<TextView>(R.id.tvLevel)
                if (tvLevel.getTag(R.id.tvLevel) != levelIcon) return
                // Bounds are set here because setCompoundDrawables draws the drawable using its
                // bounds.
                resource.bounds = Rect(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                tvLevel.setCompoundDrawables(null,null,resource?: null,null)
            }
        })

    }

    override fun convert(holder: BaseViewHolder, item: FamilyBean, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
            return
        }


             // Only the join state is redrawn on this path. Leader visibility and small mode are
             // not checked again.
             if(item.join == 1){
                holder.setText(R.id.tvButton,"Joined")
                holder.setBackgroundResource(R.id.tvButton,R.drawable.bg_2e2f49_radius13)
            }else{
                holder.setBackgroundResource(R.id.tvButton,R.drawable.bg_pink_gradient_radius13)
                holder.setText(R.id.tvButton,"Join")
            }

    }


}
