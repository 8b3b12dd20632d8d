/*
 * Chat privacy settings screen: it shows the current privacy level, lets the user change it from a
 * bottom dialog, and opens the blocked accounts list. The chosen index is kept in SpUtils under
 * chat_privacy plus the current user's uid, where 0 is Everyone, 1 is Friends and 2 is No one.
 * initView reads the same key to set the row's end title, and the dialog callback writes it. Taps
 * are logged through StatisticHelper, and each row gets a point-event code.
 */
package com.branotia.shots.video.module.message.activity

import android.widget.ImageView
import android.widget.TextView
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.mine.fragment.BlackAccountFragment
import com.branotia.shots.video.module.mine.fragment.PrivacyBottomDialogFragment
import com.branotia.shots.video.util.Util
import com.quarenia.common.model.UserModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.widget.ArrowSwitchItemView

class ChatPrivacyActivity : AppActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_chat_privacy
    }

    override fun loadData() {

    }


    @EventAnnotation(code = "A0801", page = "ChatPrivacyActivity", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "A0801", "ChatPrivacyActivity", false)
        // A missing key reads as 0, so a user who never chose sees Everyone. Any stored value
        // other than 0 or 1 shows No one.
        val index = SpUtils["chat_privacy" + UserModel.getInstance().userUid, 0] as Int
        findViewById<ArrowSwitchItemView>(R.id.chat_setting_privacy).setEndTitle(
                when (index) {
                    0 -> "Everyone"
                    1 -> "Friends"
                    else -> "No one"
                }
        )
        findViewById<TextView>(R.id.tvTitle).text = "Privacy"
        EventPointUtil.setEvent(findViewById(R.id.chat_setting_privacy), "A0802")
        EventPointUtil.setEvent(findViewById(R.id.chat_setting_black_account), "A0803")
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            StatisticHelper.viewOnClick(it)
        }
        findViewById<ArrowSwitchItemView>(R.id.chat_setting_black_account).setOnClickListener {
            // Opens the blocked accounts list as a fragment, titled with the localized string.
            Util.startFragment(
                context,
                BlackAccountFragment::class.java,
                true,
                true,
                getString(R.string.title_privacy_black_account)
            )
            StatisticHelper.viewOnClick(it)
        }
        findViewById<ArrowSwitchItemView>(R.id.chat_setting_privacy).titleEndView?.setTextColor(
            StringUtils.getColor(R.color.color_98999d)
        )
        findViewById<ArrowSwitchItemView>(R.id.chat_setting_privacy).setOnClickListener { v ->
            PrivacyBottomDialogFragment.instance(
                listOf("Everyone", "Friends", "No one")
            ) { itemSelect, _ ->
                var code = "A080201"
                when (itemSelect) {
                    0 -> {
                        code = "A080201"
                        findViewById<ArrowSwitchItemView>(R.id.chat_setting_privacy)
                            .setEndTitle(
                                "Everyone"
                            )
                    }
                    1 -> {
                        code = "A080202"
                        findViewById<ArrowSwitchItemView>(R.id.chat_setting_privacy)
                            .setEndTitle(
                                "Friends"
                            )
                    }
                    2 -> {
                        code = "A080203"
                        findViewById<ArrowSwitchItemView>(R.id.chat_setting_privacy)
                            .setEndTitle(
                                "No one"
                            )
                    }
                }
                // The choice is stored under the key initView reads, and its event code recorded.
                SpUtils.put("chat_privacy" + UserModel.getInstance().userUid, itemSelect)
                PointEventHelper.insertEvent(code)
            }.showDialog(this)
            StatisticHelper.viewOnClick(v)
        }
    }
}
