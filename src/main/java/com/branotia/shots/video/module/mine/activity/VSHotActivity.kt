/*
 * Shows the user's orders in the base pull-refresh list, a horizontal strip of their videos and a
 * coin balance, each loaded by its own network call whose successful result is written into an
 * adapter or view. The video list always ends with a placeholder entry flagged empty, which opens
 * the video selector once the camera, audio and storage permissions are held, while tapping a real
 * video marks it selected for the promote button. EventBus actions reload orders, videos or coins,
 * and a storage-permission grant re-initialises the platform and reports any ctid change.
 */
package com.branotia.shots.video.module.mine.activity

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.shots.video.R
import com.branotia.shots.video.VideoShotsApp
import com.branotia.shots.video.module.mine.adapter.OrderListAdapter
import com.branotia.shots.video.module.mine.adapter.VideoListAdapter
import com.branotia.shots.video.module.mine.model.BeanOrder
import com.branotia.shots.video.network.api.VSHotApiService
import com.branotia.shots.video.util.Util
import com.hyphenate.easeui.utils.LogUtil
import com.quarenia.common.base.BasePullRefreshActivity
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.network.model.UserPageType
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.DividerLine
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class VSHotActivity : BasePullRefreshActivity<BeanOrder>() {

    /**
     * Assigned in initView before getVideoList is first called, because that call's response
     * handler writes into it through setList.
     */
    lateinit var videoAdapter: VideoListAdapter

    /**
     * Backs videoAdapter: after each successful fetch it holds the server's videos followed by one
     * placeholder with empty = true, and click handlers index it by adapter position.
     */
    var myVideo: ArrayList<BeanOrder> = ArrayList()

    /**
     * Shared by the three header views; every click, matched or not, is reported to
     * StatisticHelper after the branch runs.
     */
    val click = View.OnClickListener {

        when(it.id) {

            com.ct.shots.video.R.id.ivGuide -> {

                Util.goToWebActivity(
                    this,
                    getString(R.string.title_guide_lines),
                    H5Constants.H5_PRODUCT.GUIDE_LINE,
                    true,
                    false
                )
            }

            com.ct.shots.video.R.id.layoutMore -> {

                RouteUtils.goToActivity(
                    this,
                    MyVideoActivity::class.java
                )
            }

            com.ct.shots.video.R.id.tvPromote -> {

                // Once loaded the list always ends with the placeholder, so size > 1 means at
                // least one real video: three videos plus the placeholder gives 4 and proceeds,
                // the placeholder alone gives 1 and does nothing.
                if (myVideo.size > 1) {

                    SubmitOrderActivity.startActivity(this, myVideo[videoAdapter.selectIndex])
                }
            }
        }

        StatisticHelper.viewOnClick(it)
    }

    /**
     * Loads one page of orders using the base class's pageIndex and pageSize and hands the data to
     * setData; only a 200 code with non-null data changes the list, and the loading dialog appears
     * only on the first call but is hidden on completion or error.
     */
    override fun refresh() {

        if (isFirst) {

            getUIManager().showLoadingDialog()

            isFirst = false
        }

        NetWorkManager.create(VSHotApiService::class.java).getOrderList(pageIndex, pageSize)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanOrder>>() {

                override fun doOnNext(responses: BaseResponsesAsList<BeanOrder>) {

                    if (responses.code == 200) {

                        responses.data?.let { setData(it) }
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {

                    LogUtils.e("vshot", t.message.toString())

                    ToastUtils.showSmallToast(t.message)
                    getUIManager().hideLoadingDialog()
                }

                override fun onComplete() {

                    getUIManager().hideLoadingDialog()
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    override fun enabledRefresh(): Boolean = false

    override fun getContentLayoutId(): Int = R.layout.activity_vs_hot

    override fun getHeadTitle(): String = "V-Hot"

    override fun setAdapter(): OrderListAdapter =
        OrderListAdapter()

    /**
     * Registers tvPromote inside each order row so taps on it reach onItemChildClickListener
     * instead of the row click.
     */
    override fun addChildClickViewIds() {
        mAdapter.addChildClickViewIds(com.ct.shots.video.R.id.tvPromote)
    }

    override fun onItemClickListener(data: BeanOrder, position: Int) {

        OrderDetailsActivity.startActivity(this, data.id)
    }

    override fun onItemChildClickListener(v: View?, data: BeanOrder, position: Int) {

        // Statuses 0, 1 and 2 reopen the submit page with the whole order; any other status, for
        // example 3, opens the details page by id.
        if (data.actionStatus in (0..2)) {

            SubmitOrderActivity.startActivity(this, data)
        } else {

            OrderDetailsActivity.startActivity(this, data.id)
        }
    }

    /**
     * Requests page 1 with 20 items and replaces myVideo's contents instead of appending, so
     * repeated "insertVideo" events never duplicate entries.
     */
    private fun getVideoList() {

        NetWorkManager.create(VSHotApiService::class.java).getVideo(1, 20)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanOrder>>() {

                override fun doOnNext(responses: BaseResponsesAsList<BeanOrder>) {

                    if (responses.code == 200) {

                        responses.data?.let {

                            myVideo.clear()
                            myVideo.addAll(it)
                            // Added last so the placeholder always sits at the end of the strip.
                            myVideo.add(BeanOrder().apply{ this.empty = true })
                            videoAdapter.setList(myVideo)
                        }
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {

                    LogUtils.e("vshot", t.message.toString())

                    ToastUtils.showSmallToast(t.message)
                    getUIManager().hideLoadingDialog()
                }

                override fun onComplete() {

                    getUIManager().hideLoadingDialog()
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Writes the count as "N Coins", for example 12 becomes "12 Coins"; failures only log and
     * toast, and this call never touches the loading dialog.
     */
    private fun getCoins() {

        NetWorkManager.create(VSHotApiService::class.java).getCoinsCount()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<Int>>() {

                override fun doOnNext(responses: BaseResponses<Int>) {

                    if (responses.code == 200) {

                        responses.data?.let {

                            findViewById<TextView>(R.id.tvCoins).text = "$it Coins"
                        }
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {

                    LogUtils.e("myLevelInfo", t.message.toString())

                    ToastUtils.showSmallToast(t.message)
                }

                override fun onComplete() {
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * The base setup runs first, then the header listeners, then the adapter and RecyclerView, and
     * only then the two fetches that depend on them.
     */
    override fun initView() {

        super.initView()

        findViewById<ImageView>(R.id.ivGuide).setOnClickListener(click)

        findViewById<TextView>(R.id.tvPromote).setOnClickListener(click)

        findViewById<ConstraintLayout>(R.id.layoutMore).setOnClickListener(click)

        videoAdapter = VideoListAdapter()
        videoAdapter.addChildClickViewIds(R.id.ivPlay)
        // The placeholder starts the record page; a real video becomes the selection, assigned
        // only when it differs from the current selectIndex.
        videoAdapter.setOnItemClickListener { _, _, position ->

            myVideo?.let {

                if (it[position].empty) {

                    startRecordPage()
                } else {

                    if (videoAdapter.selectIndex != position) videoAdapter.selectIndex = position
                }
            }
        }

        // The play icon opens the tapped video by mid in a single-video player, or the record page
        // when the placeholder is tapped.
        videoAdapter.setOnItemChildClickListener { _, view, position ->

            when(view.id) {

                R.id.ivPlay -> {

                    myVideo?.let {

                        if (it[position].empty) {

                            startRecordPage()
                        } else {

                            Util.startVideoPlayerPageToSingle(it[position].mid, UserPageType.Empty)
                        }
                    }
                }
            }
        }

        val videoRecyclerView = findViewById<RecyclerView>(R.id.videoRecyclerView)
        videoRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        videoRecyclerView.addItemDecoration(
            DividerLine(
            DividerLine.HORIZONTAL
        ).apply {
            // The 5 is converted with px2pt to size the gap between horizontal items.
            setSize(UIUtils.px2pt(this@VSHotActivity, 5))
        })
        videoRecyclerView.adapter = videoAdapter

        getVideoList()

        getCoins()
    }

    /**
     * With every permission from setPerms held it opens the video selector, otherwise it asks for
     * them; EasyPermissions calls this method again after a grant whose request code matches the
     * annotation, so the selector opens without another tap.
     */
    @AfterPermissionGranted(9958)
    private fun startRecordPage() {

        if (EasyPermissions.hasPermissions(this, *perms)) {

            Util.startVideoSelectorPage(this@VSHotActivity)
        } else {

            requestPermissions()
        }
    }

    override fun setPerms(): Array<String> =
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

    override fun onPermissionsDenied() {

        ToastUtils.showSmallToast(getString(R.string.permission_tip_product))
    }

    /**
     * Runs only when WRITE_EXTERNAL_STORAGE is among the granted permissions: ctid is read before
     * and after initCTPlatform, and a change is reported and stored as a point event only when
     * both values are non-empty and differ; if either is empty nothing is sent.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

        super.onPermissionsGranted(requestCode, perms)

        // 更新ctid
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    val oldCtid = ConfigurationModel.getInstance().ctid
                    VideoShotsApp.getInstance().initCTPlatform()
                    val newCtid = ConfigurationModel.getInstance().ctid
                    LogUtil.e("oldCtid:" + oldCtid)
                    LogUtil.e("newCtid:" + newCtid)
                    if (!TextUtils.isEmpty(oldCtid) && !TextUtils.isEmpty(newCtid)) {
                        if (oldCtid != newCtid) {
                            val Ctparams = CTParamUtils.changeCtid(oldCtid, newCtid)
                            EReport.reportEvent("common", Ctparams)
                            //插入点位
                            PointEventHelper.insertEvent(
                                "3002",
                                null,
                                true,
                                Pair("oldCtid", oldCtid), Pair("newCtid", newCtid)
                            )
                        }
                    }
        }
    }

    override fun startSetting() {

        // Shows a confirmation dialog first; the base settings action runs only from "Enable it",
        // and "Cancel" does nothing.
        CommonDialogFragment.instance("Enable permission",
            "Please enable the storage and camera and audio permission in the phone settings",
            "Cancel",
            "Enable it", false, {}, { super.startSetting() })
            .show(supportFragmentManager, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    /**
     * Delivered on the main thread; "updateOrder" resets to the first page before refreshing and
     * also reloads coins, and any unlisted action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateData(event: BaseActionEvent) {

        when(event.action) {

            "updateOrder" -> {

                pageIndex = 1
                refresh()
                getCoins()
            }

            "insertVideo" -> {

                getVideoList()
            }

            "update_coin" -> {

                getCoins()
            }
        }
    }

    override fun getGo2Setting(): Boolean = true
}
