/*
 * Drives the screen shown before going live: it restores the last title and cover from
 * preferences, builds mode tabs from the application's live permission string, loads topic tags
 * for the chosen mode and checks whether the user is barred from going live. The shared state is
 * the mode string in BaseApplication.mOpenLivePermissions, which is written when a tab is picked
 * and read when the room is created. Pressing start checks the title and cover, uploads a freshly
 * picked cover to OSS if needed, then creates the room. After that it saves the title and cover
 * for next time, hands the result to the LiveRoomListener and detaches this view.
 */
package com.branotia.live.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.branotia.live.R
import com.branotia.live.databinding.ViewLiveReadyBinding
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.branotia.live.utils.AgoraEngine
import com.donkingliang.imageselector.utils.ImageSelector
import com.google.android.material.tabs.TabLayout
import com.quarenia.common.alioss.OSSUploadCallback
import com.quarenia.common.alioss.OssServiceManager
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseViewHolder
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.TopicBean
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.FileUtils
import com.quarenia.common.utils.GetCDN
import com.quarenia.common.utils.JsonUtils
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.LoadingView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Needs an activity that is a BaseActivity as its context: many paths cast mContext to it, so any
 * other Context type fails at the first such cast.
 */
class RoomReadyViewHolder(context: Context, parentView: ViewGroup) :
    BaseViewHolder(context, parentView) {
    private val TAG = "RoomReadyViewHolder"

    /**
     * True when photoProfile already holds a remote path, either restored from preferences or just
     * uploaded, so uploadFile skips the upload. It becomes false after a new local image is
     * picked.
     */
    private var selectedCover = false//选择了封面
    /**
     * Cover path: a local file after picking, an OSS path after upload, or the saved URL restored
     * from preferences. An empty value blocks the start button.
     */
    private var photoProfile = ""
    /**
     * Read from the title field only when start is pressed; startLive sends and saves this value,
     * not the field's current text.
     */
    private var liveTitle = ""
    /**
     * Starts true, so the start button works until the ban check returns. Only a refused ban check
     * sets it to false.
     */
    var enableLive = true

    /**
     * Set by getContentLayoutView. Every other member reads it, so touching it before inflation
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mLayout:ViewLiveReadyBinding
    private var readyRoomListener: LiveRoomListener? = null
    /**
     * Holds the subscription of the latest cover upload; each upload overwrites it.
     */
    var disposable: Disposable? = null

    /**
     * Position in tagList of the chosen topic, or -1 for none. It is reset to -1 whenever a new
     * list arrives, so it never points into an older list.
     */
    var tagIndex = -1//已选标签index
    var tagList:List<TopicBean> = listOf()
    /**
     * Tag views in the same order as tagList, so tagIndex also indexes this list when the previous
     * choice is recoloured.
     */
    val tagViewList = ArrayList<TextView>()

    fun setReadyRoomListener(readyRoomListener: LiveRoomListener) {
        this.readyRoomListener = readyRoomListener
    }

    /**
     * Returns 0; the content view is built from the view binding in getContentLayoutView instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ViewLiveReadyBinding.inflate(LayoutInflater.from(
            mContext
        ))
        return mLayout.root
    }

    /**
     * Wires clicks and tracking event codes, restores the saved title and cover, builds the mode
     * tabs and selects one, then starts the ban check.
     */
    @EventAnnotation(code = "L0301",page = "RoomReadyViewHolder", sb = false)
    override fun init() {
        StatisticHelper.eventAnnotation (this, "L0301", "RoomReadyViewHolder", false);
        //事件点监听
        mLayout.ivClose.setOnClickListener(click)
        mLayout.ivLiveCover.setOnClickListener(click)
        mLayout.tvStartLive.setOnClickListener(click)
        mLayout.ivSwitchCamera.setOnClickListener(click)
        mLayout.ivBeauty.setOnClickListener(click)
        mLayout.ivEdit.setOnClickListener(click)
        //给点埋点
        EventPointUtil.setEvent(mLayout.ivLiveCover,"L0302")
        EventPointUtil.setEvent(mLayout.ivSwitchCamera,"L0304")
        EventPointUtil.setEvent(mLayout.ivBeauty,"L0305")
        EventPointUtil.setEvent(mLayout.tvStartLive,"L0306")
        EventPointUtil.setEvent(mLayout.ivClose,"L0307")
        // Records an event each time the title field gains focus, not when it loses it.
        mLayout.evLiveName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                PointEventHelper.insertEvent("L0303")
            }
        }

        // Set to 1 by the branches that add more than one tab, so the second tab is selected at
        // the end.
        var no = 0

        // Restores the title saved by an earlier successful startLive. A null or empty value
        // leaves the field as inflated.
        SpUtils.getString("live_title")?.let{
            if (!TextUtils.isEmpty(it)) {
                liveTitle = it
                mLayout.evLiveName.setText(liveTitle)
            }
        }
        // A restored cover is already a full URL, so selectedCover becomes true and the next start
        // skips the upload.
        SpUtils.getString("live_cover")?.let {
            if (!TextUtils.isEmpty(it)) {
                photoProfile = it
                GlideUtils.loadRoundedCornersFamilyCover(
                    mContext,
                    it,
                    UIUtils.dp2px(mContext, 10f),
                    mLayout.ivLiveCover
                )
                selectedCover = true
                mLayout.ivAddImg.visibility = View.GONE
                mLayout.tvChangeCover.visibility = View.VISIBLE
            }
        }
        //显示tab
        // 选择的房间 live（纯视频）、voice（纯语音）、audio（语音带宝箱）、live;voice 或者voice;live（>1时展示tab）
        var permissions = BaseApplication.instance().mLivePermissions
        // Single-mode values set mOpenLivePermissions here, because the tab listener is attached
        // only after the tabs exist and never fires for them. Multi-mode values leave this to the
        // listener, which fires when the second tab is selected below. Each tab's tag is the mode
        // string later written to mOpenLivePermissions.
        when(permissions){
            "live" -> {// 开启摄像头
                BaseApplication.instance().mOpenLivePermissions = "live"
                //显示直播选项
                //只有直播标签
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "live"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Live"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                ))
                //获取标签列表
                getTagList("live")
            }
            "audio"-> {
                //声音带宝箱
               //只有声音带宝箱标签
                BaseApplication.instance().mOpenLivePermissions = "audio"
                // Topic requests use a key swapped against the tab tag: tag audio (Free party)
                // loads "voice" topics and tag voice (Audio party) loads "audio" topics. The tab
                // listener below does the same, so both places must change together.
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "audio"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Free party"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                ))
                //获取标签列表
                getTagList("voice")
            }
            "voice"-> {
                //声音
                AgoraEngine.rtcEngine?.muteLocalVideoStream(true)
                // The mute just above is skipped when AgoraEngine.rtcEngine is null. This mode
                // also reveals ivBg.
                BaseApplication.instance().mOpenLivePermissions = "voice"
                mLayout.ivBg.visibility = View.VISIBLE
                //只有语音聊天标签
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "voice"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Audio party"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                ))
                //获取标签列表
                getTagList("audio")
            }
            "voice;live","live;voice" -> {
                //前两个
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "voice"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Audio party"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                ))
                // mContext is used here without a cast because the cast on the first tab
                // smart-casts it to BaseActivity for the rest of the branch.
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    mContext.layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "live"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Live"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                ))
                // Selects the Live tab at index 1 at the end, which fires the listener and sets
                // the mode to live.
                no = 1
            }
            "voice;audio","audio;voice" ->{
                //前两个
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "voice"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Audio party"
                    }
                ))
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    mContext.layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "audio"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Free party"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                ))
                // Selects Free party at index 1, so the listener makes the starting mode audio.
                no = 1
            }
            "live;audio","audio;live" -> {
                //前两个
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "live"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Live"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                ))
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    mContext.layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "audio"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Free party"
                    }
                ))
                // Selects Free party at index 1 through the listener, so the starting mode is
                // audio.
                no = 1
            }
            else -> {//全部
                //所有
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "voice"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Audio party"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                ))
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    mContext.layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "live"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Live"
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    }
                ))
                mLayout.tabLayout.addTab(mLayout.tabLayout.newTab().setCustomView(
                    mContext.layoutInflater.inflate(R.layout.view_live_ready_tab,null).apply {
                        (this).tag = "audio"
                        var tv = (this).findViewById<TextView>(R.id.tv_title)
                        tv.text = "Free party"
                    }
                ))
                // For an unrecognised or absent permission string, all three tabs are added and
                // Live at index 1 is picked.
                no = 1
            }
        }
        // Handles both user tab changes and the programmatic selection at the end of init.
        mLayout.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                //选中
                tab.customView?.let {
                    // Writes the tab's tag as the mode that startLive reads.
                    BaseApplication.instance().mOpenLivePermissions = it.tag.toString()
                    it.findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    // Dispatches on the displayed title, not the tag, so renaming a tab's text
                    // stops its topic load and its event.
                    when(it.findViewById<TextView>(R.id.tv_title)?.text){
                        "Audio party" ->{
                            getTagList("audio")
                            PointEventHelper.insertEvent("L0308")
                        }
                        "Live" -> {
                            getTagList("live")
                            PointEventHelper.insertEvent("L0309")
                        }
                        "Free party" ->{
                            getTagList("voice")
                            PointEventHelper.insertEvent("L0310")
                        }
                    }
                }
            }
            // Dims the tab being left. On the first switch, this is how the first tab, which was
            // inflated pink, loses its colour.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                //取消选中
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite60))
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        //选中tab
        var t = mLayout.tabLayout.getTabAt(0)
        // Single-tab modes use index 0. TabLayout auto-selects the first added tab, so select() on
        // it only triggers onTabReselected, which does nothing; that is why single modes load
        // their topics themselves. With no = 1, selecting index 1 fires onTabSelected.
        if (no == 1) t = mLayout.tabLayout.getTabAt(1)
        t?.select()
        //检查是否被禁播
        checkLiveBanned()
    }

    //获取开播标签列表
    fun getTagList(tag:String? = null){
        // Runs in the lifecycle scope once it is created, and does nothing when lifeCycleScope is
        // null. A null response hides the tag area. A non-null one replaces tagList, clears the
        // choice and rebuilds the views, showing the area only for a non-empty list, so an empty
        // list leaves visibility as it was.
        lifeCycleScope?.launchWhenCreated {
            var resp = LiveModel.getLiveTopic(tag)
            if (resp != null) {
                tagList = resp
                tagIndex = -1
                if (tagList.isNotEmpty()){
                    mLayout.layoutRoomTag.visibility = View.VISIBLE
                }
                setTagUI()
            } else {
                mLayout.layoutRoomTag.visibility = View.GONE
            }
        }
    }

    //设置标签UI
    fun setTagUI(){
        // Clears both the view list and the flow layout before rebuilding, keeping tagViewList
        // aligned with tagList index for index.
        tagViewList.clear()
        mLayout.flowLayoutTagList.removeAllViews()
        tagList.forEachIndexed { index, topicBean ->
            var v = LayoutInflater.from(mContext).inflate(R.layout.item_room_tag,mLayout.flowLayoutTagList,false) as TextView
            v.text = "#${topicBean.name}"
            // The index stored as the view tag is what the click handler compares with tagIndex.
            v.tag = index
            tagViewList.add(v)
            v.setOnClickListener {
                // Clicking the chosen tag clears the choice. Clicking another recolours the old
                // one first: with tagIndex 1 and a click on index 3, view 1 goes back to
                // colorWhite80 and tagIndex becomes 3, shown in color_FFD200.
                if (tagIndex == it.tag as Int) {
                    tagIndex = -1
                    v.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite80))
                } else {
                    if (tagIndex != -1) tagViewList[tagIndex].setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite80))
                    tagIndex = it.tag as Int
                    v.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFD200))
                }
                StatisticHelper.viewOnClick(it)
            }
            mLayout.flowLayoutTagList.addView(v)
        }
    }

    //检查是否被禁播
    fun checkLiveBanned(){
        // Only a non-null response changes state; a null one leaves enableLive as it was. On
        // refusal, the dialog's cancel action finishes the activity, and for any type other than 0
        // it first posts the event_bind_phone action on EventBus.
        lifeCycleScope?.launchWhenCreated{
            val resp = LiveModel.checkLiveBanned()
            if (resp != null) {
                if (!resp.isOk()) {
                    enableLive = false
                    CommonDialogFragment.instance(
                        "Warning",
                        resp.content,
                        cancelClick = {
                            if (resp.type == 0){
                                (mContext as BaseActivity).finish()
                            } else {
                                EventBus.getDefault().post(BaseActionEvent("event_bind_phone"))
                                (mContext as BaseActivity).finish()
                            }
                        },
                    ).apply { isCancelable = true }.showDialog(mContext as BaseActivity)
                } else {
                    enableLive = true
                }
            }
        }
    }

    /**
     * 开始创建直播间
     */
    fun startLive() {
        // isVoice is fixed before the coroutine starts, while the mode string itself is read again
        // when the request is built. Any mode other than live counts as voice and sends 1 to
        // createRoom. The loading view shown by uploadFile is removed on both outcomes.
        val isVoice = BaseApplication.instance().mOpenLivePermissions != "live"
        //请求直播接口
        lifeCycleScope?.launchWhenCreated {
            //标签ID
            var tagId = if(tagIndex != -1 && mLayout.layoutRoomTag.visibility == View.VISIBLE) tagList[tagIndex].id else 0

            // The tagId above is the chosen topic's id only when a tag is chosen and the tag area
            // is visible, and 0 otherwise; for example, tagIndex 2 sends tagList[2].id.
            var resp = LiveModel.createRoom(
                mContext,
                liveTitle,
                photoProfile,
                if (isVoice) 1 else 0,
                BaseApplication.instance().mOpenLivePermissions,
                tagId
            )

            // A null response counts as failure: only the loading view is removed, and the screen
            // stays for another try.
            if (resp != null) {
                //保存title,cover
                SpUtils.put("live_title", liveTitle)
                // Stores a full URL. An uploaded OSS path, which does not start with http, is
                // prefixed with the CDN base and a slash, so a restored cover loads directly and
                // is treated as already uploaded.
                if(photoProfile.startsWith("http")){
                    SpUtils.put("live_cover", photoProfile)
                }else{
                    SpUtils.put("live_cover", GetCDN.getUsableUrl()+"/"+photoProfile)
                }

                //房间创建成功
                LoadingView.removeView()
                // Hands over the created room, then detaches this view and its lifecycle
                // subscription.
                readyRoomListener?.startLive(resp, isVoice)

                removeFromParent()//移除ready room
                unSubscribeActivityLifeCycle()//移除生命周期
            } else {
                LoadingView.removeView()
            }
        }
    }

    /**
     * One listener serves all six controls, dispatched by view id. Every path ends with
     * StatisticHelper.viewOnClick, and the early returns call it themselves because they skip the
     * final call.
     */
    private val click: View.OnClickListener = View.OnClickListener {
        if (it.id == R.id.iv_close) {
            // 关闭房间
            (mContext as BaseActivity).onBackPressed()
        } else if (it.id == R.id.iv_live_cover) {
            // 选择封面
            selectedImage()
        } else if (it.id == R.id.tv_start_live) {
            // 开始直播
            if (!enableLive){
                // While a ban is in force, the press is only recorded.
                StatisticHelper.viewOnClick(it)
                return@OnClickListener
            }
            // Captures the title at press time. The cover is checked before the title, so with
            // both empty only the cover message shows.
            liveTitle = mLayout.evLiveName.text.toString()
            if (TextUtils.isEmpty(photoProfile)) {
                ToastUtils.showSmallToast("Cover can’t be blank")
                StatisticHelper.viewOnClick(it)
                return@OnClickListener
            }
            if (TextUtils.isEmpty(liveTitle)) {
                ToastUtils.showSmallToast("Title can’t be blank")
                StatisticHelper.viewOnClick(it)
                return@OnClickListener
            }
            // Valid input goes through uploadFile, which either uploads a new cover first or goes
            // straight to startLive.
            uploadFile()
        } else if (it.id == R.id.iv_switch_camera) {
            //切换摄像头
            readyRoomListener?.switchCarmen()
        } else if (it.id == R.id.iv_beauty) {
            // 打开美颜
            readyRoomListener?.openBeauty()
        } else if (it.id == R.id.iv_edit){
            // Makes the title field editable, focuses it, opens the keyboard and puts the cursor
            // after the last character.
            mLayout.evLiveName.setFocusable(true)
            mLayout.evLiveName.setFocusableInTouchMode(true)
            mLayout.evLiveName.requestFocus()
            KeyboardUtil.showKeyboard(mLayout.evLiveName)
            mLayout.evLiveName.setSelection(mLayout.evLiveName.text.length)
        }
        StatisticHelper.viewOnClick(it)
    }

    /**
     * 打开相册
     */
    private fun selectedImage() {
        //拍照 相册
        ImageSelector.builder()
            .openCamera(false)
            .useCamera(false)
            .setSingle(true) //设置是否单选
            .setCrop(true) //设置是否要裁剪图片
            .setCircle(false)//设置显示圆形
            .setMaxSelectCount(1) //图片的最大选择数量，小于等于0时，不限数量。
            .start(mContext as BaseActivity, 0)
    }

    /**
     * Handles the picker result for request code 0, the code selectedImage passes. A non-empty
     * first path is shown and stored with selectedCover false, so the next start uploads it. A
     * missing or empty list shows an error toast, and an empty first path is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(
            TAG,
            "onActivityResult()---requestCode" + requestCode + ", resultCode : " + resultCode
        )
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 0) {
                // Image selection result。
                val images = data.getStringArrayListExtra("select_result")
                LogUtils.d(TAG, "selected:" + JsonUtils.encode(images))
                if (images != null && images.size > 0) {
                    //成功
                    if (images[0].isNotEmpty()) {
                        GlideUtils.loadRoundedCornersFamilyCover(
                            mContext,
                            images[0],
                            UIUtils.dp2px(mContext, 10f),
                            mLayout.ivLiveCover
                        )
                        photoProfile = images[0]
                        selectedCover = false
                        mLayout.ivAddImg.visibility = View.GONE
                        mLayout.tvChangeCover.visibility = View.VISIBLE
                    }
                } else {
                    //失败
                    ToastUtils.showSmallToast("Error")
                    LogUtils.e("ahq", "-----change bg failed-----")
                }
            }
        }
    }

    /**
     * Shows the loading view, then either creates the room at once with an already remote cover,
     * or first uploads the local cover to the family_avatar OSS location.
     */
    private fun uploadFile() {
        LoadingView.addView(mContext as BaseActivity, "")
        if (selectedCover) {
            startLive()
        } else {
            // Each callback emits one value: the OSS path on success, or an empty string on
            // failure. The stream is never completed.
            disposable = Observable.create<String> { emitter ->
                OssServiceManager.getInstance().asyncUploadLocalFile(
                    "family_avatar",
                    photoProfile,
                    object : OSSUploadCallback {
                        override fun onProgress(
                            progress: Int,
                            totalSize: Long
                        ) {
                            LogUtils.e(
                                "onProgress-Thread_Name",
                                Thread.currentThread().name
                            )
                            LogUtils.e("oss", "上传当前进度和总大小：$progress,$totalSize")
                        }

                        override fun onSuccess(
                            result: ResumableUploadRequest,
                            oSSPath: String
                        ) {
                            emitter.onNext(oSSPath)
                            LogUtils.e(
                                "onSuccess-Thread_Name",
                                Thread.currentThread().name
                            )
                            LogUtils.e("oss", "oss上传视频--> 成功 localPath=" + result.uploadFilePath + "  ossPath" + oSSPath)
                        }

                        override fun onFailed(
                            errorCode: String,
                            message: String
                        ) {
                            emitter.onNext("")
                            LogUtils.e("oss", "oss上传视频--> 失败")
                            LogUtils.e(
                                "onFailed-Thread_Name",
                                Thread.currentThread().name
                            )
                        }
                    })
            }
                .subscribeOn(Schedulers.io())
                .doOnError { obj: Throwable? -> obj?.printStackTrace() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { uploadedPath: String? ->
                    if (!TextUtils.isEmpty(uploadedPath)) { //成功
                        // Keeps the local path so the picked file can be deleted once the room
                        // request has started. Setting selectedCover to true means a retry after a
                        // failed room creation reuses the uploaded path instead of uploading
                        // again.
                        val localPath = photoProfile
                        photoProfile = uploadedPath!!//文件上传本地保存
                        selectedCover = true//活动封面上传完成
                        startLive()
                        //删除file
                        FileUtils.deleteFile(localPath)
                    } else { //失败
                        // An upload failure ends the flow here with a toast; nothing is retried.
                        LoadingView.removeView()
                        ToastUtils.showSmallToast("Avatar upload failed")
                    }
                }
                .subscribe()
        }
    }
}
