/*
 * Shows a bottom dialog for one charge reward item: its cover, its name and, when it has an
 * effect, an SVGA animation. initView reads the ChargeGoods back from the arguments and fills the
 * views. It then fetches the effect through CacheImgUtils and plays it in one of two animation
 * views, chosen by isGiftOrGarage. onDismiss stops and clears both views.
 */
package com.branotia.live.fragment

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.branotia.live.R
import com.branotia.live.databinding.DialogFirstChargeItemBinding
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.ChargeGoods
import com.quarenia.common.utils.SVGAUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.glide.CacheImgUtils
import com.quarenia.common.utils.loadImg

/**
 * Build through instance(): it keeps the goods in the arguments, and initView reads them back into
 * mChargeGoods, so a dialog the system recreates still has them.
 */
class FirstChargeItemDialogFragment : BaseDialogFragment() {

    private lateinit var mLayout: DialogFirstChargeItemBinding
    private lateinit var mChargeGoods: ChargeGoods

    /**
     * Only tv_item_ok has an action, but every click is still reported to StatisticHelper.
     */
    private val click: View.OnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.tv_item_ok -> {
                dismiss()
            }
        }

        StatisticHelper.viewOnClick(it)
    }

    companion object {
        /**
         * Puts the goods under the chargeGoods key, which initView reads back.
         */
        fun instance(data: ChargeGoods): FirstChargeItemDialogFragment {
            return FirstChargeItemDialogFragment().apply {
                arguments = bundleOf("chargeGoods" to data)
            }
        }
    }

    override fun getLayoutId(): Int = 0

    override fun getLayoutView(): View {
        mLayout = DialogFirstChargeItemBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        // The cast fails if the key is missing or holds another type.
        mChargeGoods = requireArguments().getSerializable("chargeGoods") as ChargeGoods
        // The shine shows only for gifts or garage items, the same test that picks the animation
        // view below.
        mLayout.ivShine.isVisible = mChargeGoods.isGiftOrGarage()
        mLayout.ivIcon.loadImg(mChargeGoods.cover)
        mLayout.tvItemName.text = mChargeGoods.name
        mLayout.tvItemOk.setOnClickListener(click)

        val giftEffect = mChargeGoods.effect
        if (giftEffect != null) {
            // The callback receives the loaded effect or null; a null result plays nothing and
            // leaves both animation views empty.
            CacheImgUtils.cacheGiftEffect(giftEffect) {
                if (it != null) {
                    // Items that are neither gifts nor garage items play in svga, which SVGAUtil
                    // first resizes from the effect's own video width and height. Gifts and garage
                    // items play in svgaCarGift without any resizing.
                    if (!mChargeGoods.isGiftOrGarage()) {
                        if (mLayout.svga != null) {
                            val videoEntity = it
                            SVGAUtil.resizeSVGAImageViewByWidth(mLayout.svga, videoEntity.videoSize.width, videoEntity.videoSize.height, 90f)
                            mLayout.svga.setVideoItem(it)
                            mLayout.svga.startAnimation(null, false)
                        }
                    } else {
                        if (mLayout.svgaCarGift != null) {
                            mLayout.svgaCarGift.setVideoItem(it)
                            mLayout.svgaCarGift.startAnimation(null, false)
                        }
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Both views are stopped and cleared, whichever one received the effect.
        mLayout.svga.stopAnimation()
        mLayout.svga.clear()
        mLayout.svgaCarGift.stopAnimation()
        mLayout.svgaCarGift.clear()
    }

    override fun getCanceledOnTouchOutside(): Boolean = true

    override fun getDimAmount(): Float = 0f

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getHeight(): Int = ConstraintLayout.LayoutParams.WRAP_CONTENT
}
