/*
 * Shows and edits the user's video call price and on/off setting. Loading starts in initView,
 * which calls getPrivateInfo; that fills the title and description texts, caches the setting as
 * JSON under "skill_status", and sets the price labels, the switch and chooseCoin. The price
 * picker and the switch both save through setUserLiveSkill, which sends the current chooseCoin
 * with the switch state. If the save reports false, getUserSkillStatus fetches the stored setting
 * and writes the labels, chooseCoin and switch back from it. chooseCoin and mCoinsList are the
 * shared state that ties loading, picking and saving together.
 */
package com.branotia.shots.video.module.skill

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.GsonUtils
import com.branotia.live.api.LiveApiService
import com.branotia.live.model.LiveSkillModel
import com.branotia.live.service.FloatInviteListWindowService
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.mine.activity.MyRecordActivity
import com.quarenia.common.adapter.RechargeAdapter
import com.quarenia.common.interfaces.GiftApiService
import com.quarenia.common.model.PrivateCoinsList
import com.quarenia.common.model.PrivateInfo
import com.quarenia.common.model.UserLiveSkill
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.permission.FloatWindowManager
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_skill.*

class SkillActivity : AppActivity() {
    lateinit var adapter: RechargeAdapter
    // Coin options from the last successful getPrivateInfo; null until it arrives. Picker row
    // indexes point straight into this list.
    private var mCoinsList: List<PrivateCoinsList>? = null
    override fun getContentLayoutId(): Int {
        return R.layout.activity_skill
    }

    override fun loadData() {
    }

    // Whole response of the last successful getPrivateInfo; only its coin list and texts are read
    // here.
    var mPrivateInfo: PrivateInfo? = null
    // Assigned only in openMinWindow, and only when overlay permission is missing.
    var floatWindowManager: FloatWindowManager? = null

    @EventAnnotation(code = "A1001", page = "SkillActivity", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(
            this,
            "A1001",
            "SkillActivity",
            false
        )
        ivBack.setOnClickListener(click)
        tvNext.setOnClickListener(click)
        tv_price_choose.setOnClickListener(click)
        tvTitle.text = "Video Call"
        // A switch toggles itself before its click listener runs, so setUserLiveSkill reads the
        // new checked state.
        switch_skill_setting.setOnClickListener {
            setUserLiveSkill()
            StatisticHelper.viewOnClick(it)
        }
        // Until this request returns, chooseCoin keeps its default of 200 and mCoinsList stays
        // null.
        getPrivateInfo()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun getPrivateInfo() {
        NetWorkManager.create(GiftApiService::class.java)
            .getPrivateInfo()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<PrivateInfo>>() {
                override fun doOnNext(responses: BaseResponses<PrivateInfo>) {
                    // Any other code, or a missing body, leaves every view as it was.
                    if (responses.code == 200 && responses.data != null) {
                        mPrivateInfo = responses.data
                        mCoinsList = mPrivateInfo?.coinsList
                        tv_setting_title.text = mPrivateInfo?.settingTitle
                        tv_setting_des.text = mPrivateInfo?.settingDes
                        val userLiveSkill = responses.data?.userLiveSkill
                        userLiveSkill?.let {
                            // Same cache key that getUserSkillStatus writes, so it always holds
                            // the latest server copy.
                            SpUtils.put("skill_status", GsonUtils.toJson(it))
                            // An amount of 0 is shown as 200; an amount of 350 gives "350coins".
                            val current_sil = if (it.amount == 0) {
                                "200coins"
                            } else {
                                "${it.amount}coins"
                            }
                            tv_coins_theme.text = current_sil
                            tv_coins_price.text = current_sil
                            // Kept equal to the label, so toggling the switch later saves the
                            // price on screen.
                            chooseCoin = if (it.amount == 0) 200 else it.amount
                            switch_skill_setting.isChecked = it.status == 1
                        }
                    }
                }

                // Failures are logged and shown as a toast; no view changes.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("myLevelInfo", t.message.toString())
                    ToastUtils.showSmallToast(t.message)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    // Called only after a failed save, to put back the labels, chooseCoin and switch state from
    // the server.
    private fun getUserSkillStatus() {
        NetWorkManager.create(LiveApiService::class.java)
            .getUserLiveSkill("")
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<UserLiveSkill>>() {
                override fun doOnNext(responses: BaseResponses<UserLiveSkill>) {
                    if (responses.code == 200 && responses.data != null) {
                        SpUtils.put("skill_status", GsonUtils.toJson(responses.data))
                        responses.data?.let { userLiveSkill ->
                            val current_sil = if (userLiveSkill.amount == 0) {
                                "200coins"
                            } else {
                                "${userLiveSkill.amount}coins"
                            }
                            tv_coins_theme.text = current_sil
                            tv_coins_price.text = current_sil
                            chooseCoin = if (userLiveSkill.amount == 0) 200 else userLiveSkill.amount
                            switch_skill_setting.isChecked = userLiveSkill.status == 1
                        }
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("myLevelInfo", t.message.toString())
                    ToastUtils.showSmallToast(t.message)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    // Logs the price shown before picking as event A042402, then opens a wheel picker over the
    // coin options.
    private fun showCoinsChoose() {
        val eventData: MutableMap<String, String> = HashMap()
        eventData["initialPrice"] = tv_coins_price.text.toString()
        PointEventHelper.insertEvent(
            "A042402", null, true,
            Pair("data", GsonUtils.toJson(eventData).toString())
        )
        // If the options have not loaded, list stays null and the picker is given null items.
        var list: List<String>? = null
        if (mCoinsList != null) {
            list = createList(mCoinsList!!)
        }
        val pvOptions: OptionsPickerView<String> =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                val tx: String = list!![options1]
                // Each content string must contain "/"; the label is the text before the first
                // one, e.g. "300coins/min" gives "300coins".
                tv_coins_price.text = tx.substring(0, tx.indexOf("/"))
                tv_coins_theme.text = tx.substring(0, tx.indexOf("/"))
                // The price sent comes from the coins field, not from parsing the label text.
                chooseCoin = mCoinsList!![options1].coins
                val eventData: MutableMap<String, String> = HashMap()
                eventData["setPrice"] = tx.substring(0, tx.indexOf("/"))
                PointEventHelper.insertEvent(
                    "A042403", null, true,
                    Pair("data", GsonUtils.toJson(eventData).toString())
                )
                // A pick is saved at once, with the switch state as it stands.
                setUserLiveSkill()
            })
                .setSubmitText("Confirm")
                .setSubmitColor(Color.WHITE)
                .setCancelText("Cancel")
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#171823"))
                .setTextColorCenter(Color.WHITE)
                .setItemVisibleCount(6)
                .setOutSideCancelable(false)
                .setDividerColor(Color.parseColor("#80ffffff"))
                .setBgColor(Color.parseColor("#171823"))
                .build()
        // Builds a second list with the same items as list, so the rows shown match the indexes
        // read above.
        pvOptions.setPicker(if (mCoinsList != null) createList(mCoinsList!!) else null)
        pvOptions.show()
    }

    // Set from the saved price or the picker; a saved amount of 0 gives 200, as its label shows.
    var chooseCoin = 200

    // Sends chooseCoin and 1 or 0 for the switch; the coroutine runs in lifecycleScope once the
    // activity is at least created.
    private fun setUserLiveSkill() {
        EventPointUtil.setEvent(switch_skill_setting, "A042401")
        lifecycleScope.launchWhenCreated {
            val response =
                LiveSkillModel.setUserLiveSkill(
                    this@SkillActivity,
                    chooseCoin,
                    if (switch_skill_setting.isChecked) 1 else 0
                )
            // A false reply means the save did not hold, so the shown state is reloaded from the
            // server.
            if (!response) {
                getUserSkillStatus()
            }
        }
    }

    // Maps each option's content in order; a null input gives an empty list.
    private fun createList(list: List<PrivateCoinsList>?): ArrayList<String> {
        val list_coins: ArrayList<String> = ArrayList()
        list?.let {
            for (privateCoinsList in it) {
                list_coins.add(privateCoinsList.content)
            }
        }
        return list_coins
    }


    // One listener shared by three views and told apart by id; every click, matched or not, is
    // reported to StatisticHelper after dispatch.
    val click: View.OnClickListener = View.OnClickListener { view ->
        val viewId = view.id
        when (viewId) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvNext -> {
                RouteUtils.goToActivity(this, MyRecordActivity::class.java)
            }
            R.id.tv_price_choose -> {
                showCoinsChoose()
            }
            else -> {
            }
        }
        StatisticHelper.viewOnClick(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= 23) {
            }
        }
    }

    //打开悬浮窗
    fun openMinWindow() {
        // Without overlay permission the manager is asked to request it; with it, the floating
        // view is shown directly.
        if (!Settings.canDrawOverlays(this)) {
            floatWindowManager = FloatWindowManager.getInstance()
            floatWindowManager?.applyOrShowFloatWindow(this)
            floatWindowManager?.setOnShowWindow { applyStatus ->
                if (!applyStatus) {
                    // Only a refusal is stored under "float_window"; a grant leaves the key
                    // unchanged.
                    SpUtils.put("float_window", applyStatus)
                }
            }
        } else {
            FloatInviteListWindowService.showFloatView(this)
        }
    }
}
