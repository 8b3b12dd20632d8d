/*
 * Collects an applicant's details and sends them as one request to become a talent. loadData
 * fetches the talent categories into typeAdapter and the selectable states into states,
 * independently of each other. One shared click listener fills birthday, gender and state from
 * pickers and writes each choice into its row. submit reads the text fields and the selected
 * categories, checks the required ones and posts everything to applyTalent. The screen closes only
 * when the server answers code 200.
 */
package com.branotia.shots.video.module.mine.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityTalentBinding
import com.branotia.shots.video.module.mine.adapter.SelectCategoryAdapter
import com.branotia.shots.video.module.mine.model.BeanCategory
import com.branotia.shots.video.module.mine.model.BeanState
import com.branotia.shots.video.network.api.UserCenterApiService
import com.quarenia.common.base.CommonBottomDialogFragment
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.ToastUtils

/**
 * Apply to become a talent (link "talent"): personal details, the talent categories
 * (getTypes, several may be picked) and the state (getState), sent to applyTalent.
 */
class TalentActivity : AppActivity() {

    /**
     * Set in getContentLayoutView. initView, the click listener and submit all read it, so the
     * binding must be inflated before any of them runs.
     */
    private lateinit var mLayout: ActivityTalentBinding
    /**
     * Holds the categories from getTypes. Each item's selected flag is the only record of the
     * user's picks, and submit reads those flags to build "types".
     */
    private val typeAdapter = SelectCategoryAdapter()
    /**
     * Stays empty until getState succeeds. While it is empty, a tap on the state row opens
     * nothing.
     */
    private var states: List<BeanState> = emptyList()
    /**
     * Birthday, gender and state stay "" until picked and are sent as they are, so the server
     * receives empty strings for unpicked ones.
     */
    private var birthday = ""
    private var gender = ""
    private var state = ""

    /**
     * Returns 0 because no layout id is used; the binding root from getContentLayoutView is the
     * screen.
     */
    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): View {
        mLayout = ActivityTalentBinding.inflate(layoutInflater)
        return mLayout.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        mLayout.toolbar.tvTitle.text = "Become a talent"
        mLayout.toolbar.ivBack.setOnClickListener { finish() }
        mLayout.recyclerView.layoutManager = GridLayoutManager(this, 3)
        mLayout.recyclerView.adapter = typeAdapter
        // Flips the tapped category and redraws only that row, so several categories can be
        // selected at once.
        typeAdapter.setOnItemClickListener { _, _, position ->
            typeAdapter.data[position].selected = !typeAdapter.data[position].selected
            typeAdapter.notifyItemChanged(position)
        }
        mLayout.layoutBirthday.setOnClickListener(click)
        mLayout.layoutGender.setOnClickListener(click)
        mLayout.layoutState.setOnClickListener(click)
        mLayout.tvConfirm.setOnClickListener(click)
    }

    /**
     * Both requests run without waiting for each other. A failed getTypes shows its message, while
     * a failed getState is silent and leaves states empty.
     */
    override fun loadData() {
        NetWorkManager.create(UserCenterApiService::class.java).getTypes()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanCategory>>() {
                override fun doOnNext(responses: BaseResponsesAsList<BeanCategory>) {
                    // The list is replaced only on code 200 with data; any other answer leaves the
                    // grid as it was.
                    if (responses.code == 200 && responses.data != null) typeAdapter.setList(responses.data)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
        NetWorkManager.create(UserCenterApiService::class.java).getState()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanState>>() {
                override fun doOnNext(responses: BaseResponsesAsList<BeanState>) {
                    if (responses.code == 200 && responses.data != null) states = responses.data!!
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * One listener serves all four views and matches the clicked view by identity. It reads
     * mLayout only when clicked, so it can be created before the binding exists.
     */
    private val click = View.OnClickListener {
        when (it) {
            // Only the year, month and day columns are shown. A pick of 5 March 1990 stores and
            // shows "1990-03-05".
            mLayout.layoutBirthday -> TimePickerBuilder(this) { date, _ ->
                birthday = TimeUtil.formatTime(date.time, "yyyy-MM-dd")
                mLayout.tvBirthday.text = birthday
            }.setType(booleanArrayOf(true, true, true, false, false, false)).build().show()

            mLayout.layoutGender -> CommonBottomDialogFragment.instance(listOf("Male", "Female")) { _, data, _ ->
                gender = data
                mLayout.tvGender.text = data
            }.showDialog(this)

            // Until the states arrive, this tap does nothing. Afterwards the sheet lists each
            // state's name, and the picked name is what gets sent.
            mLayout.layoutState -> if (states.isNotEmpty()) {
                CommonBottomDialogFragment.instance(states.map { s -> s.name }) { _, data, _ ->
                    state = data
                    mLayout.tvState.text = data
                }.showDialog(this)
            }

            mLayout.tvConfirm -> submit()
        }
        StatisticHelper.viewOnClick(it)
    }

    private fun submit() {
        val name = mLayout.editName.text.toString().trim()
        val phone = mLayout.editPhone.text.toString().trim()
        // Joins the ids of the selected categories in list order. Selecting ids 3 and 7 gives
        // "3,7"; selecting none gives "".
        val types = typeAdapter.data.filter { it.selected }.joinToString(",") { it.id.toString() }
        // Name, phone and at least one category are required. All other fields may be empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || types.isEmpty()) {
            ToastUtils.showSmallToast("Please fill in your name, phone and talent")
            return
        }
        val params = HashMap<String, Any>()
        params["name"] = name
        params["phone"] = phone
        params["email"] = mLayout.editEmail.text.toString().trim()
        params["birthday"] = birthday
        params["gender"] = gender
        params["state"] = state
        params["languages"] = mLayout.editLanguages.text.toString().trim()
        params["media"] = mLayout.editMedia.text.toString().trim()
        params["other"] = mLayout.editOther.text.toString().trim()
        params["des"] = mLayout.editDes.text.toString().trim()
        params["types"] = types
        // The loading dialog is hidden in doOnError on failure or in onComplete after a response.
        getUIManager().showLoadingDialog()
        NetWorkManager.create(UserCenterApiService::class.java).applyTalent(params)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    ToastUtils.showSmallToast(responses.msg)
                    // The server message is toasted on every response, but the screen closes only
                    // on code 200, so the user can correct the form and resend.
                    if (responses.code == 200) finish()
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    ToastUtils.showSmallToast(t.message)
                    getUIManager().hideLoadingDialog()
                }

                override fun onComplete() {
                    getUIManager().hideLoadingDialog()
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }
}
