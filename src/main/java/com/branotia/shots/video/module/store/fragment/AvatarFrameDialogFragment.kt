/*
 * Shows a bottom dialog where the user picks one of up to four avatar-frame SKUs, sees its price
 * and their coin balance, and buys it. The `instance` factory fills the title and SKU list before
 * the view exists. `initView` binds one radio button per SKU and selects the default through
 * `setDefaultItem`, which sets `price` and `mSkuId`. It also loads the balance and plays the first
 * SKU's animation. The make button compares the balance with `price` and then either purchases or
 * opens PayActivity, while an "update_coin" EventBus event reloads the balance.
 */
package com.branotia.shots.video.module.store.fragment

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogFragmentAvatarFrameBinding
import com.branotia.shots.video.module.store.activity.StoreBoardActivity
import com.branotia.shots.video.module.store.model.Sku
import com.branotia.shots.video.module.store.model.StoreModel
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SVGAUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.glide.CacheImgUtils
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AvatarFrameDialogFragment : BaseDialogFragment() {

    /**
     * Id of the selected SKU, written only by setDefaultItem, so it stays 0 until some SKU is
     * selected.
     */
    private var mSkuId = 0
    private var mUserId: String = ""
    private var mPurchaseListener: OnPurchaseListener? = null
    private var mPayPrice: String = ""

    private lateinit var mLayout:DialogFragmentAvatarFrameBinding
    /**
     * Radio buttons map to SKU indexes 0 to 3. For the make button with coins 50 and price 80, the
     * user gets a toast and PayActivity receives coins=50 and needCoins=80; with coins 80 or more
     * it purchases.
     */
    private val click = View.OnClickListener {
        when (it?.id) {
            R.id.rb_sku_one -> {
                setDefaultItem(0)
            }
            R.id.rb_sku_two -> {
                setDefaultItem(1)
            }
            R.id.rb_sku_three -> {
                setDefaultItem(2)
            }
            R.id.rb_sku_four -> {
                setDefaultItem(3)
            }
            R.id.btn_make -> {
                // The make button does nothing while the balance has not loaded, because
                // mBeanCoins is still null.
                mBeanCoins?.let {
                    if (it.coins >= price) {
                        purchase(mSkuId, StoreBoardActivity.StoreCategory.AVATAR_FRAME.name)
                    }else{
                        ToastUtils.showSmallToast("Insufficient balance")
                        RouteUtils.goToActivity(
                            context,
                            PayActivity::class.java,
                            bundleOf("coins" to mBeanCoins?.coins, "needCoins" to price)
                        )
                    }
                }
            }
        }
        StatisticHelper.viewOnClick(it)
    }
    /**
     * Only the first four entries get a button, since initView handles indexes 0 to 3 only.
     */
    private val skuList = ArrayList<Sku>()
    private var mTitle = ""
    /**
     * Price of the selected SKU, 0 until setDefaultItem runs; compared against the loaded coin
     * balance.
     */
    var price = 0
    var mBeanCoins: BeanCoins? = null

    companion object {
        /**
         * Title and SKUs are written straight to fields rather than to an arguments Bundle, so
         * they exist only on this instance.
         */
        fun instance(title:String,list: List<Sku>): AvatarFrameDialogFragment {
            val fragment = AvatarFrameDialogFragment()
            fragment.mTitle = title
            if (list.isNotEmpty()) {
                fragment.skuList.addAll(list)
            }
            return fragment
        }
    }

    override fun getLayoutView(): View? {
        mLayout = DialogFragmentAvatarFrameBinding.inflate(layoutInflater)
        return mLayout.root
    }

    /**
     * Returns 0 because the layout comes from the view binding in getLayoutView.
     */
    override fun getLayoutId(): Int {
        return 0
    }


    @EventAnnotation(code = "A040802", page = "AvatarFrameDialogFragment", sb = false)
    override fun initView() {
        // Every SKU button starts hidden; the loop below reveals one per available SKU.
        mLayout.rbSkuOne.setOnClickListener(click)
        mLayout.rbSkuOne.visibility = View.GONE
        mLayout.rbSkuTwo.setOnClickListener(click)
        mLayout.rbSkuTwo.visibility = View.GONE
        mLayout.rbSkuThree.setOnClickListener(click)
        mLayout.rbSkuThree.visibility = View.GONE
        mLayout.rbSkuFour.setOnClickListener(click)
        mLayout.rbSkuFour.visibility = View.GONE
        mLayout.btnMake.setOnClickListener(click)
        mLayout.tvProductName.text = mTitle
        StatisticHelper.eventAnnotation(
            this, "A040802",
            "AvatarFrameDialogFragment", false
        )
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        updateIncome()
        if (skuList.isNotEmpty()) {
            // Indexes beyond 3 match no branch and are ignored. If several SKUs are marked
            // default, the last one wins because each setDefaultItem call overwrites the previous
            // one. If none is marked, price and mSkuId keep 0.
            for (i in 0..skuList.size - 1) {
                when (i) {
                    0 -> {
                        mLayout.rbSkuOne.visibility = View.VISIBLE
                        mLayout.rbSkuOne.text = skuList[0].skuName
                        if (skuList[0].isDefault == 1) {
                            mLayout.rbSkuOne.isChecked = true
                            setDefaultItem(0)
                        }
                    }

                    1 -> {
                        mLayout.rbSkuTwo.visibility = View.VISIBLE
                        mLayout.rbSkuTwo.text = skuList[1].skuName
                        if (skuList[1].isDefault == 1) {
                            mLayout.rbSkuTwo.isChecked = true
                            setDefaultItem(1)
                        }
                    }

                    2 -> {
                        mLayout.rbSkuThree.visibility = View.VISIBLE
                        mLayout.rbSkuThree.text = skuList[2].skuName
                        if (skuList[2].isDefault == 1) {
                            mLayout.rbSkuThree.isChecked = true
                            setDefaultItem(2)
                        }
                    }

                    3 -> {
                        mLayout.rbSkuFour.visibility = View.VISIBLE
                        mLayout.rbSkuFour.text = skuList[3].skuName
                        if (skuList[3].isDefault == 1) {
                            mLayout.rbSkuFour.isChecked = true
                            setDefaultItem(3)
                        }
                    }
                }
            }
            // The animation always comes from the first SKU's effect, whichever SKU is selected.
            // It is sized from the clip's own width and height before playback starts.
            CacheImgUtils.cacheGiftEffect(skuList[0].effect) { entity ->
                entity?.let {
                    mLayout.svga?.let { svga ->
                        SVGAUtil.resizeSVGAImageViewByWidth(svga,
                            entity.videoSize.width,
                            entity.videoSize.height,100f)
                        svga.videoItem = entity
                        svga.startAnimation(null,false)
                    }
                }
            }
        }
    }

    /**
     * Index i must be below skuList.size. With originalPrice 120 and price 80, it shows "120coins"
     * struck through and "80coins". An originalPrice of 0 or less hides the struck price. The
     * strike flag replaces the view's paint flags instead of adding to them.
     */
    private fun setDefaultItem(i: Int) {
        val originalPrice = skuList[i].originalPrice
        price = skuList[i].price
        mSkuId = skuList[i].id
        if (originalPrice > 0) {
            mLayout.tvPriceDelete.visibility = View.VISIBLE
            mLayout.tvPriceDelete.text =
                """$originalPrice${"coins"}"""
            mLayout.tvPriceDelete.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            mLayout.tvPriceDelete.visibility = View.GONE
        }
        mLayout.tvPrice.text =
            """$price${"coins"}"""
    }

    /**
     * Wrap-content height, bottom gravity, no dimming and close-on-outside-touch make the dialog
     * sit like a bottom sheet.
     */
    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    fun setUserId(userId: String) {
        mUserId = userId
    }

    /**
     * Runs once the lifecycle reaches CREATED. A null result leaves both mBeanCoins and the shown
     * balance unchanged.
     */
    private fun updateIncome() {
        lifecycleScope.launchWhenCreated {
            mLayout.tvPopCoin.run {
                GiftModel.getCoinsAndDiamond()?.let {
                    mBeanCoins = it
                    mLayout.tvPopCoin.text = it.coins.toString()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeResult(event: BaseEventBus<String>) {
        // Other actions are ignored, and the isAdded check skips reloads while the fragment is not
        // attached.
        if (event.action == "update_coin" && isAdded) {
            updateIncome()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    interface OnPurchaseListener{
        fun isSuccess(ok : Boolean)
    }

    fun setOnPurchaseListener(listener: OnPurchaseListener){
        mPurchaseListener = listener
    }

    /**
     * A missing context or a null response ends the coroutine with no callback and no dismiss.
     * Otherwise the listener hears true or false, and the dialog is dismissed in both cases.
     */
    private fun purchase(skuId: Int,name: String){
        lifecycleScope.launchWhenCreated {
            val context = context ?: return@launchWhenCreated
            val resp = StoreModel.purchaseProduct(context,skuId,name) ?: return@launchWhenCreated
            if (resp.isSuccess()) {
                mPurchaseListener?.isSuccess(true)
            }else{
                mPurchaseListener?.isSuccess(false)
            }
            dismiss()
        }

    }

}
