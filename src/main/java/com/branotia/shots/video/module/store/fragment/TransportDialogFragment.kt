/*
 * Shows a bottom sheet for buying one store item: it lists up to four skus as radio buttons, shows
 * the user's balance, plays the item's animated effect and sends the purchase. Choosing a sku
 * through setDefaultItem sets price and mSkuId, and the buy button checks those against the
 * balance from getStarNum (category 5, stars) or updateIncome (coins). The purchase result goes to
 * OnPurchaseListener and the dialog then dismisses; a coin shortfall opens PayActivity instead.
 * EventBus balance messages refresh the display, with registration in initView paired with
 * unregistration in onDestroy.
 */
package com.branotia.shots.video.module.store.fragment

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogFragmentTransportBinding
import com.branotia.shots.video.module.mine.model.UserStarModel
import com.branotia.shots.video.module.store.activity.StoreBoardActivity
import com.branotia.shots.video.module.store.model.Sku
import com.branotia.shots.video.module.store.model.StoreModel
import com.branotia.shots.video.module.store.model.StoreRecordBean
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SVGAUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.CacheImgUtils
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransportDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * 创建商品购买弹框
         * @param data
         */
        fun instance(
            data: StoreRecordBean,
            list: List<Sku>,
            categoryId: Long,
        ): TransportDialogFragment {
            // Inputs are stored straight into fields on the new instance rather than in an
            // arguments bundle, so initView reads them from these fields.
            val f = TransportDialogFragment()
            f.mData = data
            f.categoryId = categoryId
            // An empty list leaves skuList empty, so no sku button is shown and initView returns
            // before loading any effect.
            if (list.isNotEmpty()) {
                f.skuList.addAll(list)
            }
            return f
        }
    }


    private var mUserId = ""

    private var mData: StoreRecordBean? = null
    private lateinit var mLayout: DialogFragmentTransportBinding
    private var mOnTransportClickListener: OnTransportClickListener? = null
    /**
     * Stays null until updateIncome completes; while null, the buy button does nothing in coin
     * mode.
     */
    var mBeanCoins: BeanCoins? = null
    private var mPayPrice = ""
    private var skuList: MutableList<Sku> = mutableListOf()
    /**
     * Star balance, 0 until getStarNum returns a value.
     */
    private var mStarCoins = 0
    /**
     * mSkuId and price stay 0 until a default sku is found or a sku button is tapped, and the buy
     * button compares and sends these values.
     */
    private var mSkuId: Int = 0
    private var categoryId: Long = 0
    var price: Int = 0
    override fun getLayoutId(): Int = 0
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * A dim amount of 0 leaves the screen behind the sheet undimmed.
     */
    override fun getDimAmount(): Float = 0f

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getLayoutView(): View {
        mLayout = DialogFragmentTransportBinding.inflate(layoutInflater)
        return mLayout.root
    }

    @EventAnnotation(
        code = "A040801",
        sb = false,
        page = "TransportDialogFragment"
    )
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "A040801",
            "TransportDialogFragment", false)
        mLayout.clProductView.setOnClickListener(click)
        //设置商品点击事件
        mLayout.rbSkuOne.setOnClickListener(click)
        // All four buttons start hidden; the loop below reveals only as many as there are skus.
        mLayout.rbSkuOne.visibility = View.GONE
        mLayout.rbSkuTwo.setOnClickListener(click)
        mLayout.rbSkuTwo.visibility = View.GONE
        mLayout.rbSkuThree.setOnClickListener(click)
        mLayout.rbSkuThree.visibility = View.GONE
        mLayout.rbSkuFour.setOnClickListener(click)
        mLayout.rbSkuFour.visibility = View.GONE
        //设置购买点击事件
        mLayout.btnMake.setOnClickListener(click)

        //展示商品信息
        mData?.let {
            mLayout.tvProductName.text = it.spuName
        }

        //显示当前币种数量和币种的类型
        EventBus.getDefault().register(this)
        // Category 5 items are priced in stars, so the star balance is shown; every other category
        // uses the coin balance.
        if (categoryId == 5L) {
            getStarNum()
        } else {
            updateIncome()
        }

        if (skuList.isNotEmpty()) {
            // Only indices 0 to 3 have a button, so skus after the fourth are ignored. If several
            // skus are marked default, each one calls setDefaultItem in order, and the last one's
            // price and id are kept.
            for (i in skuList.indices) {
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
        }


        // The effect comes from the first sku, not the checked one; a missing sku or null effect
        // ends initView here.
        var url = skuList.firstOrNull()?.effect ?: return

        CacheImgUtils.cacheGiftEffect(url) { video ->

            if (video == null) return@cacheGiftEffect

            // svga is nullable in the binding; when it is absent, the loaded effect is not played.
            mLayout.svga?.let {
                val size = video.videoSize
                mData?.let { data ->
                    if (data.categoryId == 3) {
                        resizeSvgaImageView(size.width, size.height)
                    } else {
                        SVGAUtil.resizeSVGAImageViewByWidth(
                            it, size.width, size.height,
                            100f
                        )
                    }
                }
                it.setVideoItem(video)
                it.startAnimation(null, false)
            }
        }
    }

    /**
     * Copies the sku's price and id into the fields the buy button uses and updates both price
     * labels. Example: originalPrice 120, price 99, category 5 gives "120stars" struck through and
     * "99stars".
     */
    private fun setDefaultItem(position: Int) {
        val originalPrice = skuList[position].originalPrice
        price = skuList[position].price
        mSkuId = skuList[position].id

        // A zero or negative original price means there is no old price to cross out.
        if (originalPrice <= 0) {
            mLayout.tvPriceDelete.visibility = View.GONE
        } else {
            mLayout.tvPriceDelete.visibility = View.VISIBLE
            mLayout.tvPriceDelete.text =
                originalPrice.toString() + if (categoryId == 5L) "stars" else "coins"
            // OR-ing the strike-through flag keeps the paint's existing flags.
            mLayout.tvPriceDelete.paint.flags =
                mLayout.tvPriceDelete.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        mLayout.tvPrice.text =
            price.toString() + if (categoryId == 5L) "stars" else "coins"
    }

    fun setUserId(userId: String) {
        mUserId = userId
    }

    private fun resizeSvgaImageView(width: Double, height: Double) {
        val layoutParams = mLayout.svga?.layoutParams
        if (layoutParams != null) {
            // Sets the width to the effect's aspect ratio times 100dp; a 300 by 150 effect becomes
            // the pixel width of 200dp. The height is left unchanged.
            layoutParams.width = (UIUtils.dp2px(100f) * width / height).toInt()
            mLayout.svga?.layoutParams = layoutParams
        }
    }


    /**
     * 更新虚拟币余额
     */
    private fun updateIncome() {
        // launchWhenCreated waits until the lifecycle reaches at least CREATED before fetching,
        // and a null result leaves the old balance on screen.
        lifecycleScope.launchWhenCreated {
            var data: BeanCoins? = mLayout.tvPopCoin.let {
                GiftModel.getCoinsAndDiamond()
            }
            data?.let {
                mBeanCoins = it
                mLayout.tvPopCoin.text = it.coins.toString()
                mLayout.ivPopIcon.setImageResource(R.mipmap.ic_coin_recharge)
            }
        }
    }

    /**
     * 显示藏品币数量
     */
    private fun getStarNum() {
        // A null result keeps the previous mStarCoins and label.
        lifecycleScope.launchWhenCreated {
            UserStarModel.getStarCoinsNums()?.let {
                mStarCoins = it
                mLayout.ivPopIcon.setImageResource(R.drawable.ic_star)
                mLayout.tvPopCoin.text = it.toString()
            }
        }
    }

    fun setOnPurchaseListener(listener: OnPurchaseListener) {
        mPurchaseListener = listener
    }

    /**
     * 点击监听
     */
    private var click = View.OnClickListener {
        when (it.id) {
            R.id.btn_make -> {
                // Here categoryId is the fragment's field, which picks the currency to check.
                if (categoryId == 5L) {//藏品币支付
                    //判断藏品币是否充足
                    if (mStarCoins >= price) {
                        mData?.apply {
                            var type =
                                if (categoryId == 3) StoreBoardActivity.StoreCategory.GARAGE else StoreBoardActivity.StoreCategory.AVATAR_FRAME
                            purchase(mSkuId, type.name)
                        }
                    } else {//币种不足
                        ToastUtils.showSmallToast("Insufficient balance")
                    }
                } else {//虚拟币支付
                    //判断币种是否充足
                    mBeanCoins?.apply {
                        // price is qualified with the fragment's this so the comparison uses the
                        // selected sku's price.
                        if (this.coins >= this@TransportDialogFragment.price) {
                            //调起购买
                            mData?.apply {
                                var type =
                                    if (categoryId == 3) StoreBoardActivity.StoreCategory.GARAGE else StoreBoardActivity.StoreCategory.AVATAR_FRAME
                                purchase(mSkuId, type.name)
                            }
                        } else {
                            // Opens the recharge screen with the current and required coins, for
                            // example coins 50 and needCoins 80.
                            RouteUtils.goToActivity(context,
                                PayActivity::class.java,
                                bundleOf("coins" to mBeanCoins?.coins, "needCoins" to this@TransportDialogFragment.price)
                            )
                        }
                    }
                }
            }
            /**
             * 点击产品，显示svga
             */
            R.id.cl_product_view -> {
                mData?.apply {
                    mOnTransportClickListener?.apply {
                        if (categoryId == 3) {
                            // Always previews the first sku's effect, and only for bean category
                            // 3, only when a listener is set.
                            showBig(skuList[0].effect)
                        }
                    }
                }
            }

            // Tapping a sku button reselects that index, which updates price, mSkuId and the
            // labels.
            R.id.rb_sku_one -> setDefaultItem(0)
            R.id.rb_sku_two -> setDefaultItem(1)
            R.id.rb_sku_three -> setDefaultItem(2)
            R.id.rb_sku_four -> setDefaultItem(3)
        }
        // Every click is reported to statistics after it is handled, including clicks on ids not
        // matched above.
        StatisticHelper.viewOnClick(it)
    }

    /**
     * Sends the purchase with the selected sku id and the category enum name.
     */
    private fun purchase(sku_id: Int, type: String) {
        lifecycleScope.launchWhenCreated {
            val response = context?.let { StoreModel.purchaseProduct(it, sku_id, type) }
            // A null response, such as when the fragment has no context, skips the listener and
            // leaves the dialog open.
            response?.let {
                if (it.isSuccess) {
                    // Star purchases post update_star_coin; this fragment is still registered and
                    // also receives it before dismissing.
                    if (categoryId == 5L) {
                        val baseEventBus = BaseEventBus<String>()
                        baseEventBus.action = "update_star_coin"
                        EventBus.getDefault().post(baseEventBus)
                    }
                    mPurchaseListener?.apply {
                        isSuccess(true)
                    }
                } else {
                    mPurchaseListener?.apply {
                        isSuccess(false)
                    }
                }
                // The dialog closes after any response, whether it succeeded or failed.
                dismiss()
            }
        }
    }

    //接收eventBus的回调，更新余额信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeResult(event: BaseEventBus<String>) {
        // The isAdded checks avoid touching the binding once the fragment has been detached from
        // its activity.
        when (event.action) {
            "update_coin" -> {
                if (isAdded) {
                    updateIncome()
                }
            }
            "update_star_coin" -> {
                if (isAdded) {
                    getStarNum()
                }
            }

        }
    }

    //注销eventBus
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this)
    }

    fun setOnTransportClickListener(listener: OnTransportClickListener) {
        mOnTransportClickListener = listener
    }

    interface OnTransportClickListener {
        fun showBig(effect: String)
    }

    interface OnPurchaseListener {
        fun isSuccess(status: Boolean)
    }

    /**
     * Set through setOnPurchaseListener; when it is null, purchase results are not reported to
     * anyone.
     */
    private var mPurchaseListener: OnPurchaseListener? = null

}
