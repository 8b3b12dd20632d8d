/*
 * Runs one bottom-anchored gift dialog for both live and video screens. The user picks a gift from
 * three tabs (coin gifts, star gifts and backpack items), picks a count, and sends it to a target
 * user. Tab fragments report selections through two listener objects. The count picker's onEffect
 * goes through sendGift, which checks login and self-gifting, charges the right balance locally,
 * and hands off to refreshCountdown or refreshBackpack. In live mode each send is requested at
 * once; in video mode repeated taps add up in totalCount behind a 2-second timer, and onDismiss
 * sends any pending batch. The success handlers notify OnSendGift, post a GiftEvent, refresh
 * balances and level, and clear the per-batch state; setData and instance must both run before any
 * of this, or the require-getters throw.
 */
package com.quarenia.common.widget.dialog.gift

import android.content.DialogInterface
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.branotia.dataplatform.utils.CTParamUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quarenia.common.R
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.adapter.ViewPager2StateAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.databinding.DialogLayoutGiftBinding
import com.quarenia.common.event.GiftEvent
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.BeanCoins
import com.quarenia.common.model.ChargeRewardBean
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.model.MyLevelBean
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.HttpNetCode
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.CommentChangType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.dialog.gift.adapter.ItemLinkUserAdapter
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.DataGiveGiftRequestParams
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import com.quarenia.common.widget.dialog.gift.data.OnBackpackGiftItemListener
import com.quarenia.common.widget.dialog.gift.data.OnGiftItemListener
import com.quarenia.common.widget.dialog.gift.data.OnGiftNumEffectAndPackage
import com.quarenia.common.widget.dialog.gift.data.OnSendGift
import com.quarenia.common.widget.dialog.gift.data.RecordBean
import com.quarenia.common.widget.dialog.gift.view.GiftBackpackFragment
import com.quarenia.common.widget.dialog.gift.view.GiftPageFragment
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * The dialog also implements CoroutineScope on Dispatchers.Default with its own Job, but every
 * coroutine in this class is launched on lifecycleScope with launchWhenCreated. Other async work
 * here uses RxJava timers and observers.
 */
class GiftDialogFragment : BaseDialogFragment() ,
    CoroutineScope by CoroutineScope(Dispatchers.Default + Job()){


    companion object {

        /**
         * 直播 影视 礼物弹窗都统一这个框
         * @param onSendGift 所有live和video礼物弹窗的回调接口都是这个
         * @param isLive 默认是视频，直播时传true
         */
        @JvmOverloads
        fun instance(onSendGift: OnSendGift, isLive: Boolean = false): GiftDialogFragment {
            // Only isLive and the send listener are set here. The request parameters still need
            // setData before any click, tab callback or send reads them through
            // getMGiveRequestParams.
            return GiftDialogFragment().apply {
                this.isLive = isLive
                this.mOnSendGiftListener = onSendGift
            }
        }


        /**
         * TAB_HOT, TAB_STAR and TAB_BAG are the entries of mTabTitle, in tab order 0, 1, 2. They
         * are passed as the tab key to the fragment built for each index.
         */
        const val TAB_HOT = "Popular"
        const val TAB_GIFT = "Gift"
        const val TAB_STAR = "Star"
        const val TAB_BAG = "Bag"
    }

    /**
     * Wraps its content height, sits at the bottom with no dimming behind it, and closes on a
     * touch outside.
     */
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getDimAmount(): Float = 0.0f

    override fun getCanceledOnTouchOutside(): Boolean = true

    /**
     * Returns 0 because the content view is built in getLayoutView from DialogLayoutGiftBinding
     * instead of a layout id.
     */
    override fun getLayoutId(): Int = 0


    /**
     * First filled from JSON cached in SpUtils under "myLevelbean", then replaced by the
     * getMyLevelInfo response. setLevelUI writes each non-null value back to that cache.
     */
    private var mMyLevelBean: MyLevelBean? = null

    /* 当前星币数量 */
    private var mStarCoins = 0

    /* 当前钻石、星币数量-Bean */
    var mBeanCoins: BeanCoins? = null

    /* 数据参数 */
    private var mGiveRequestParams: DataGiveGiftRequestParams? = null

    /**
     * Replaces the whole parameter object. updateRoomId, the link-user list and the send paths
     * later change fields on this same instance.
     */
    fun setData(giveBean: DataGiveGiftRequestParams) {
        this.mGiveRequestParams = giveBean
    }

    /**
     * Changes resourceId on the existing parameters, which the next gift request and tracking
     * events then use. It throws if setData has not run yet.
     */
    fun updateRoomId(roomId:String){
        getMGiveRequestParams().resourceId = roomId
    }

    /**
     * Objects.requireNonNull throws a NullPointerException carrying the given message when the
     * parameters were never set. Every click and send path reaches the parameters through this
     * getter.
     */
    private fun getMGiveRequestParams(): DataGiveGiftRequestParams {
        return Objects.requireNonNull(
            mGiveRequestParams,
            "请在show()里赋值GiveGiftRequestBean"
        )!!
    }

    /* 点击事件监听 */
    private var mOnSendGiftListener: OnSendGift? = null

    /**
     * Fails the same way when instance was not given a listener. Success handlers and the
     * first-charge click need this listener.
     */
    private fun getMOnSendGiftListener(): OnSendGift {
        return Objects.requireNonNull(
            mOnSendGiftListener,
            "请在show()里赋值OnSendGiftListener"
        )!!
    }

    /* 数据项 */
    private val mTabTitle: ArrayList<String> by lazy { arrayListOf(TAB_HOT, TAB_STAR, TAB_BAG) }
    /**
     * Filled once in initTabAndViewPager2 in tab order. Index 0 and 1 hold GiftPageFragment and
     * index 2 holds GiftBackpackFragment, and every cast on mFragments[n] in this class relies on
     * that order.
     */
    private val mFragments: MutableList<BaseFragment> by lazy { mutableListOf<BaseFragment>() }
    /**
     * Tab index the pager opens on, applied through setCurrentItem when the tabs are set up.
     */
    var mPosition: Int = 0
    /**
     * Set to 1 before each normal gift request and to 2 before each backpack request, and passed
     * to GiftModel.giveAwayGift as the first argument.
     */
    var mRewardType = 2

    /* 当前的Tab * 0=热门、1=星币、2=背包 */
    private var mCurrentPosition: Int = 0

    /* 普通礼物-当前选中的礼物 */
    private var mCurrentGiftBean: BeanDataGift? = null

    /* 背包礼物-当前选中的礼物 */
    private var mCurrentBackpackGiftBean: RecordBean? = null

    /* 延迟加载子线程对象 */
    private var disposable: Disposable? = null
    /**
     * Normal gift held for a pending video-mode batch. The 2-second timer or onDismiss sends it
     * while hasGift is true.
     */
    var beanDataGift: BeanDataGift? = null
    /**
     * Backpack counterpart of beanDataGift, sent by the timer or by onDismiss while
     * hasBackpackGift is true.
     */
    var beanRecordGift: RecordBean? = null
    /**
     * Id of the gift whose batch is being built; 0 means none. In video mode a send of a different
     * gift is refused while this is set, and both success handlers reset it to 0 whether or not
     * the request succeeded.
     */
    var mCurrentGiftId = 0
    /**
     * Passed unchanged to GiftModel.giveAwayGift. refreshCountdown stores 1 after a confirmed
     * diamond exchange and 0 otherwise, and the backpack listeners pass 1 when they send a pending
     * batch early.
     */
    var needDiamond = 0
    /**
     * True while a video-mode normal batch waits for its timer. giveAwayGift clears it before
     * requesting, so onDismiss does not send the same batch a second time.
     */
    var hasGift = false
    /**
     * Backpack counterpart of hasGift, cleared by giveAwayBackpackGift.
     */
    var hasBackpackGift = false
    /**
     * Read on open. When linkType is 1 the link-user row is built, and userId becomes the default
     * recipient.
     */
    var mRoomBean: RoomBean? = null
    /**
     * Chooses live behaviour (immediate sends, kept selection, first-charge banner) over video
     * behaviour (timed batches, reset on dismiss).
     */
    private var isLive = false

    /**
     * Drives the first-charge countdown; disposed in onDestroy and before a new countdown starts.
     */
    var shutDisposable: Disposable? = null

    /**
     * Delayed reselect refresh for the link-user list; replaced on each setLinkListUser call and
     * disposed in onDestroy.
     */
    private var linkDisposable: Disposable? = null

    /**
     * Assigned in getLayoutView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLayout: DialogLayoutGiftBinding

    // 连麦用户列表
    var mLinkMicList: ArrayList<LiveLinkInfo>? = null

    /**
     * Index into mLinkMicList of the chosen recipient row. It is reset to 0 each time the list is
     * rebuilt.
     */
    var mSelectLinkUserPosition = 0


    /**
     * Inflates the binding without a parent, so mLayout is ready before initView uses it.
     */
    override fun getLayoutView(): View {
        mLayout = DialogLayoutGiftBinding.inflate(LayoutInflater.from(context))
        return mLayout.root
    }

    /**
     * 发送礼物
     *
     * @param batterNum 礼物数量
     */
    private fun sendGift(batterNum: Int) {
        // Login and self-gift checks come before any balance change, so a refused send leaves
        // balances and counts untouched.
        LogUtils.gift("sendGift---:$batterNum")
        // For a user who is not logged in, a login event is posted and the dialog is closed
        // instead of sending.
        if (!UserModel.getInstance().isLogin) {
            EventBus.getDefault().post(BaseActionEvent("event_login"))
            dismiss()
            return
        }
        //判断是否是自己
        if (UserModel.getInstance().userUid == getMGiveRequestParams().toUserId) {
            ToastUtils.showLongToast("Sorry, you can't give yourself a gift")
            return
        }
        // Tabs 0 and 1 share sendGeneralGift, where mCurrentPosition then picks star or coin
        // payment. Tab 2 draws on backpack stock, and any other value does nothing.
        when (mCurrentPosition) {
            0, 1 -> sendGeneralGift(batterNum)
            2 -> sendBagGift(batterNum)
            else -> {}
        }
    }

    /**
     * Nothing happens without a selected gift. Otherwise the cost is checked against the tab's
     * balance, the local balance is charged for display, and the batch is handed to
     * refreshCountdown.
     */
    private fun sendGeneralGift(batterNum: Int) {
        mCurrentGiftBean?.let {
            //赠送当前礼物,但是点击了其他的礼物
            if (mCurrentGiftId != 0 && mCurrentGiftId != it.id && !isLive) {
                ToastUtils.showSmallToast("The gift is not ready")
                return
            }
            if (mCurrentPosition == 1) {
                // Cost in stars is price times count, for example price 5 and count 10 gives 50.
                val needStarCoins = it.price * batterNum
                // The star balance must cover the cost. For example, 100 stars
                // can pay for a cost of 100.
                if (mStarCoins >= needStarCoins) {
                    // Live mode sends each tap alone, so totalCount is just this count. Video mode
                    // adds to it within the timer window, for example two taps of 10 give a batch
                    // of 20.
                    it.number = batterNum
                    if (isLive)
                        it.totalCount = batterNum
                    else
                        it.totalCount += batterNum
                    LogUtils.gift("单次多个赠送:number:${it.totalCount}")
                    refreshCountdown(it, 0)

                    // Deducted locally so the label updates at once. After a successful send while
                    // tab 1 is showing, getStarNum replaces it with the server value.
                    mStarCoins -= needStarCoins
                    mLayout.tvPopGiftCoin.text = mStarCoins.toString()
                } else {
                    ToastUtils.showSmallToast("Insufficient balance")
                }
            } else {
                // If the coin balance has not loaded yet, the tap does nothing. Otherwise a
                // shortfall leads either to a diamond exchange prompt or to the pay screen.
                mBeanCoins?.let { beanCoins ->
                    val needCoins = it.price * batterNum
                    if (beanCoins.coins < needCoins) {
                        // Diamonds needed for the shortfall. For example, a cost of 500 with 300
                        // coins at a rate of 10 gives 20. On confirm, the count is added and
                        // refreshCountdown runs with needDiamond 1, with no local coin deduction.
                        val needDiamond: Float =
                            ((needCoins - beanCoins.coins) / beanCoins.diamondToCoinRate)
                        // A diamond exchange is only offered when diamonds cover the shortfall.
                        // Otherwise the user is sent to PayActivity along with the current and
                        // needed coins.
                        if (needDiamond <= beanCoins.diamonds) {
                            //弹窗确认是否兑换
                            CommonDialogFragment.instance(
                                "Coins exchange ",
                                "Balance is insufficient, exchange " + needDiamond.toInt() +
                                        " diamonds to " + (needCoins - beanCoins.coins) + " Coins？",
                                confirm = "I'm sure",
                                confirmClick = {
                                    if (isLive)
                                        it.totalCount = batterNum
                                    else
                                        it.totalCount += batterNum
                                    it.number = batterNum
                                    LogUtils.gift("单次多个赠送:number:${it.totalCount}")
                                    refreshCountdown(it, 1)
                                }).show(childFragmentManager, "")
                        } else {
                            // Diamonds cannot cover the gap, so the pay screen opens with the
                            // current coins and the full cost of this send.
                            ToastUtils.showSmallToast("Insufficient balance")
                            //余额不足进充值界面
                            RouteUtils.goToActivity(
                                context, PayActivity::class.java,
                                bundleOf("coins" to beanCoins.coins, "needCoins" to needCoins)
                            )
                        }
                    } else {
                        // Coins cover the cost: the count is recorded, the batch is scheduled, and
                        // the shared mBeanCoins object is reduced for display until updateIncome
                        // reloads it.
                        it.number = batterNum
                        if (isLive)
                            it.totalCount = batterNum
                        else
                            it.totalCount += batterNum
                        LogUtils.gift("单次多个赠送:number:${it.totalCount}")
                        refreshCountdown(it, 0)
                        beanCoins.coins -= needCoins
                        mLayout.tvPopGiftCoin.text = beanCoins.coins.toString()
                    }
                }
            }
        }
    }

    /**
     * Adds the count to the selected backpack item's batch unless that would exceed its stock,
     * then schedules the send. Nothing happens without a selected item.
     */
    private fun sendBagGift(batterNum: Int) {
        mCurrentBackpackGiftBean?.let {
            if (mCurrentGiftId != 0 && mCurrentGiftId != it.id && !isLive) {
                ToastUtils.showSmallToast("The gift is not ready")
                return
            }
            it.number = batterNum
            // Adds first and rolls back if over stock. For example, quantity 5 with 3 already
            // batched and a tap of 3 reaches 6, so it returns to 3 and shows a toast.
            it.totalCount += batterNum
            LogUtils.e("xxx", "==========it.totalCount=========${it.totalCount}")
            if (it.totalCount > it.quantity) {
                it.totalCount -= batterNum
                ToastUtils.showLongToast("Not enough gifts")
                return
            }
            // Backpack sends are scheduled with needDiamond 0.
            refreshBackpack(it,0)
        }
    }

     /**
      * Marks this gift as the one being batched. Live mode requests at once; video mode restarts a
      * 2-second timer, so every further tap pushes the send back and only the last timer fires.
      */
     private fun refreshCountdown(beanDataGift: BeanDataGift, needDiamond: Int) {
         mCurrentGiftId = beanDataGift.id
        if (isLive) {
            giveAwayGift(beanDataGift, needDiamond)
        } else {
            // Cancels the previous timer so a streak of taps ends in one request, carrying the
            // accumulated totalCount of the same bean.
            disposable?.dispose()
            hasGift = true
            this.beanDataGift = beanDataGift
            this.needDiamond = needDiamond
            disposable = Flowable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    giveAwayGift(beanDataGift, needDiamond)
                }
        }
    }
    /**
     * Backpack version of refreshCountdown. It fills beanRecordGift and hasBackpackGift, which
     * onDismiss sends if the dialog closes before the timer fires.
     */
    private fun refreshBackpack(beanDataGift: RecordBean, needDiamond: Int) {
        mCurrentGiftId = beanDataGift.id
        if (isLive) {
            giveAwayBackpackGift(beanDataGift, needDiamond)
        } else {

            disposable?.dispose()
            hasBackpackGift = true
            beanRecordGift = beanDataGift
            this.needDiamond = needDiamond
            disposable = Flowable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    giveAwayBackpackGift(beanDataGift, needDiamond)
                }
        }
    }


    /**
     * Closing in video mode sends any pending batch at once instead of waiting for its timer, then
     * stops the timer. The flags are cleared when a send starts, so a batch already sent is not
     * repeated.
     */
    override fun onDismiss(dialog: DialogInterface) {
        //视频提示赠送, 直播直接就赠送了
        if (!isLive) {
            if (hasGift) {
                beanDataGift?.let {
                    giveAwayGift(it, needDiamond)
                    disposable?.dispose()
                }
            }

            if (hasBackpackGift) {
                beanRecordGift?.let {
                    giveAwayBackpackGift(it, needDiamond)
                    disposable?.dispose()
                }
            }
        }
        super.onDismiss(dialog)
        // Runs after the base dismissal. In video mode it clears the selection and the count
        // picker for the next opening.
        reset()
    }


    /**
     * The tabs must exist before the picker callbacks index mFragments. The rest loads balances,
     * level, the first-charge offer and link users, each filling its own part of the UI.
     */
    override fun initView() {


        initClick()
        initTabAndViewPager2()

        // Live mode shows the count picker from the start. Video mode shows it on the first gift
        // selection.
        if (isLive) {
            mLayout.recycler.visibility = VISIBLE
        }
        // onEffect is the send path for a chosen count. onPackage makes the selected item
        // available again in its tab fragment.
        mLayout.recycler.setOnItemSelectListener(object :
            OnGiftNumEffectAndPackage{
            override fun onEffect(num: Int,view: View) {

                val event = if (isLive) "L020902" else "V010304"
                val eventCommentType = CommentChangType.convert(getMGiveRequestParams().type)

                EventPointUtil.setEvent(view, event, eventCommentType, *arrayOf(
                    Pair( if(isLive) "liveId" else "videoId",getMGiveRequestParams().resourceId),
                    Pair( if(isLive) "userId" else "videoId",getMGiveRequestParams().toUserId),
                ))
                // Before sending, the selected item is disabled in the fragment of the current
                // tab; onPackage enables it again. The index used matches the fragment order in
                // mFragments.
                when (mCurrentPosition) {
                    0 -> {
                        if (mCurrentGiftBean != null) {
                            (mFragments[0] as GiftPageFragment).itemEnable(mCurrentGiftBean!!, false)
                        }
                        sendGift(num)
                    }
                    1 -> {
                        if (mCurrentGiftBean != null) {
                            (mFragments[1] as GiftPageFragment).itemEnable(mCurrentGiftBean!!, false)
                        }
                        sendGift(num)
                    }
                    2 -> {
                        mCurrentBackpackGiftBean?.let {
                            (mFragments[2] as GiftBackpackFragment).itemEnable(it, false)
                            // A backpack send is capped at stock, for example quantity 3 with 10
                            // picked sends 3.
                            if (num <= it.quantity) {
                                sendGift(num)
                            } else {
                                sendGift(it.quantity)
                            }
                        }
                    }
                }
            }
            // Enables the current selection again in the fragment of the active tab, with no send.
            override fun onPackage(num: Int) {
                when (mCurrentPosition) {
                    0 -> {
                        if (mCurrentGiftBean != null) {
                            (mFragments[0] as GiftPageFragment).itemEnable(mCurrentGiftBean!!, true)
                        }
                    }
                    1 -> {
                        if (mCurrentGiftBean != null) {
                            (mFragments[1] as GiftPageFragment).itemEnable(mCurrentGiftBean!!, true)
                        }
                    }
                    2 -> {
                        if (mCurrentBackpackGiftBean != null) {
                            (mFragments[2] as GiftBackpackFragment).itemEnable(mCurrentBackpackGiftBean!!, true)
                        }
                    }
                }
            }
        })

        // Balance refresh events start arriving from here on; onDestroy unregisters.
        EventBus.getDefault().register(this)

        // Both balances are loaded up front, so switching tabs can show either one without a
        // further request.
        updateIncome()

        getStarNum()

        // The cached level is shown at once, then getMyLevelInfo replaces it from the network.
        GsonUtils.fromJson(
            SpUtils.get("myLevelbean", "").toString(),
            MyLevelBean::class.java
        )?.let {
            mMyLevelBean = it
            setLevelUI()
        }

        getMyLevelInfo()

        // The first-charge banner is requested only in live mode.
        if (isLive) {
            getFirstRecharge()
        }

        // The link-user row is built only for rooms with linkType 1.
        if (mRoomBean?.linkType == 1) {
            setLinkListUser()
        }
    }

    /**
     * Shows the linked users as a horizontal list, or hides the row when the list is null or
     * empty. The recipient defaults to the room's userId, and tapping a row switches the recipient
     * to that row's user.
     */
    fun setLinkListUser() {
        mSelectLinkUserPosition = 0
        // 连麦用户列表
        mLinkMicList?.let {
            // An empty list hides the row and its divider the same way a null list does.
            if (it.size <= 0) {
                mLayout.linkMicRecycler.visibility = View.GONE
                mLayout.linkMicLine.visibility = View.GONE
                Unit
            } else {
                mRoomBean?.let { value ->

                    mLayout.linkMicRecycler.visibility = View.VISIBLE
                    mLayout.linkMicLine.visibility = View.VISIBLE

                    // The adapter is given the room owner's userId along with the list.
                    val adapter = ItemLinkUserAdapter(value.userId)

                    mLayout.linkMicRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                    mLayout.linkMicRecycler.adapter = adapter

                    // The recipient goes back to the room owner each time the list is rebuilt,
                    // matching the selection reset to index 0 above.
                    getMGiveRequestParams().toUserId = value.userId
                    getMGiveRequestParams().toNickname = value.nickname
                    // A tap on the row already selected does nothing. Otherwise the old and new
                    // rows are refreshed with payloads 0 and 1, and toUserId and toNickname are
                    // taken from the tapped entry.
                    adapter.setOnItemClickListener { adapter, view, position ->
                        if (position != mSelectLinkUserPosition) {
                            adapter.notifyItemChanged(mSelectLinkUserPosition, 0)
                            adapter.notifyItemChanged(position, 1)

                            mSelectLinkUserPosition = position
                            getMGiveRequestParams().toUserId = it[position].userId
                            getMGiveRequestParams().toNickname = it[position].nickname
                        }
                    }

                    adapter.setList(it)
                    // 延迟刷新选中状态
                    linkDisposable?.dispose()
                    // After 500 ms, the row at mSelectLinkUserPosition is refreshed with payload
                    // 1, once the list set above is bound. A newer call cancels the older timer.
                    linkDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            adapter.notifyItemChanged(mSelectLinkUserPosition, 1)
                        }
                }
            }
        } ?: run {
            mLayout.linkMicRecycler.visibility = View.GONE
            mLayout.linkMicLine.visibility = View.GONE
        }

        // Once the lifecycle is at least CREATED, the selection goes back to 0 if the recipient is
        // still the room owner.
        mRoomBean?.let { roomBean ->
            lifecycleScope.launchWhenCreated {
                if (getMGiveRequestParams().toUserId == roomBean.userId) {
                    mSelectLinkUserPosition = 0
                }
            }
        }
    }

    /**
     * Unregisters from EventBus and stops the link and countdown timers.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        linkDisposable?.dispose()
        shutDisposable?.dispose()
    }

    /**
     * 刷新钻石等余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeResult(event: BaseEventBus<String>) {
        // isAdded guards both refreshes, so an event arriving while detached does not touch the
        // view.
        when (event.action) {
            "update_coin" -> {
                if (isAdded) updateIncome()
            }

            "update_star_coin" -> {
                if (isAdded) getStarNum()
            }
        }
    }

    /* 刷新钻石信息 */
    private fun updateIncome() {
        // Fills mBeanCoins from GiftModel. The shared label shows coins only when tab 1, which
        // shows stars, is not active.
        lifecycleScope.launchWhenCreated {
            GiftModel.getCoinsAndDiamond()?.let {
                mBeanCoins = it
                if (mCurrentPosition != 1) {
                    mLayout.tvPopGiftCoin.text = it.coins.toString()
                }
            }
        }
    }

    /**
     * 获取星币数量
     */
    private fun getStarNum() {
        // Stores the star balance. The label is updated only when tab 1 is active; a failed
        // response shows its message and errors are ignored.
        NetWorkManager.create(
            GlobalApiService::class.java
        ).getStarCoinsNums()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<Int>>(context, true) {
                override fun doOnNext(responses: BaseResponses<Int>) {
                    if (responses.isSucceed && responses.data != null) {
                        mStarCoins = responses.data
                        if (mCurrentPosition == 1) {
                            mLayout.tvPopGiftCoin.text = responses.data.toString()
                        }
                    } else {
                        ToastUtils.show(responses.msg)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {}
            }).disposable()
    }


    /* 设置当前用户等级 */
    //获取个人用户的等级-用户升级累计经验
    private fun getMyLevelInfo() {
        // Overwrites mMyLevelBean with the response data, even when it is null. In that case
        // setLevelUI leaves the UI and cache as they were; errors are only logged.
        NetWorkManager.create(
            GlobalApiService::class.java
        ).getMyLevelInfo()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<MyLevelBean>>() {
                override fun doOnNext(responses: BaseResponses<MyLevelBean>) {
                    mMyLevelBean = responses.data
                    setLevelUI()
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("myLevelInfo", t.message.toString())
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }


    /**
     * 首充礼包
     */
    private fun getFirstRecharge() {

        // Sends the saved install_time and shows the first-charge banner only for a successful
        // response with data.
        NetWorkManager.create(
            GlobalApiService::class.java
        ).getValidPromotionActivityByUser(SpUtils.get("install_time", "").toString())
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<ChargeRewardBean>>() {
                override fun doOnNext(responses: BaseResponses<ChargeRewardBean>) {
                    if (responses.isSucceed && responses.data != null) {
                        mLayout.apply {
                            layoutFirstCharge.visibility = VISIBLE
                            layoutFirstCharge.isEnabled = true

                            // intervalRange emits 0 up to remainingTime minus 1, once a second
                            // with no initial delay. The label shows remainingTime minus that
                            // value, for example 3 gives 3, 2, 1, then the fixed message when the
                            // range ends.
                            if (responses.data.remainingTime > 0) {
                                shutDisposable?.dispose()
                                shutDisposable = Flowable.intervalRange(
                                    0,
                                    responses.data.remainingTime,
                                    0,
                                    1,
                                    TimeUnit.SECONDS
                                )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext { shut ->
                                        tvFirstCharge.text = Html.fromHtml(
                                            "Special Offer Available in <font color='#FFD742'>" +
                                                    TimeUtil.secToTimeDHMS(responses.data.remainingTime + -shut) +
                                                    "</font>"
                                        )
                                    }
                                    .doOnComplete {
                                        tvFirstCharge.text = "A Special Offer for You!"
                                    }.subscribe()
                            } else {
                                tvFirstCharge.text = "A Special Offer for You!"
                            }
                        }
                    } else {
                        // INVISIBLE keeps the banner's space in the layout while it is hidden and
                        // disabled.
                        mLayout.layoutFirstCharge.visibility = View.INVISIBLE
                        mLayout.layoutFirstCharge.isEnabled = false
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {}
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * 设置等级UI
     */
    private fun setLevelUI() {
        // Caches the level, then sizes the fill as bar width times percentage, for example 200 px
        // at 0.35 gives 70. Before the bar is measured its width is 0, so the fill stays hidden
        // until a later call.
        mMyLevelBean?.let {
            SpUtils.put("myLevelbean", GsonUtils.toJson(it))
            mLayout.tvLevel.text = "Lv.${it.level}"
            val width: Int = mLayout.progressBg.width
            mLayout.viewProgress.visibility = VISIBLE
            val progress = (width * it.getPercentage()).toInt()
            if (progress == 0) {
                mLayout.viewProgress.visibility = View.GONE
            } else {
                mLayout.viewProgress.visibility = VISIBLE
            }
            mLayout.viewProgress.layoutParams.width = progress
            mLayout.tvLevelExp.text =
                Html.fromHtml("Every 1  coin sent <font color='#FADB03'>+1 EXP</font>")
        }
    }


    /**
     * 点击事件
     */
    private fun initClick() {
        //充值
        mLayout.tvPopGiftTopUp.setOnClickListener {
            // Records the tracking event first, then acts by login state and tab.
            val event = if (isLive) "L020903" else "V010305"
            val eventCommentType = CommentChangType.convert(getMGiveRequestParams().type)
            PointEventHelper.insertEvent(event, eventCommentType, true, *arrayOf(
                Pair( if(isLive) "liveId" else "videoId",getMGiveRequestParams().resourceId),
                Pair( if(isLive) "userId" else "videoId",getMGiveRequestParams().toUserId),
            ))

            if (!UserModel.getInstance().isLogin) {
                EventBus.getDefault().post(BaseActionEvent("event_login"))
                dismiss()
            } else {
                // Tabs 0 and 2 open the pay screen with the current coins and needCoins 0. Tab 1
                // posts an event to open star missions instead.
                when (mCurrentPosition) {
                    //热门
                    0 ->
                        RouteUtils.goToActivity(
                            context, PayActivity::class.java,
                            bundleOf("coins" to mBeanCoins?.coins, "needCoins" to 0)
                        )
                    //星币
                    1 ->
                        EventBus.getDefault().post(BaseActionEvent("event_to_star_mission"))
                    //背包
                    else ->
                        RouteUtils.goToActivity(
                            context, PayActivity::class.java,
                            bundleOf("coins" to mBeanCoins?.coins, "needCoins" to 0)
                        )
                }
            }
            StatisticHelper.viewOnClick(it)
        }

        //排行榜
        mLayout.ivTrophy.setOnClickListener {
            EventPointUtil.setEvent(it, "V010301", CommentChangType.convert(getMGiveRequestParams().type),
                *arrayOf(
                    Pair( if(isLive) "liveId" else "videoId",getMGiveRequestParams().resourceId),
                    Pair( if(isLive) "userId" else "videoId",getMGiveRequestParams().toUserId)))

            // The rank screen is chosen by mode and receives the resource id and the current
            // recipient.
            EventBus.getDefault().post(
                BaseActionEvent(
                    if (isLive) "event_live_rank" else "event_rank",
                    getMGiveRequestParams().resourceId,
                    getMGiveRequestParams().toUserId
                )
            )
            StatisticHelper.viewOnClick(it)
        }
        //首充礼包
        mLayout.layoutFirstCharge.setOnClickListener {
            // The first-charge click is forwarded to the send listener with null.
            getMOnSendGiftListener().onFirstChargeClick(null)
            StatisticHelper.viewOnClick(it)
        }

        mLayout.layoutLevel.setOnClickListener {
            EventBus.getDefault().post(BaseActionEvent("event_my_level"))
            StatisticHelper.viewOnClick(it)
        }
    }


    /**
     * Clears hasGift before the request, so a dismissal during the call does not send again. The
     * request carries scene 2 for live or 1 for video, the gift id and the batched totalCount.
     */
    private fun giveAwayGift(beanDataGift: BeanDataGift, needDiamond: Int) {
        mRewardType = 1
        hasGift = false
        lifecycleScope.launchWhenCreated {
            val response = GiftModel.giveAwayGift(
                mRewardType,
                "",
                if (isLive) 2 else 1,
                getMGiveRequestParams().resourceId,
                beanDataGift.id,
                beanDataGift.totalCount,
                needDiamond,
                isLive,
                getMGiveRequestParams().toUserId
            )
            giveAwayGiftSuccess(response, beanDataGift)
        }
    }

    /**
     * Sends the item's skuId, not its id, and checks stock again before the request, because the
     * batch may have changed while the timer ran.
     */
    private fun giveAwayBackpackGift(beanDataGift: RecordBean, needDiamond: Int) {
        mRewardType = 2
        hasBackpackGift = false
        if (beanDataGift.totalCount > beanDataGift.quantity) {
            ToastUtils.showSmallToast("Not enough gifts")
            return
        }

        lifecycleScope.launchWhenCreated {
            val response = GiftModel.giveAwayGift(
                mRewardType,
                "",
                if (isLive) 2 else 1,
                getMGiveRequestParams().resourceId,
                beanDataGift.skuId,
                beanDataGift.totalCount,
                needDiamond,
                isLive,
                getMGiveRequestParams().toUserId
            )
            giveAwayBackpackGiftSuccess(response, beanDataGift)
        }
    }




    /**
     * 赠送成功
     * @param response BaseResponse?
     */
    private fun giveAwayGiftSuccess(
        response: BaseResponse?,
        beanDataGift: BeanDataGift
    ) {
        // On success, the listener shows the gift, the level and the active tab's balance reload,
        // and a GiftEvent is posted. Its value is price times count, for example 10 times 3 gives
        // 30.
        var money = 0
        if (response?.code == HttpNetCode.SUCCESS) {
            getMOnSendGiftListener().showGift(beanDataGift, getMGiveRequestParams().toNickname)

            getMyLevelInfo()

            if (mCurrentPosition == 1) {
                getStarNum()
            } else {
                updateIncome()
            }

            val obj = response.data
            // Only a Double in the response data is read, truncated toward zero; any other type
            // leaves money at 0.
            if (obj is Double) {
                money = obj.toInt()
            }

            EventBus.getDefault()
                .post(
                    GiftEvent(
                        "",
                        getMGiveRequestParams().resourceId,
                        beanDataGift.skuImg,
                        beanDataGift.price * beanDataGift.totalCount,
                        money,
                        beanDataGift.totalCount,
                        beanDataGift.getCommentTemplate()
                    )
                )

            reportGiveSuccessEvent()
        }


        // Runs on failure too, so the next tap always starts a new batch from 0 and the listener's
        // scroll is re-enabled.
        mCurrentGiftId = 0
        beanDataGift.totalCount = 0
        getMOnSendGiftListener().onScroll(true)
    }


    private fun giveAwayBackpackGiftSuccess(
        response: BaseResponse?,
        beanDataGift: RecordBean
    ) {
        // Same flow as giveAwayGiftSuccess for backpack items, except the posted value is 0, the
        // backpack list reloads its stock, and no balance is refreshed.
        var money = 0
        if (response?.code == HttpNetCode.SUCCESS) {
            getMOnSendGiftListener().showBackpackGift(
                beanDataGift,
                getMGiveRequestParams().toNickname
            )

            getMyLevelInfo()

            val obj: Any? = response.data
            if (obj is Double) {
                money = obj.toInt()
            }

            EventBus.getDefault()
                .post(
                    GiftEvent(
                        "",
                        getMGiveRequestParams().resourceId,
                        beanDataGift.cover,
                        0,
                        money,
                        beanDataGift.totalCount,
                        beanDataGift.getCommentTemplate()
                    )
                )


            //刷新礼物数量
            (mFragments[2] as GiftBackpackFragment).refresh()

            reportGiveSuccessEvent()
        }

        mCurrentGiftId = 0
        beanDataGift.totalCount = 0
        getMOnSendGiftListener().onScroll(true)
    }

    /**
     * Reads mCurrentGiftBean, the normal-tab selection, for both send paths. If none is selected,
     * nothing is reported; its totalCount is still the batch count here, since the reset happens
     * afterwards.
     */
    private fun reportGiveSuccessEvent() {
        mCurrentGiftBean?.let {
            //埋点gift_give
            val data = CTParamUtils.giftToVideo(
                getMGiveRequestParams().resourceId,
                UserModel.getInstance().getUserUid(),
                CommentChangType.convert(getMGiveRequestParams().type),
                it.currency, it.id, it.totalCount, it.price
            )
            EReport.reportEvent("gift_give", data)
        }
    }

    /**
     * 加载Fragment
     */
    private fun initTabAndViewPager2() {
        // Fragments are built once; later calls reuse them. The first tab is added as selected.
        if (mFragments.isEmpty()) {
            mTabTitle.withIndex().forEach { (index, item) ->
                mLayout.tabLayoutPopGift.addTab(
                    mLayout.tabLayoutPopGift.newTab(), index, index == 0
                )
                when (index) {
                    0 -> {
                        mFragments.add(
                            GiftPageFragment(
                                TAB_HOT,
                                mGiftItemListener
                            )
                        )
                    }

                    1 -> mFragments.add(
                        GiftPageFragment(
                            TAB_STAR,
                            mGiftItemListener
                        )
                    )

                    2 -> mFragments.add(
                        GiftBackpackFragment(
                            item,
                            mBackpackGiftItemListener
                        )
                    )

                    else -> {}
                }
            }
        }
        mLayout.vp2PopGift.apply {
            // With swiping off, pages change only through the tab layout or setCurrentItem.
            isUserInputEnabled = false //禁止滑动

            adapter =
                ViewPager2StateAdapter(this@GiftDialogFragment, mFragments)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // mCurrentPosition, read by every send and top-up path, follows the page. The
                    // icon, button text and balance label switch between coin and star display,
                    // and the selected gift's fragment is told to refresh.
                    mCurrentPosition = position
                    when (mCurrentPosition) {
                        0 -> {
                            mLayout.ivPopIcon.setImageResource(R.mipmap.ic_coin_recharge)
                            mLayout.tvPopGiftTopUp.text = context.getString(R.string.recharge_text)
                            mBeanCoins?.let {
                                mLayout.tvPopGiftCoin.text = it.coins.toString()
                            }

                            if (mCurrentGiftBean != null) {
                                (mFragments[0] as GiftPageFragment).notifyGiftData()
                            }
                        }

                        1 -> {
                            mLayout.ivPopIcon.setImageResource(R.drawable.ic_star)
                            mLayout.tvPopGiftTopUp.text = context.getString(R.string.get_stars)
                            mLayout.tvPopGiftCoin.text = mStarCoins.toString()

                            if (mCurrentGiftBean != null) {
                                (mFragments[1] as GiftPageFragment).notifyGiftData()
                            }
                        }

                        2 -> {
                            mLayout.ivPopIcon.setImageResource(R.mipmap.ic_coin_recharge)
                            mLayout.tvPopGiftTopUp.text = context.getString(R.string.recharge_text)
                            mBeanCoins?.let {
                                mLayout.tvPopGiftCoin.text = it.coins.toString()
                            }

                            if (mCurrentBackpackGiftBean != null) {
                                (mFragments[2] as GiftBackpackFragment).notifyGiftData()
                            }
                        }
                    }

                    StatisticHelper.viewOnPageSelected(position)
                }
            })

            // attach() rebuilds the tabs from the pager adapter and names each one from mTabTitle
            // by position.
            TabLayoutMediator(
                mLayout.tabLayoutPopGift,
                mLayout.vp2PopGift,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(
                        tab: TabLayout.Tab,
                        position: Int
                    ) {
                        tab.text = mTabTitle[position]
                    }
                }).attach()
            // Opens on mPosition, which fires onPageSelected and sets mCurrentPosition.
            setCurrentItem(mPosition)
        }
    }

    /**
     * Selecting a different gift while a video batch timer is pending cancels the timer and sends
     * that batch at once, so switching gifts never drops queued taps.
     */
    private val mGiftItemListener: OnGiftItemListener = object :
            OnGiftItemListener {
            override fun onSelect(giftBean: BeanDataGift, view: View?) {

                if (view != null) {
                    val event = if (isLive) "L020900" else "V010302"
                    val eventCommentType = CommentChangType.convert(getMGiveRequestParams().type)

                    EventPointUtil.setEvent(view, event, eventCommentType, *arrayOf(
                        Pair( if(isLive) "liveId" else "videoId",getMGiveRequestParams().resourceId),
                        Pair( if(isLive) "userId" else "videoId",getMGiveRequestParams().toUserId),
                    ))
                }

                if (mCurrentGiftBean != null) {
                    if (giftBean.id != mCurrentGiftBean!!.id) {
                        if (disposable != null && !disposable!!.isDisposed) {
                            disposable!!.dispose()
                            giveAwayGift(mCurrentGiftBean!!, needDiamond)
                        }
                    }
                }
                mCurrentGiftBean = giftBean
                // The newly selected gift starts a fresh batch at 0.
                mCurrentGiftBean!!.totalCount = 0
                // The picker is told which gift is selected and given its combination options.
                mLayout.recycler.updateNum(
                    giftBean.id,
                    giftBean.combination
                )
                if (mLayout.recycler.visibility != VISIBLE) {
                    mLayout.recycler.visibility = VISIBLE
                }
            }

            // A direct send always uses a count of 1 through the same checks as the picker.
            override fun onSend(giftBean: BeanDataGift, view: View?) {

                if (view != null) {
                    val event = if (isLive) "L020901" else "V010303"
                    val eventCommentType = CommentChangType.convert(getMGiveRequestParams().type)

                    EventPointUtil.setEvent(view, event, eventCommentType, *arrayOf(
                        Pair( if(isLive) "liveId" else "videoId",getMGiveRequestParams().resourceId),
                        Pair( if(isLive) "userId" else "videoId",getMGiveRequestParams().toUserId),
                    ))
                }

                mCurrentGiftBean = giftBean
                sendGift(1)
            }

            // Same early flush as onSelect, but totalCount is kept and the picker is always shown.
            override fun onLongSelect(giftBean: BeanDataGift, view: View?) {
                if (mCurrentGiftBean != null) {
                    if (giftBean.id != mCurrentGiftBean!!.id) {
                        if (disposable != null && !disposable!!.isDisposed) {
                            disposable!!.dispose()
                            giveAwayGift(mCurrentGiftBean!!, needDiamond)
                        }
                    }
                }
                mCurrentGiftBean = giftBean
                mLayout.recycler.updateNum(
                    giftBean.id,
                    giftBean.combination
                )
                mLayout.recycler.visibility = VISIBLE
            }
        }

    /**
     * 背包礼物
     */
    private val mBackpackGiftItemListener: OnBackpackGiftItemListener = object :
            OnBackpackGiftItemListener {
            // Backpack version of onSelect. An early flush of a pending batch passes needDiamond
            // 1.
            override fun onSelect(giftBean: RecordBean, view: View?) {

                if (view != null) {
                    val event = if (isLive) "L020900" else "V010302"
                    val eventCommentType = CommentChangType.convert(getMGiveRequestParams().type)
                    EventPointUtil.setEvent(view, event, eventCommentType, *arrayOf(
                        Pair( if(isLive) "liveId" else "videoId",getMGiveRequestParams().resourceId),
                        Pair( if(isLive) "userId" else "videoId",getMGiveRequestParams().toUserId),
                        ))
                }

                if (mCurrentBackpackGiftBean != null && giftBean.id != mCurrentBackpackGiftBean!!.id) {
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable!!.dispose()
                        giveAwayBackpackGift(mCurrentBackpackGiftBean!!, 1)
                    }
                }
                mCurrentBackpackGiftBean = giftBean
                mCurrentBackpackGiftBean!!.totalCount = 0
                if (mLayout.recycler.visibility != VISIBLE) {
                    mLayout.recycler.visibility = VISIBLE
                }
            }

            override fun onSend(giftBean: RecordBean, view: View?) {
                if (view != null) {
                    val event = if (isLive) "L020901" else "V010303"
                    val eventCommentType = CommentChangType.convert(getMGiveRequestParams().type)
                    EventPointUtil.setEvent(view, event, eventCommentType, *arrayOf(
                        Pair( if(isLive) "liveId" else "videoId",getMGiveRequestParams().resourceId),
                        Pair( if(isLive) "userId" else "videoId",getMGiveRequestParams().toUserId),
                    ))
                }

                // Sends one of the tapped backpack item through sendGift.
                mCurrentBackpackGiftBean = giftBean
                sendGift(1)
            }

            // Same as onSelect for the backpack without resetting totalCount, and the picker is
            // always shown.
            override fun onLongSelect(giftBean: RecordBean, view: View?) {

                if (mCurrentBackpackGiftBean != null && giftBean.id != mCurrentBackpackGiftBean!!.id) {
                    if (disposable != null && !disposable!!.isDisposed) {
                        disposable!!.dispose()
                        giveAwayBackpackGift(mCurrentBackpackGiftBean!!, 1)
                    }
                }
                mCurrentBackpackGiftBean = giftBean
                mLayout.recycler.visibility = VISIBLE
            }
        }


    /**
     * 重置礼物弹窗
     */
    private fun reset() {
        // Live mode keeps the selection across openings. Video mode clears both selections, the
        // picker and the state of the active tab's fragment.
        if (isLive) {
            return
        }
        //切换礼物item，重置数量
        mCurrentGiftBean = null
        mCurrentBackpackGiftBean = null
        mLayout.recycler.updateNum(-1, null)
        mLayout.recycler.visibility = INVISIBLE
        //重置当前Fragment
        if (mFragments.size > mCurrentPosition) {
            when (mCurrentPosition) {
                0 -> {
                    (mFragments[0] as GiftPageFragment).reset()
                }
                1 -> {
                    (mFragments[1] as GiftPageFragment).reset()
                }
                2 -> {
                    (mFragments[2] as GiftBackpackFragment).reset()
                }
            }
        }
    }
}
