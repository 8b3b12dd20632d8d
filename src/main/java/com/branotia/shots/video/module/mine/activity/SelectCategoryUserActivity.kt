/*
 * Lets the user pick which recommended users to follow, then follows them and opens MainActivity.
 * loadData picks one of two requests from the "ids" extra. With no extra it loads a flat user
 * list. With the extra it loads users grouped by category, with a header row (itemType 1) before
 * each group. Either way every user row starts selected. The selectedUser map is the single record
 * of the choice: the row taps, Select All and Cancel all edit it, and setSelected redraws both
 * buttons from it. Confirming sends the chosen ids through addRecommandFollow, and Skip goes
 * straight to MainActivity.
 */
package com.branotia.shots.video.module.mine.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.module.MainActivity
import com.branotia.shots.video.module.mine.adapter.SelectCategoryUserAdapter
import com.branotia.shots.video.module.mine.model.BeanCategoryUser
import com.branotia.shots.video.network.api.UserCenterApiService
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils

import kotlinx.android.synthetic.main.activity_select_category_user.*

import org.greenrobot.eventbus.EventBus

class SelectCategoryUserActivity : AppActivity() {
    /**
     * 已选择的用户，key 和 value 均为用户id
     */
    private val selectedUser = HashMap<Int, Int>()

    /**
     * Rows shared with the adapter, mixing header rows (itemType 1) and user rows (itemType 0);
     * the click handler indexes this list by adapter position, so it relies on the adapter showing
     * these rows in this same order.
     */
    var data :ArrayList<BeanCategoryUser.User> = ArrayList()

    lateinit var adapter: SelectCategoryUserAdapter

    /**
     * Category ids from the launching intent; an empty value means the flat list is loaded and the
     * default title is kept.
     */
    var ids = ""

    override fun getContentLayoutId(): Int {
        return R.layout.activity_select_category_user
    }

    override fun getContentView(): RecyclerView {
        return recyclerView
    }

    override fun initView() {
        // A missing extra or a null string both leave ids empty, so loadData falls back to
        // getUserNoCategory.
        if (intent.hasExtra("ids")) {
            ids = intent.getStringExtra("ids") ?: ""
        }
        if (ids.isNotEmpty()) {
            tvTitleTips.text = "Recommend excellent talent to you"
        }
        lineHeadBottom.visibility = View.GONE
        ivBack.setOnClickListener {
            finish()
            StatisticHelper.viewOnClick(it)
        }
        tvNext.visibility = View.VISIBLE
        tvNext.text = "Skip"
        tvNext.setBackgroundResource(0)
        tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_8c8c8c))
        // Skip follows nobody; it only forwards the stored register_gift_show flag to
        // MainActivity.
        tvNext.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("register_gift_show", SpUtils.getBoolean("register_gift_show"))
            RouteUtils.goToActivity(this, MainActivity::class.java, bundle)
            StatisticHelper.viewOnClick(it)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        // One column with 22dp spacing between rows.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(1,UIUtils.dp2px(this, 22f),false))
        adapter = SelectCategoryUserAdapter()
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            adapter.notifyItemChanged(position)
            // 分类标题项不可选
            if (data == null || data[position].itemType == 1) {
                return@setOnItemClickListener
            }
            // Tapping a user row flips its flag, and the map follows it: a second tap on the same
            // user removes the id again, so the map never holds an id whose row is unselected.
            data[position].selected = !data[position].selected
            if (data[position].selected) {
                selectedUser[data[position].id] = data[position].id
            } else {
                if (selectedUser.containsKey(data[position].id)) {
                    selectedUser.remove(data[position].id)
                }
            }
            setSelected()
        }
        // With nothing selected, only the click is recorded; otherwise the ids are joined with
        // commas, e.g. selections 3 and 7 give "3,7" or "7,3", since HashMap values come in no
        // fixed order.
        tvSelect.setOnClickListener {
            if (selectedUser.size >= 1) {
                var ids = ""
                for (value in selectedUser.values) {
                    if (ids.isEmpty()) {
                        ids = value.toString()
                    } else {
                        ids += ",$value"
                    }
                }
                getUserWithCategory(ids)
            }
            StatisticHelper.viewOnClick(it)
        }
        // One button toggles both ways: with an empty map it selects everyone, otherwise it clears
        // everything, matching the "Select All"/"Cancel" label set by setSelected.
        tvSelectAll.setOnClickListener {
            if (selectedUser.size == 0) {
                selectAll()
            } else {
                clearSelect()
            }
            StatisticHelper.viewOnClick(it)
        }
    }

    /**
     * Clears the map first and then adds only rows with itemType 0, so header rows never enter the
     * selection; notifyDataSetChanged redraws every row's selected flag.
     */
    private fun selectAll() {
        selectedUser.clear()
        for (user in data) {
            if (user.itemType == 0) {
                user.selected = true
                selectedUser[user.id] = user.id
            }
        }
        setSelected()
        adapter.notifyDataSetChanged()
    }

    /**
     * Header rows are skipped here too, since they never carry a selected state.
     */
    private fun clearSelect() {
        selectedUser.clear()
        for (user in data) {
            if (user.itemType == 0) {
                user.selected = false
            }
        }
        setSelected()
        adapter.notifyDataSetChanged()
    }


    /**
     * Redraws both buttons from the map size alone, e.g. 3 chosen users give "(3 selected) Enter
     * Trendo" and "Cancel", and 0 gives the disabled-looking pink style and "Select All".
     */
    @SuppressLint("SetTextI18n")
    private fun setSelected() {
        if (selectedUser.isEmpty()) {
            tvSelect.setBackgroundResource(R.drawable.bg_pink_unselect_radius22)
            tvSelect.setTextColor(ContextCompat.getColor(this, R.color.color_B9ABB0))
            tvSelect.text = "(0 selected) Select at least 1 talent"
            tvSelectAll.text = "Select All"
        } else {
            tvSelect.setBackgroundResource(R.drawable.bg_pink_gradient_radius22)
            tvSelect.setTextColor(ContextCompat.getColor(this, R.color.white))
            tvSelect.text = "(${selectedUser.size} selected) Enter Trendo"
            tvSelectAll.text = "Cancel"
        }
    }

    /**
     * Called once the view is ready; which request runs depends only on whether ids came with the
     * intent.
     */
    override fun loadData() {
        if (ids.isEmpty()) {
            getUserNoCategory()
        } else {
            getUserWithCategory()
        }
    }

    /**
     * Appends the returned users to data and then selects all of them, so the screen opens with
     * everyone chosen; a non-200 code or null data shows the server message instead.
     */
    private fun getUserNoCategory() {
        getUIManager().showLoadingDialog()
        NetWorkManager.create(UserCenterApiService::class.java)
            .getUserNoCategory()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanCategoryUser.User>>() {
                override fun doOnNext(t: BaseResponsesAsList<BeanCategoryUser.User>) {
                    if (t.code == 200 && t.data != null) {
                        data.addAll(t.data)
                        adapter.setList(data)
                        selectAll()
                    } else {
                        ToastUtils.showSmallToast(t.msg)
                    }
                }

                // RxJava calls either onError or onComplete, never both, so the loading dialog
                // must also be hidden here.
                override fun doOnError(e: Throwable, ifNetWork: Boolean) {
                    LogUtils.e("categoryList", e.message.toString())
                    getUIManager().hideLoadingDialog()
                    ToastUtils.showSmallToast(e.message ?: "Request failed")
                }

                override fun onComplete() {
                    getUIManager().hideLoadingDialog()
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    private fun getUserWithCategory() {
        getUIManager().showLoadingDialog()
        NetWorkManager.create(UserCenterApiService::class.java)
            .getUserWithCategory(ids)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanCategoryUser>>() {
                override fun doOnNext(t: BaseResponsesAsList<BeanCategoryUser>) {
                    if (t.code == 200 && t.data != null) {
                        // Each non-empty category becomes a header row followed by its users, e.g.
                        // A with 2 users, empty B and C with 1 give [A header, a1, a2, C header,
                        // c1]; B gets no header.
                        for (vegetable in t.data) {
                            if (vegetable.users.isEmpty()) {
                                continue
                            }
                            // 分类标题项，itemType 为 1
                            data.add(BeanCategoryUser.User(vegetable.category_name, 1))
                            data.addAll(vegetable.users)
                        }
                        adapter.setList(data)
                        selectAll()
                    } else {
                        ToastUtils.showSmallToast(t.msg)
                    }
                }

                override fun doOnError(e: Throwable, ifNetWork: Boolean) {
                    LogUtils.e("getUserWithCategory", e.message.toString())
                    getUIManager().hideLoadingDialog()
                    ToastUtils.showSmallToast(e.message ?: "Request failed")
                }

                override fun onComplete() {
                    getUIManager().hideLoadingDialog()
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Follows the chosen users; on success it posts "update_follower" and opens MainActivity with
     * the gift flag, and on failure the screen stays open with a toast.
     */
    private fun getUserWithCategory(ids: String) {
        getUIManager().showLoadingDialog()
        NetWorkManager.create(UserCenterApiService::class.java).addRecommandFollow(ids)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(t: BaseResponse) {
                    if (t.code == 200 && t.data != null) {
                        EventBus.getDefault().post(BaseEventBus<Any>().apply {
                            action = "update_follower"
                        })
                        val bundle = Bundle()
                        bundle.putBoolean("register_gift_show", SpUtils.getBoolean("register_gift_show"))
                        RouteUtils.goToActivity(this@SelectCategoryUserActivity, MainActivity::class.java, bundle)
                    } else {
                        ToastUtils.showSmallToast(t.msg)
                    }
                }

                override fun doOnError(e: Throwable, ifNetWork: Boolean) {
                    LogUtils.e("getUserWithCategory", e.message.toString())
                    getUIManager().hideLoadingDialog()
                    ToastUtils.showSmallToast(e.message ?: "Request failed")
                }

                override fun onComplete() {
                    getUIManager().hideLoadingDialog()
                }
            }).disposable(PublicParamsHelper.getWeakDisposable())
    }

}
