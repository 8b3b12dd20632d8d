/*
 * Binds family member rows: nickname, level badge, owner badge, family rank tag, avatar and frame,
 * plus a follow button whose look depends on follow status. type is fixed at construction and
 * picks the list mode, and only mode 2 shows the follow button. The payload overload of convert
 * redraws just the follow button. It and the full bind both go through setFollowUI, so both paths
 * draw the same states.
 */
package com.branotia.shots.video.module.family.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.shots.video.R
import com.quarenia.common.model.BeanMyFollowOrMyFansList
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils

class FamilyMemberAdapter(val type: Int) : BaseQuickAdapter<BeanMyFollowOrMyFansList, BaseViewHolder>(R.layout.item_family_member),LoadMoreModule {

    /**
     * These values are compared against adminTag in convert. The type check in convert uses the
     * literal 2, which equals MEMBER_LIST.
     */
    companion object {
        const val ADMIN_LIST = 1
        const val MEMBER_LIST = 2
    }

    override fun convert(holder: BaseViewHolder, item: BeanMyFollowOrMyFansList) {
        holder.setText(R.id.tvName,item.nickname)

        val levelBgColors =item.levelBgColors
        // The level badge needs a color list and an icon. levelBgColors is read at indexes 0 and
        // 1, so it must hold at least two colors that Color.parseColor can read. The else branch
        // clears the background and icon so a recycled row drops the previous member's badge.
        if(levelBgColors != null && !TextUtils.isEmpty(item.level_icon)){
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT, intArrayOf(
                    Color.parseColor(levelBgColors[0]),
                    Color.parseColor(levelBgColors[1])
                )
            )
            gradientDrawable.cornerRadius = UIUtils.dp2px(context, 7f).toFloat()
            val layoutLevel: ConstraintLayout = holder.getView(R.id.layoutLevel)
            val ivLevel = holder.getView<ImageView>(R.id.ivLevel)
            layoutLevel.background = gradientDrawable
            GlideUtils.loadImage(context, item.level_icon, ivLevel)
        }else{
            holder.getView<ConstraintLayout>(R.id.layoutLevel).background = null
            holder.setImageDrawable(R.id.ivLevel, null)
        }

        // adminTag 1 shows the "Owner" badge. Any other value, 2 included,
        // hides it.
        when(item.adminTag){
            ADMIN_LIST ->{
                holder.setVisible(R.id.layoutFamilyAdmin,true)
                holder.setImageResource(R.id.ivFamilyAdmin,R.mipmap.ic_family_patriarch)
                holder.setBackgroundResource(R.id.layoutFamilyAdmin,R.drawable.bg_family_admin)
                holder.setText(R.id.tvFamilyAdmin,"Owner")
            }
            MEMBER_LIST ->{
                holder.setGone(R.id.layoutFamilyAdmin,true)
            }
            else ->{
                holder.setGone(R.id.layoutFamilyAdmin,true)
            }
        }


        // The follow button is hidden on the row whose userId equals the signed-in user's id, so
        // users never get a follow button for themselves.
        if(type == 2){
            holder.setVisible(R.id.tvFollow,true)
            if(item.userId == UserModel.getInstance().userUid){
                holder.setGone(R.id.tvFollow,true)
            }else{
                holder.setVisible(R.id.tvFollow,true)
                setFollowUI(item.followStatus.toString(),holder.getView(R.id.tvFollow))
            }
        }else{
            holder.setGone(R.id.tvFollow,true)
        }

        holder.setText(R.id.tvLevel,"Lv" + item.level.toString())


        // familyTag 0 hides the rank tag, 1 shows Star and 9 shows Founder. Any other value leaves
        // the tag as the row's earlier binding set it.
        when(item.familyTag){
            0 ->{
                holder.setGone(R.id.layoutFamilyLevel,true)
            }
            1 ->{
                holder.setVisible(R.id.layoutFamilyLevel,true)
                holder.setBackgroundResource(R.id.layoutFamilyLevel,R.drawable.bg_family_star)
                holder.setText(R.id.tvFamilyLevel,"Star")
                holder.setImageResource(R.id.ivFamilyLevel,R.mipmap.ic_family_star)
            }
            9 ->{
                holder.setVisible(R.id.layoutFamilyLevel,true)
                holder.setBackgroundResource(R.id.layoutFamilyLevel,R.drawable.bg_family_leader)
                holder.setText(R.id.tvFamilyLevel,"Founder")
                holder.setImageResource(R.id.ivFamilyLevel,R.mipmap.ic_family_patriarch)
            }
        }

        GlideUtils.loadAvatar(item.avatar,holder.getView(R.id.ivAvatar))
        GlideUtils.loadImageNotDefault(context,item.avatar_frame,holder.getView(R.id.ivAvatarFrame))
    }


    /**
     * Partial rebind: the first payload is taken as the new follow status, e.g. "1". It is parsed
     * with toInt, so it must be numeric. The value is stored on the item so that a later full bind
     * draws the same state. Empty payloads fall back to the full convert.
     */
    override fun convert(holder: BaseViewHolder, item: BeanMyFollowOrMyFansList, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
            return
        }

        val status = payloads.get(0).toString()
        item.followStatus =status.toInt()
        val tvFollow: TextView = holder.getView(R.id.tvFollow)
        setFollowUI(status,tvFollow)
    }

    private fun setFollowUI(status: String?, textView: TextView) {
        // "0" and the pair "1", "2" are the only handled statuses. Any other string leaves the
        // button's text and background unchanged.
        when (status) {
            "0" -> {
                textView.setText(context?.resources?.getString(R.string.un_follow))
                textView.setBackgroundResource(R.drawable.global_rectangle_button_color_gradation)
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_E2E2E2))
            }
            "1", "2" -> {
                textView.setText(context?.resources?.getString(R.string.follow))
                textView.setBackgroundResource(R.drawable.rectangle_gray)
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_E2E2E2))
            }
        }
    }
}
