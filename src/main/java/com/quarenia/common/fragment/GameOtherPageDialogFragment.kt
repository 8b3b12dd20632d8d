/*
 * Shows a full-height, bottom-anchored dialog that hosts a web page for a live room and links it
 * to native code in both directions. The page calls native code through a JavaScript object
 * registered as quarenia, whose methods mostly post EventBus events for other screens to handle.
 * Native code talks back by evaluating script in the page when follow state or coins change. The
 * factory must set the URL, the title flag, the title and the room before the view is built, and a
 * network reconnect reloads the same URL.
 */
package com.quarenia.common.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.apkfuns.jsbridge.JsBridge
import com.branotia.webpage.web.WaBaoWebChromeClient
import com.branotia.webpage.web.WaBaoWebviewClient
import com.branotia.webpage.web.WebViewListener
import com.branotia.webpage.web.coolindicator.CoolIndicator
import com.branotia.webpage.web.webview.WaBaoWebView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.quarenia.common.R
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.event.CommonRouterEvent
import com.quarenia.common.event.FirstChargeBottomEvent
import com.quarenia.common.event.Go2FollowEvent
import com.quarenia.common.event.Go2LiveEvent
import com.quarenia.common.event.Go2UserHomePageEvent
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.LinkContent
import com.quarenia.common.model.RoomBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetworkChangeReceiver
import com.quarenia.common.network.model.FollowStateNoticeEvent
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameOtherPageDialogFragment : BaseDialogFragment(), WebViewListener, NetworkChangeReceiver.NetStateChangeObserver {
    private var mWaBaoWebView: WaBaoWebView? = null
    private var mLeftIv: ImageView? = null
    protected var mTitleTv: TextView? = null
    private var mCoolIndicator: CoolIndicator? = null
    /**
     * Empty until instance sets it, and setUI and both reconnect callbacks load whatever it holds.
     */
    private var mUrl = ""
    private var mTitleStr = ""
    private var mJsBridge: JsBridge? = null
    private var mIsShowTitle = false
    /**
     * This has no default and is set only through instance. setUI and onDisconnect check
     * isInitialized first, but getData reads it directly, so it must be set before a game_stage
     * event arrives.
     */
    lateinit var mRoomBean: RoomBean
    var listener: OnRechargeClick? = null//点击充值

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_game_other_page
    }

    /**
     * Registers with EventBus and with the network observer list before building the UI, and
     * onDestroy undoes both registrations.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        NetworkChangeReceiver.registerObserver(this)
        setUI()
    }

    fun getWebView(): WaBaoWebView? {
        return mWaBaoWebView
    }

    private fun setUI() {
        // Without a room nothing is set up and the view fields stay null, so the null-safe calls
        // on mWaBaoWebView elsewhere do nothing.
        if (!::mRoomBean.isInitialized)
            return
        mJsBridge = JsBridge.loadModule()
        if (mIsShowTitle) {
            view?.findViewById<View>(R.id.web_title_bar)!!.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.web_title_bar)!!.visibility = View.GONE
        }
        // The indicator and the web view are looked up inside the included web_other_page_web
        // layout. The back icon and the title are looked up inside web_title_bar, which happens
        // even when the title bar is hidden.
        mCoolIndicator = view?.findViewById<View>(R.id.web_other_page_web)!!
            .findViewById<CoolIndicator>(R.id.jsbridge_cool_indicator)
        mWaBaoWebView = view?.findViewById<View>(R.id.web_other_page_web)!!
            .findViewById<WaBaoWebView>(R.id.jsbridge_lw_webview)
        mLeftIv = view?.findViewById<View>(R.id.web_title_bar)!!
            .findViewById<ImageView>(R.id.titlebar_left_iv)
        mTitleTv = view?.findViewById<View>(R.id.web_title_bar)!!
            .findViewById<TextView>(R.id.titlebar_title_tv)
        mTitleTv?.text = mTitleStr
        mLeftIv?.setOnClickListener {
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
        // Color 0 is fully transparent, and the background alpha is zeroed as well, so the dimmed
        // room stays visible wherever the page itself is transparent.
        mWaBaoWebView?.setBackgroundColor(0)
        mWaBaoWebView?.background?.alpha = 0

        // Caching is off, so every load fetches the page from the network, including the reloads
        // after reconnecting.
        mWaBaoWebView?.settings!!.cacheMode = WebSettings.LOAD_NO_CACHE;
        // Both clients receive this fragment and the same bridge module. The fragment is the
        // WebViewListener whose callbacks appear below, and the module is released in onDismiss.
        mWaBaoWebView!!.webChromeClient = WaBaoWebChromeClient(context, this, mJsBridge)
        mWaBaoWebView!!.webViewClient = WaBaoWebviewClient(context, this, mJsBridge, mCoolIndicator)

        // The interface is added only when a context exists. The page reaches it as
        // window.quarenia, and it is added before loadUrl so that the first page load can already
        // see it.
        context?.run {
            val jsInterface = JsInterface(this, this@GameOtherPageDialogFragment, mRoomBean)
            mWaBaoWebView!!.addJavascriptInterface(jsInterface, "quarenia")

        }

        mWaBaoWebView?.loadUrl(mUrl)
    }

    /**
     * Records an analytics event with the current coin balance and the given stage. The coroutine
     * waits until the lifecycle is at least CREATED, and nothing is logged if getCoinsAndDiamond
     * returns null. For example, 120 coins and stage "level2" give data holding "gameCoins":"120"
     * and "gameStage":"level2", in HashMap order.
     */
    fun getData(stage: String) {
        lifecycleScope.launchWhenCreated {
            GiftModel.getCoinsAndDiamond()?.run {
                var params = hashMapOf<String, String>()
                params.put("gameCoins", coins.toString())
                params.put("gameStage", stage)
                PointEventHelper.insertEvent(
                    "L040201",
                    null,
                    true,
                    Pair("data", GsonUtils.toJson(params)),
                    Pair("authorId", mRoomBean.userId),
                    Pair("liveId", mRoomBean.liveId)
                )

            }
        }
    }

    /**
     * Unregistering happens here rather than on dismissal, so events still reach this fragment
     * after the dialog closes, until the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetworkChangeReceiver.unRegisterObserver(this)
    }

    /**
     * This subscriber and the next one both receive every BaseEventBus<String> post. Each one
     * filters on action, so a single event runs at most one of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeResult(event: BaseEventBus<String>) {
        if (event.action == "update_coin") {
            updateIncome()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGameCoinsAndStage(event: BaseEventBus<String>) {
        if (event.action == "game_stage") {
            // The cast throws if a game_stage event carries null or non-string data.
            var content = event.data as String
            getData(content)

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowStateNoticeEvent) {
        LogUtils.e("web", "userId===" + event.id + "===isFollow==" + event.isFollow + "==js==followResult('" + event.id + "','" + event.isFollow + "')")
        // The id and the flag are placed inside single quotes, so the page's followResult receives
        // both as strings, for example followResult('42','true').
        mWaBaoWebView?.evaluateJavascript("javascript:followResult('${event.id}','${event.isFollow}')") {

        }
    }

    private fun updateIncome() {
        // Asks the page to refresh its coin display, and the callback ignores whatever the script
        // returns.
        mWaBaoWebView?.evaluateJavascript("getUserCoins()") {
        }
    }

    /**
     * Releases the bridge module on each dismissal. The null check skips the release only when
     * setUI never ran.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mJsBridge == null)
            return
        mJsBridge?.release()
    }

    /**
     * Together with the next three overrides, this makes the dialog full height and pinned to the
     * bottom, with a half-strength dim behind it, and lets a tap outside close it.
     */
    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getDimAmount(): Float = 0.5f

    override fun getCanceledOnTouchOutside(): Boolean = true

    override fun onPageStart() {
    }

    /**
     * Runs as loading progresses. It shows the indicator with the new value and clears any fade
     * left from an earlier onFinish, so a reload after reconnecting shows progress again.
     */
    override fun onLoad(view: WebView?, newProgress: Int) {
        mCoolIndicator!!.visibility = View.VISIBLE
        mCoolIndicator!!.progress = newProgress
        mCoolIndicator!!.clearAnimation()
        mCoolIndicator!!.isEnabled = false
    }

    override fun onError(view: WebView?) {
    }

    override fun onError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
    }

    /**
     * The fade starts only when a context exists, but the indicator is set to INVISIBLE in either
     * case, right after the animation starts.
     */
    override fun onFinish() {
        if (context != null) {
            val animation = AnimationUtils.loadAnimation(
                context,
                android.R.anim.fade_out)
            animation.fillBefore = true
            animation.fillAfter = true
            animation.setFillEnabled(true)
            mCoolIndicator!!.startAnimation(animation)
        }
        mCoolIndicator!!.visibility = View.INVISIBLE
    }

    override fun onSetTitle(view: WebView?, title: String?) {
        Log.d("GameDialogFragment", "onSetTitle:$title")
    }

    private class JsInterface(context: Context, fragment: GameOtherPageDialogFragment, roomBean: RoomBean) {
        var context: Context? = null
        var webFragment: BaseDialogFragment? = null
        var mRoomBean: RoomBean = roomBean

        init {
            this.context = context
            this.webFragment = fragment
        }

        @JavascriptInterface
        fun onClickUserAvatar(userId: String?) {
            //点击头像跳转用户主页
            EventBus.getDefault().post(Go2UserHomePageEvent(userId!!))
        }

        @JavascriptInterface
        fun go2AuthorCenter(userId: String?) {
            //跳转用户详情/主页
            EventBus.getDefault().post(Go2UserHomePageEvent(userId!!))
        }

        @JavascriptInterface
        fun go2Follow(userId: String?, type: Int) {
            //关注/取消关注
            //成功之后使用js 回调
            //javascript:followResult(userId,bool) bool = true : 关注 , bool = false :取消关注
            LogUtils.e("web", "userId===" + userId + "===type==" + type)
            // type is passed through unchanged. The follow result returns later through
            // FollowStateNoticeEvent and the onEvent subscriber above.
            EventBus.getDefault().post(Go2FollowEvent(userId!!, type))
        }

        @JavascriptInterface
        fun go2Live(liveUserId: String?) {
            //去直播间
            EventBus.getDefault().post(Go2LiveEvent(liveUserId!!))
        }

        @JavascriptInterface
        fun commonRouter(linkType: Int, json: String?) {
            // Gson returns null for null or empty json, so the posted CommonRouterEvent may carry
            // a null LinkContent together with linkType.
            var linkContent = Gson().fromJson(json, LinkContent::class.java)
            EventBus.getDefault().post(CommonRouterEvent(linkContent, linkType))
        }

        @JavascriptInterface
        fun recharge() {
            //充值
            EventBus.getDefault().post(FirstChargeBottomEvent())
        }

        @JavascriptInterface
        fun closePage() {
            var webFragment = webFragment;
            // Posts to the main looper because this method runs on a bridge thread. It then calls
            // onDismiss directly with the fragment's dialog, which runs the bridge release in the
            // override above.
            Handler(Looper.getMainLooper()).post {
                if (webFragment != null) {
                    val dialog = webFragment?.dialog
                    if (dialog != null) {
                        webFragment?.onDismiss(dialog)
                    }
                }
            }
        }
        @JavascriptInterface
        fun onItemRechargeAgencyClick(mobileNum: String) {
            // text=""是需要填写的信息，这个是跳过去后默认的内容
            if (!Utils.checkAppInstalled(context,"com.whatsapp")){
                ToastUtils.showLongToast("Requires Whatsapp to be installed!")
            }else{
                val whatsappContactNumber = mobileNum
                var uri =Uri.parse("whatsapp://send/?phone=${whatsappContactNumber}&text=Hi, I want to recharge offline, my Trendo id is : ${UserModel.getInstance().userhashid}")
                var intent = Intent(Intent.ACTION_VIEW, uri)
                context?.startActivity(intent)
            }

        }



    }

    /**
     * Only warns and logs when a room is set. Nothing is reloaded here, because the page reloads
     * in the connect callbacks below.
     */
    override fun onDisconnect() {
        if (!::mRoomBean.isInitialized)
            return
        ToastUtils.showSmallToast("Please check your internet connection!")
        PointEventHelper.insertEvent(
            "L040303",
            null,
            true,
            Pair("authorId", mRoomBean.userId),
            Pair("liveId", mRoomBean.liveId))
    }

    override fun onMobileConnect() {
        // Reloads mUrl from the start, so any navigation or state inside the page is lost on
        // reconnect.
        mWaBaoWebView?.loadUrl(mUrl)
    }

    override fun onWifiConnect() {
        mWaBaoWebView?.loadUrl(mUrl)
    }


    companion object {
        /**
         * This is the only place that sets mUrl, the title fields and mRoomBean. They are plain
         * fields, not fragment arguments, so a fragment the system recreates comes back without
         * them, and setUI then skips setup.
         */
        fun instance(
            url: String,
            isShowTitle: Boolean,
            name: String,
            roomBean: RoomBean
        ): GameOtherPageDialogFragment {

            val fragmrnt = GameOtherPageDialogFragment()
            fragmrnt.mUrl = url
            fragmrnt.mIsShowTitle = isShowTitle
            fragmrnt.mTitleStr = name
            fragmrnt.mRoomBean = roomBean
            fragmrnt.listener = fragmrnt.listener//点击充值
            return fragmrnt
        }
    }

    interface OnRechargeClick {
        fun showRecharge()//去充值
    }
}
