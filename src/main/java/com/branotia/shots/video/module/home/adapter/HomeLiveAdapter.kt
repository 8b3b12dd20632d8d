/*
 * Binds live-stream cards as squares sized for two per row, and takes paging through
 * LoadMoreModule. Each card shows a rounded cover, an optional topic label, the stream and user
 * names, and a live indicator. The indicator's animation and PK badge depend on isLive and
 * linkType. Because cards are recycled, any running indicator animation is stopped before the new
 * state is applied.
 */
package com.branotia.shots.video.module.home.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.quarenia.common.model.LiveBean
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class HomeLiveAdapter : BaseQuickAdapter<LiveBean, BaseViewHolder>(R.layout.item_home_live), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: LiveBean) {
        val layoutParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
        // Half the screen width after 40 dp: a 1080 px screen at density 3 gives (1080 - 120) / 2
        // = 480 px, and the height copies it to make a square.
        layoutParams.width = (UIUtils.getScreenWidth(context) - UIUtils.dp2px(context, 40f)) / 2
        layoutParams.height = layoutParams.width
        holder.itemView.layoutParams = layoutParams

        val ivCover = holder.getView<ImageView>(R.id.iv_cover)
        GlideUtils.loadRoundedCornersImage(
            context,
            item.coverPhoto,
            R.drawable.bg_video_default,
            UIUtils.dp2px(context, 6f),
            ivCover
        )


        // The let block runs only when topicValueResults is non-null and then shows topicName.
        // When topicValueResults is null the block is skipped, the result is null, and the label
        // is hidden below.
        val topicValueResults = item.topicValueResults?.let {
            holder.setVisible(R.id.tv_topic_name,true)
            holder.setText(R.id.tv_topic_name, item.topicName.toString())
        }

        if (topicValueResults == null){
            holder.setGone(R.id.tv_topic_name,true)
        }

        holder.setText(R.id.tv_live_name,item.liveName)

        holder.setText(R.id.tv_user_name,item.nickname)



        // The same ImageView comes back with a recycled card, so its earlier animation may still
        // be running when the card is bound again.
        val mIvLiving = holder.getView<ImageView>(com.ct.shots.video.R.id.liveLoading)

        //如果直播状态ImageView的图片不为空
        if (mIvLiving.drawable != null) {
            //如果显示状态为加载中动画
            if (mIvLiving.drawable is AnimationDrawable) {
                val animationDrawable = mIvLiving.drawable as AnimationDrawable
                //停止播放，为下面状态的动画做准备
                animationDrawable.stop()
            }
        }
        if (item.isLive){
            holder.setVisible(com.ct.shots.video.R.id.layoutLiving,true)
            holder.setText(R.id.tv_online_total,item.onlineTotal)
            // linkType 0 and 2 both show the animated live_loading, and 2 also shows the PK badge;
            // any other value shows the static ic_wanwan with the badge hidden.
            when(item.linkType){
                0->{
                    holder.getView<ImageView>(com.ct.shots.video.R.id.liveLoading).setImageResource(R.drawable.live_loading)
                    // The cast relies on live_loading resolving to an AnimationDrawable once it is
                    // set on the view.
                    val animationDrawable: AnimationDrawable = holder.getView<ImageView>(com.ct.shots.video.R.id.liveLoading).drawable as AnimationDrawable
                    animationDrawable.start()
                    holder.getView<ImageView>(R.id.iv_pk_state).visibility = View.GONE
                }
                2->{
                    holder.getView<ImageView>(com.ct.shots.video.R.id.liveLoading).setImageResource(R.drawable.live_loading)
                    val animationDrawable: AnimationDrawable = holder.getView<ImageView>(com.ct.shots.video.R.id.liveLoading).drawable as AnimationDrawable
                    animationDrawable.start()
                    holder.getView<ImageView>(R.id.iv_pk_state).visibility = View.VISIBLE
                }
                else->{
                    holder.getView<ImageView>(com.ct.shots.video.R.id.liveLoading).setImageResource(R.mipmap.ic_wanwan)
                    holder.getView<ImageView>(R.id.iv_pk_state).visibility = View.GONE
                }
            }
        }else{
            // Cards that are not live hide both the live layout and the PK badge, so a recycled
            // card does not keep them from a live stream.
            holder.setGone(com.ct.shots.video.R.id.layoutLiving,true)
            holder.setGone(R.id.iv_pk_state,true)
        }
    }
}
