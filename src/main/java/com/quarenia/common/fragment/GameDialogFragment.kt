/*
 * Shows a bottom-anchored dialog that hosts a WebView running a game page, and bridges that page
 * to native screens and event logging. The companion factory builds the page URL from a base URL
 * and query parameters, stores the base for later sub-pages, and attaches the room. initView then
 * subscribes to the event bus and the network observer, and setUI wires the web clients and the JS
 * interface before loading the URL. Page scripts call JsInterface to log point events, open
 * recharge or sub-page dialogs, post the game stage back through the bus, or close this dialog.
 * Bus events and reconnects drive the page in turn, and dismissal releases the bridge.
 */
package com.quarenia.common.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.apkfuns.jsbridge.JsBridge
import com.blankj.utilcode.util.GsonUtils
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.webpage.web.WaBaoWebChromeClient
import com.branotia.webpage.web.WaBaoWebviewClient
import com.branotia.webpage.web.WebViewListener
import com.branotia.webpage.web.coolindicator.CoolIndicator
import com.branotia.webpage.web.webview.WaBaoWebView
import com.quarenia.common.R
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.RoomBean
import com.quarenia.common.network.NetworkChangeReceiver
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import java.math.BigDecimal
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements WebViewListener so it can be passed to both web clients as their callback target, and
 * the network observer so connectivity changes reach onDisconnect and the reconnect methods.
 */
class GameDialogFragment : BaseDialogFragment(), WebViewListener,
    NetworkChangeReceiver.NetStateChangeObserver {
    private var mJsBridge: JsBridge? = null
    private var mCoolIndicator: CoolIndicator? = null
    private var mWaBaoWebView: WaBaoWebView? = null
    /**
     * Built once by instance and reused both by setUI and by every reconnect reload, so a reload
     * always restarts from the initial URL.
     */
    private var mUrl: String = ""
    /**
     * Set only through instance; setUI and onDisconnect check isInitialized, so a fragment created
     * any other way loads no page.
     */
    private lateinit var mRoomBean: RoomBean
    var listener: OnRechargeClick? = null

    companion object {
        /**
         * The URL is built here, so each new dialog also overwrites the stored base URL that
         * JsInterface uses to open sub-pages.
         */
        fun instance(
            params: Map<String, String>,
            url: String,
            roomBean: RoomBean
        ): GameDialogFragment {
            val gameDialogFragment = GameDialogFragment()
            gameDialogFragment.mUrl = gameDialogFragment.getUrl(params, url)
            gameDialogFragment.mRoomBean = roomBean
            gameDialogFragment.listener = gameDialogFragment.listener
            return gameDialogFragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_fragment_game

    /**
     * Registration happens before setUI, and onDestroy undoes both registrations.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        NetworkChangeReceiver.registerObserver(this)
        this.setUI()
    }

    /**
     * Together these size the dialog to full height, anchor it at the bottom, dim the background
     * by half and let an outside tap cancel it.
     */
    override fun getHeight() = FrameLayout.LayoutParams.MATCH_PARENT
    override fun getDimAmount() = 0.5f
    override fun getGravity() = Gravity.BOTTOM
    override fun getCanceledOnTouchOutside(): Boolean = true

    /**
     * Stays null until setUI has run and found the WebView.
     */
    fun getWebView(): WaBaoWebView? {
        return mWaBaoWebView
    }

    private fun setUI() {
        if (!::mRoomBean.isInitialized) {
            return
        }
        mJsBridge = JsBridge.loadModule()
        // Both views are looked up inside the web_page_web container; the !! throws if the
        // fragment has no view yet.
        mCoolIndicator = view?.findViewById<View>(R.id.web_page_web)!!
            .findViewById(R.id.jsbridge_cool_indicator)
        mWaBaoWebView = view?.findViewById<View>(R.id.web_page_web)!!
            .findViewById(R.id.jsbridge_lw_webview)
        mWaBaoWebView?.setBackgroundColor(Color.TRANSPARENT) // 设置背景色
        mWaBaoWebView?.background?.alpha = 0 // 设置填充透明度 范围：0-255
        // Both clients share one JsBridge and get this fragment as their listener, which is how
        // onLoad and onFinish are reached.
        mWaBaoWebView!!.webChromeClient =
            WaBaoWebChromeClient(context, this, mJsBridge)
        mWaBaoWebView!!.webViewClient = WaBaoWebviewClient(context, this, mJsBridge, mCoolIndicator)
        //暴露给js调用
        context?.let {
            // Page scripts reach JsInterface's @JavascriptInterface methods through the global
            // object named "quarenia".
            mWaBaoWebView!!.addJavascriptInterface(JsInterface(it, this, mRoomBean), "quarenia")
        }
        // The interface is added before loading, so the page finds the quarenia object on this
        // first load.
        mWaBaoWebView?.loadUrl(mUrl)
    }

    /**
     * Runs in lifecycleScope once the fragment is at least created, and logs only when a coin
     * balance comes back non-null; with 1200 coins and stage "3" the data JSON holds gameCoins
     * "1200" and gameStage "3".
     */
    fun getData(stage: String) {
        lifecycleScope.launchWhenCreated {
            GiftModel.getCoinsAndDiamond()?.let {
                val map = HashMap<String, String>()
                map["gameCoins"] = it.coins.toString()
                map["gameStage"] = stage
                PointEventHelper.insertEvent(
                    "L040201",
                    null,
                    true,
                    Pair("data", GsonUtils.toJson(map)),
                    Pair("authorId", mRoomBean.userId),
                    Pair("liveId", mRoomBean.liveId)
                )
            }
        }
    }

    private class JsInterface(
        var context: Context,
        fragment: GameDialogFragment,
        var mRoomBean: RoomBean
    ) {
        /**
         * Used only by exitGame to close the hosting dialog.
         */
        var webFragment: BaseDialogFragment? = fragment
        /**
         * Holds the most recently opened sub-page; each open replaces the reference.
         */
        var otherPageDialogFragment: GameOtherPageDialogFragment? = null
        @JavascriptInterface
        fun joinGame(gameId: String?) {
            EReport.reportEvent("game", CTParamUtils.joinGame(gameId))
        }

        @JavascriptInterface
        fun go2Recharge(gameId: String?, coins: String?) {
            EReport.reportEvent("game", CTParamUtils.joinGame(gameId))
            // The coins text is rounded half-up to a whole number, so "12.5" gives 13 and "12.4"
            // gives 12; null or empty gives 0L. Non-numeric text makes BigDecimal throw, and
            // values beyond Int range make intValueExact throw. needCoins is always 100.
            RouteUtils.goToActivity(
                context, PayActivity::class.java,
                bundleOf(
                    "coins" to if (coins.isNullOrEmpty()) 0L else BigDecimal(coins).setScale(
                        0,
                        BigDecimal.ROUND_HALF_UP
                    ).intValueExact(),
                    "needCoins" to 100
                )
            )
        }

        @JavascriptInterface
        fun go2page(type: String?) {
            LogUtils.e("game", type)
            if (type == "rules") {
                PointEventHelper.insertEvent(
                    "L040204",
                    null,
                    false,
                    Pair("authorId", mRoomBean.userId),
                    Pair("liveId", mRoomBean.liveId)
                )
                //rules
                otherPageDialogFragment = GameOtherPageDialogFragment.instance(
                    SpUtils.get(
                        "sp_teen_patti_game_url",
                        ""
                    ) as String + "rules",
                    isShowTitle = true,
                    name = "rules",
                    mRoomBean
                )
                // The cast requires the context passed in from setUI to be a FragmentActivity, or
                // it throws.
                otherPageDialogFragment!!.showDialog(context as FragmentActivity)
            } else {
                PointEventHelper.insertEvent(
                    "L040205",
                    null,
                    false,
                    Pair("authorId", mRoomBean.userId),
                    Pair("liveId", mRoomBean.liveId)
                )
                if (type != null) {
                    //record
                    otherPageDialogFragment = GameOtherPageDialogFragment.instance(
                        SpUtils.get(
                            "sp_teen_patti_game_url",
                            ""
                        ) as String + "record",
                        isShowTitle = true,
                        "record",
                        mRoomBean
                    )
                    otherPageDialogFragment!!.showDialog(context as FragmentActivity)
                }
            }
        }

        @JavascriptInterface
        fun go2pageNew(json: String?) {
            if (json == null) return
            // Gson fills Go2PageBean by field name, so keys absent from the JSON come through as
            // null.
            GsonUtils.fromJson(json, Go2PageBean::class.java).apply {
                if (this.action == "rules") {
                    PointEventHelper.insertEvent(
                        "L040204",
                        null,
                        false,
                        Pair("authorId", mRoomBean.userId),
                        Pair("liveId", mRoomBean.liveId)
                    )
                } else {
                    PointEventHelper.insertEvent(
                        "L040205",
                        null,
                        false,
                        Pair("authorId", mRoomBean.userId),
                        Pair("liveId", mRoomBean.liveId)
                    )
                }
                LogUtils.e("game", json)
                val action = this.action
                val title = this.title
                val params = this.params

                // Page URL is the stored base + action + params. isShowTitle is true only for a
                // non-empty title, and a missing title is passed as an empty name.
                if (action == "rules") {
                    //rules
                    otherPageDialogFragment = GameOtherPageDialogFragment.instance(
                        SpUtils.get(
                            "sp_teen_patti_game_url",
                            ""
                        ) as String + "rules" + params,
                        isShowTitle = !title.isNullOrEmpty(),
                        name = title.orEmpty(),
                        mRoomBean
                    )
                    otherPageDialogFragment!!.showDialog(context as FragmentActivity)
                } else if (action == "record") {
                    //record
                    otherPageDialogFragment = GameOtherPageDialogFragment.instance(
                        SpUtils.get(
                            "sp_teen_patti_game_url",
                            ""
                        ) as String + "record" + params,
                        isShowTitle = !title.isNullOrEmpty(),
                        name = title.orEmpty(),
                        mRoomBean
                    )
                    otherPageDialogFragment!!.showDialog(context as FragmentActivity)
                } else if (action != null) {
                    // Any other non-null action is appended to the base the same way, so the page
                    // decides the sub-path.
                    otherPageDialogFragment = GameOtherPageDialogFragment.instance(
                        "" +
                                SpUtils.get(
                                    "sp_teen_patti_game_url",
                                    ""
                                ) as String + action + params,
                        isShowTitle = !title.isNullOrEmpty(),
                        name = title.orEmpty(),
                        mRoomBean
                    )
                    otherPageDialogFragment!!.showDialog(context as FragmentActivity)
                }
            }
        }

        @JavascriptInterface
        fun exitGame() {
            // The event is logged on the calling web thread, before the dismissal is posted.
            PointEventHelper.insertEvent(
                "L040301",
                null,
                false,
                Pair("authorId", mRoomBean.userId),
                Pair("liveId", mRoomBean.liveId)
            )
            // Calling onDismiss directly also runs this fragment's override, which releases the
            // JsBridge; if the dialog is null, nothing closes.
            Handler(Looper.getMainLooper()).post {
                webFragment?.dialog?.let { webFragment?.onDismiss(it) }
            }
        }

        @JavascriptInterface
        fun changeHorse(gameId: String?) {
            EReport.reportEvent("game", CTParamUtils.changeHorse(gameId))
        }

        @JavascriptInterface
        fun payAp(gameId: String?) {
            EReport.reportEvent("game", CTParamUtils.payAp(gameId))
        }

        @JavascriptInterface
        fun gameRank(gameId: String?) {
            EReport.reportEvent("game", CTParamUtils.gameRank(gameId))
        }

        @JavascriptInterface
        fun gameStage(stage: Int) {
            // Received by onEventGameCoinsAndStage on the main thread, which turns the stage into
            // a getData call.
            EventBus.getDefault().post(BaseEventBus<String?>().apply {
                action = "game_stage"
                data = stage.toString()
            })
        }

        @JavascriptInterface
        fun eventGameBet(gameBetResults: String?) {
            // A null result leaves the map empty, so the logged data is "{}".
            val map = HashMap<String, String>()
            if (gameBetResults != null) {
                map["gameBet"] = gameBetResults
            }
            PointEventHelper.insertEvent(
                "L040202",
                null,
                true,
                Pair("data", GsonUtils.toJson(map)),
                Pair("authorId", mRoomBean.userId),
                Pair("liveId", mRoomBean.liveId)
            )
        }

        @JavascriptInterface
        fun eventGameResult(gameResults: String?) {
            // As in eventGameBet, a null result is logged as "{}".
            val map = HashMap<String, String>()
            if (gameResults != null) {
                map["gameResult"] = gameResults
            }
            PointEventHelper.insertEvent(
                "L040203",
                null,
                true,
                Pair("data", GsonUtils.toJson(map)),
                Pair("authorId", mRoomBean.userId),
                Pair("liveId", mRoomBean.liveId)
            )
        }

        @JavascriptInterface
        fun socketDisconn(disconn: String) {
            // Logs only the room's author and live ids under L040302.
            PointEventHelper.insertEvent(
                "L040302",
                null,
                true,
                Pair("authorId", mRoomBean.userId),
                Pair("liveId", mRoomBean.liveId)
            )
        }

        @JavascriptInterface
        fun commonEmbedPoint(code: String, data: String) {
            // The page chooses the event code, and its data is always stored under the key
            // gameResult.
            val map = HashMap<String, String>()
            map["gameResult"] = data
            PointEventHelper.insertEvent(
                code,
                null,
                true,
                Pair("data", GsonUtils.toJson(map)),
                Pair("authorId", mRoomBean.userId),
                Pair("liveId", mRoomBean.liveId)
            )
        }
    }

    override fun onError(view: WebView?) {
    }

    override fun onError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
    }

    /**
     * Runs on each progress update; clearAnimation stops any fade left by onFinish, so the bar
     * shows again when a new load starts.
     */
    override fun onLoad(view: WebView?, newProgress: Int) {
        mCoolIndicator!!.visibility = View.VISIBLE
        mCoolIndicator!!.progress = newProgress
        mCoolIndicator!!.clearAnimation()
        mCoolIndicator!!.isEnabled = false
    }

    /**
     * fillAfter keeps the faded end state; the indicator is made invisible straight after, even
     * when there is no context to load the animation.
     */
    override fun onFinish() {
        context?.let {
            AnimationUtils.loadAnimation(it, android.R.anim.fade_out).run {
                fillBefore = true
                fillAfter = true
                isFillEnabled = true
                mCoolIndicator!!.startAnimation(this)
            }
        }
        mCoolIndicator!!.visibility = View.INVISIBLE
    }

    override fun onPageStart() {
    }

    override fun onSetTitle(view: WebView?, title: String?) {
        Log.d("GameDialogFragment", "onSetTitle:$title")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register calls in initView.
        EventBus.getDefault().unregister(this)
        NetworkChangeReceiver.unRegisterObserver(this)
    }

    /**
     * Reached both from a normal close and from exitGame; after the release, this instance's
     * bridge is not set up again unless setUI runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mJsBridge?.release()
    }

    /**
     * Both subscribers take BaseEventBus<String?>, so each receives every such post and acts only
     * on its own action string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRechargeResult(event: BaseEventBus<String?>) {
        when (event.action) {
            "update_coin" -> {
                updateIncome()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGameCoinsAndStage(event: BaseEventBus<String?>) {
        when (event.action) {
            "game_stage" -> {
                // gameStage always posts a non-null stage, which the !! relies on.
                getData(event.data!!)
            }
        }
    }

    private fun updateIncome() {
        // Calls the page's getUserCoins function; the callback ignores the returned value.
        mWaBaoWebView?.evaluateJavascript("getUserCoins()") { }
    }

    /**
     * Stores the text before "index?" as the sub-page base, or the whole URL if that marker is
     * absent. It then drops any existing query, or uses the default page when the URL is empty.
     * For "h/index?a=1" with uid "7 x", it stores "h/" and returns "h/index?uid=7%20x".
     */
    private fun getUrl(attrs: Map<String, String>?, gameUrl: String): String {
        val delUrl = gameUrl.substringBefore("index?")
        SpUtils.put("sp_teen_patti_game_url", delUrl)
        var str = if (gameUrl.isNotEmpty()) {
            gameUrl.substringBefore("?")
        } else "https://test-h5.app.example/tp/pages/teenPatti/index"
        var sb: StringBuffer? = null
        // Keys and values are encoded with Uri.encode and appended in the map's iteration order.
        attrs?.forEach {
            if (sb == null) {
                sb = StringBuffer()
                sb!!.append("?")
            } else {
                sb!!.append("&")
            }
            sb!!.append(Uri.encode(it.key))
            sb!!.append("=")
            sb!!.append(Uri.encode(it.value))
        }
        // Only append a query string when at least one parameter was added
        if (sb != null) str += sb
        return str
    }

    /**
     * A fragment with no room shows no toast and logs no event.
     */
    override fun onDisconnect() {
        if (!::mRoomBean.isInitialized) return
        ToastUtils.showSmallToast("Please check your internet connection!")
        PointEventHelper.insertEvent(
            "L040303",
            null,
            true,
            Pair("authorId", mRoomBean.userId),
            Pair("liveId", mRoomBean.liveId)
        )
    }

    /**
     * Both reconnect paths reload the initial URL, so the game page starts over.
     */
    override fun onMobileConnect() {
        mWaBaoWebView?.loadUrl(mUrl)
    }

    override fun onWifiConnect() {
        mWaBaoWebView?.loadUrl(mUrl)
    }

    /**
     * Fields are nullable because the page may leave any of them out.
     */
    data class Go2PageBean(
        val title: String?,
        val params: String?,
        val action: String?,
    )

    interface OnRechargeClick {
        fun showRecharge()
    }
}
