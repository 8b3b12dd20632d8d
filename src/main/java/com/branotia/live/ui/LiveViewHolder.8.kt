package com.branotia.live.ui

import android.view.View
import com.branotia.live.R
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.model.LiveModel
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.quarenia.common.widget.dialog.gift.data.RetentionGiftInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class LiveViewHolder : BaseViewHolder(), LiveImListener {

    private var freeGiftEnable = false

    var retentionGift: List<BeanDataGift>? = null
    var retentionGiftInfo: RetentionGiftInfo? = null
    var freeGift: BeanDataGift? = null
    private var isAnchor = false

    private var freeGiftDisposable: Disposable? = null
    var freeGiftRotationDisposable: Disposable? = null

    private var mLiveGiftBean: LiveGiftBean? = null
    fun getGiftData() {
        lifeCycleScope?.launchWhenCreated {
            LiveModel.getLiveGift(mRoomBean.userId)?.apply {
                mLiveGiftBean = this
                mLiveGiftBean?.apply {
                    // The share gift is prepared only for a viewer who has not shared yet, never
                    // for the anchor.
                    if (shareGift != null && userShareStatus == 0 && !isAnchor) {
                        shareGift?.apply {
                            number = 1
                            totalCount = 1
                        }
                        shareTip()
                    }
                    zanGift?.apply {
                        number = 1
                        totalCount = 1
                    }
                }
            }
        }
    }

    private fun getRetentionGiftList() {
        lifeCycleScope?.launchWhenCreated {
            GiftModel.getGiftsList("RETENTION", 1, 20)?.apply {
                // A failed response leaves the earlier retentionGift list in place.
                if (isSuccess) {
                    retentionGift = this.data
                }
            }
        }
    }

    private var freeGiftStatus = 0 //0倒计时中，1可以抽奖，2抽完了
    private fun fetchRetentionGiftInfo() {
        // Any earlier free-gift stream is disposed and the layout is reset before the request, so
        // a refetch starts from the default look.
        freeGiftDisposable?.dispose()
        mLayout.freeGiftLayout.setBackgroundResource(R.drawable.bg_free_gift_full)
        mLayout.tvFreeGift.visibility = View.VISIBLE
        mLayout.tvFreeGiftTip.visibility = View.VISIBLE
        mLayout.ivFreeGiftOpenIn.visibility = View.GONE
        mLayout.tvFreeGiftWait.visibility = View.GONE
        mLayout.viewFreeGiftCover.visibility = View.GONE
        lifeCycleScope?.launchWhenCreated {
            GiftModel.getRetentionGiftInfo()?.apply {
                retentionGiftInfo = this
                // A waitTime of zero or less hides the free-gift entry.
                if (waitTime > 0) {
                    mLayout.freeGiftLayout.visibility = View.VISIBLE
                    // Logged-out users get the entry at status 0 without starting freeGift().
                    if (!UserModel.getInstance().isLogin()) {
                        freeGiftEnable = true
                        mLayout.freeGiftLayout.setBackgroundResource(R.drawable.bg_free_gift_white)
                        mLayout.ivFreeGift.setImageResource(R.drawable.ic_live_free_gift_deep)
                        mLayout.tvFreeGift.visibility = View.GONE
                        mLayout.tvFreeGiftTip.visibility = View.GONE
                        mLayout.ivFreeGiftOpenIn.visibility = View.VISIBLE
                        freeGiftStatus = 0
                    } else {
                        freeGift()
                        mLayout.ivFreeGift.setImageResource(R.drawable.ic_live_free_gift_shallow)

                    }
                } else {
                    mLayout.freeGiftLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun fetchRetentionGift() {
        lifeCycleScope?.launchWhenCreated {
            retentionGiftInfo?.let { info ->
                GiftModel.retentionGiftGet(mContext, info.giftToken)?.apply {
                    retentionGiftInfo?.skuId = this.skuId
                    setFreeGiftUI()
                }
            } ?: let {
                freeGiftEnable = true
            }
        }
    }

    private fun setFreeGiftUI() {
        // An empty or missing list skips the rotation, and the rolling text is not shown.
        retentionGift?.takeIf {
            it.isNotEmpty()
        }?.apply {
            mLayout.tvFreeGiftWait.visibility = View.VISIBLE
            mLayout.tvFreeGiftWait.text = "Rolling…"
            mLayout.ivFreeGiftOpenIn.visibility = View.GONE
            var i = 0
            // The first tick fires at once, so a gift image appears without waiting one period.
            freeGiftRotationDisposable = Flowable.interval(
                0, BaseConfig.getInstance().retentionGiftAppearSingleTime, TimeUnit.MILLISECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    GlideUtils.loadGiftImage(
                        mContext, this[i].skuImg, mLayout.ivFreeGift
                    )
                    // The pick is only checked once the elapsed time reaches the total. With 100
                    // ms per tick and 3000 ms total, tick 30 is the first check, and with 4 gifts
                    // that shows index 2. The rotation keeps cycling until the shown gift's id
                    // equals skuId.
                    if (it * BaseConfig.getInstance().retentionGiftAppearSingleTime >= BaseConfig.getInstance().retentionGiftAppearTotalTime) {
                        LogUtils.i(
                            "freeGift", "当前id=" + this[i].id
                        )
                        LogUtils.i(
                            "freeGift", "中奖id=" + retentionGiftInfo?.skuId
                        )
                        if (this[i].id == retentionGiftInfo?.skuId) {
                            LogUtils.i(
                                "freeGift", "doOnNext选中了抽奖结果"
                            )
                            mLayout.freeGiftLayout.setBackgroundResource(R.drawable.bg_free_gift_full)
                            mLayout.tvFreeGift.visibility = View.GONE
                            mLayout.tvFreeGiftTip.visibility = View.GONE
                            mLayout.ivFreeGiftOpenIn.visibility = View.GONE
                            mLayout.tvFreeGiftWait.visibility = View.GONE
                            mLayout.viewFreeGiftCover.visibility = View.VISIBLE
                            freeGiftEnable = true
                            freeGiftStatus = 1
                            freeGift = this[i]
                            freeGift?.apply {
                                number = 1
                                totalCount = 1
                            }
                            // Disposing here stops further ticks, so the winning image stays
                            // shown.
                            freeGiftRotationDisposable?.dispose()
                        }
                    }
                    // The index advances after the check, so the gift compared is always the one
                    // just loaded into ivFreeGift.
                    i += 1
                    // This wraps the index to 0 so the rotation can loop over the list any number
                    // of times.
                    if (i == this.size) {
                        i = 0
                    }
                }.doOnComplete {
                }
                .subscribe()
        }
    }
}
