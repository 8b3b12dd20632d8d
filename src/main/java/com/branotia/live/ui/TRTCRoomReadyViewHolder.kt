/*
 * Runs the setup screen shown before a broadcast starts. It restores the last title and cover,
 * builds one to three mode tabs from the app-wide live permission string, and loads topic tags for
 * the chosen mode. Selecting a tab writes that mode into BaseApplication.mOpenLivePermissions,
 * which startLive later reads to pick the room type and the moreLink flag. Tapping start needs
 * enableLive (set by checkLiveBanned), a cover and a title. A local cover is first uploaded
 * through OssServiceManager, and only then is LiveModel.createRoom called. On success the room
 * bean goes to the LiveRoomListener and the view holder detaches itself.
 */
package com.branotia.live.ui

import android.annotation.SuppressLint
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
import com.branotia.live.base.LiveTRTCBaseActivity
import com.branotia.live.databinding.ViewLiveReadyBinding
import com.branotia.live.interfaces.LiveRoomListener
import com.branotia.live.model.LiveModel
import com.branotia.live.utils.TRTCEngine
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
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Collects the broadcast settings and reports the result through LiveRoomListener. Most members
 * touch mLayout, so they may only run after getContentLayoutView has created the binding.
 */
@SuppressLint("CheckResult")
class TRTCRoomReadyViewHolder(context: Context, parentView: ViewGroup) : BaseViewHolder(context, parentView) {

    private val TAG = "RoomReadyViewHolder"
    /**
     * Assigned only in getContentLayoutView; reading it earlier throws, since the property is
     * lateinit.
     */
    lateinit var mLayout: ViewLiveReadyBinding
    /**
     * Optional; while it is null, the camera switch, beauty and start-live callbacks are skipped.
     */
    private var readyRoomListener: LiveRoomListener? = null
    //选择的封面地址
    private var photoProfile = ""
    //选择的标题
    private var liveTitle = ""
    //是否可以直播 false 禁播中
    var enableLive = true
    /**
     * True when photoProfile already holds a remote path (restored from SpUtils or returned by the
     * upload), so uploadFile can skip uploading. Picking a new local image resets it to false.
     */
    private var selectedCover = false

    //选中的标签位置
    var tagIndex = -1
    /**
     * tagIndex indexes into this list, and -1 means no tag is chosen.
     */
    var tagList: List<TopicBean> = emptyList()
    /**
     * Kept in the same order as tagList and rebuilt by setTagUI, so an index taken from a chip's
     * tag reaches the matching view to reset its color.
     */
    val tagViewList = arrayListOf<TextView>()



    fun setReadyRoomListener(readyRoomListener: LiveRoomListener) {
        this.readyRoomListener = readyRoomListener
    }

    /**
     * The view comes from the binding in getContentLayoutView, so no layout id is supplied here.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): ConstraintLayout {
        // Inflated without a parent; the root's layout params are left to whatever attaches it.
        mLayout = ViewLiveReadyBinding.inflate(LayoutInflater.from(mContext))
        return mLayout.root
    }

    @EventAnnotation(code = "L0301", page = "RoomReadyViewHolder", sb = false)
    override fun init() {
        // Reports the same code and page that the annotation above declares.
        StatisticHelper.eventAnnotation(this, "L0301", "RoomReadyViewHolder", false)
        mLayout.ivClose.setOnClickListener(click)
        mLayout.ivLiveCover.setOnClickListener(click)
        mLayout.tvStartLive.setOnClickListener(click)
        mLayout.ivSwitchCamera.setOnClickListener(click)
        mLayout.ivBeauty.setOnClickListener(click)
        mLayout.ivEdit.setOnClickListener(click)
        // Each view gets its own event code; the taps themselves are reported through
        // StatisticHelper.viewOnClick in the click handler.
        EventPointUtil.setEvent(mLayout.ivLiveCover,"L0302")
        EventPointUtil.setEvent(mLayout.ivSwitchCamera,"L0304")
        EventPointUtil.setEvent(mLayout.ivBeauty,"L0305")
        EventPointUtil.setEvent(mLayout.tvStartLive,"L0306")
        EventPointUtil.setEvent(mLayout.ivClose,"L0307")

        //上报输入框
        mLayout.evLiveName.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus){
                // Fires on every gain of focus, so focusing the field repeatedly records repeated
                // events.
                PointEventHelper.insertEvent("L0303")
            }
        }

        //设置上次的标题和封面
        val title = SpUtils.getString("live_title")
        // These values are saved by startLive only after a room is created. Blank values leave the
        // empty defaults in place.
        val cover = SpUtils.getString("live_cover")
        if (!TextUtils.isEmpty(title)) {
            this.liveTitle = title
            mLayout.evLiveName.setText(this.liveTitle)
        }
        if (!TextUtils.isEmpty(cover)) {
            this.photoProfile = cover
            GlideUtils.loadRoundedCornersFamilyCover(mContext, cover, UIUtils.dp2px(mContext, 10f), mLayout.ivLiveCover)
            // A stored cover is always a full remote URL (startLive saves http paths as they are
            // and prefixes the rest), so it is marked as selected and uploadFile skips the upload.
            this.selectedCover = true
            mLayout.ivAddImg.visibility = View.GONE
            mLayout.tvChangeCover.visibility = View.VISIBLE
        }

        // 根据开播权限创建 tab
        var position = 0
        // Each recognised permission string yields a fixed tab set, and each custom view's tag
        // holds the mode string. position picks the tab selected after the listener is attached.
        // For example, "live;voice" adds "Audio party" and then "Live", and selects index 1.
        val openPermission = BaseApplication.instance().mLivePermissions
        when (openPermission) {
            "audio" -> {
                // With a single tab no later selection change happens, so the mode and the tag
                // list are set right here.
                BaseApplication.instance().mOpenLivePermissions = "audio"
                val tabVoice = mLayout.tabLayout
                    .newTab()
                val customView = (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView.tag = "audio"
                val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "Free party"
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                mLayout.tabLayout.addTab(tabVoice.setCustomView(customView))
                getTagList("voice")

            }
            "live" -> {
                BaseApplication.instance().mOpenLivePermissions = "live"
                val tabLive = mLayout.tabLayout
                    .newTab()
                val customView = (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView.tag = "live"
                val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "Live"
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                mLayout.tabLayout.addTab(tabLive.setCustomView(customView))
                getTagList("live")
            }
            "voice" -> {
                BaseApplication.instance().mOpenLivePermissions = "voice"
                // In voice-only mode the camera preview is stopped and local video is muted, and
                // ivBg is shown in the preview's place.
                TRTCEngine.getTRTCEngine()?.stopLocalPreview()
                TRTCEngine.getTRTCEngine()?.muteLocalVideo(0, true)
                mLayout.ivBg.visibility = View.VISIBLE
                val tabLive = mLayout.tabLayout
                    .newTab()
                val customView = (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView.tag = "voice"
                val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "Audio party"
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                mLayout.tabLayout.addTab(tabLive.setCustomView(customView))
                getTagList("audio")
                position = 0
            }
            "voice;live", "live;voice", "live,voice" -> {
                // Two-tab branches do not set mOpenLivePermissions themselves. It is set when
                // select() at the end of init moves to position 1 and onTabSelected runs.
                val tabLive = mLayout.tabLayout
                    .newTab()
                var customView = (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView.tag = "voice"
                val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "Audio party"
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                mLayout.tabLayout.addTab(tabLive.setCustomView(customView))
                val tabVoice = mLayout.tabLayout
                        .newTab()
                customView = mContext.layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView.tag = "live"
                val tvTitle2= customView.findViewById<TextView>(R.id.tv_title)
                tvTitle2.text = "Live"
                tvTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                mLayout.tabLayout.addTab(tabVoice.setCustomView(customView))
                position = 1
            }
            "voice;audio", "audio;voice" -> {
                val tabLive = mLayout.tabLayout
                    .newTab()
                val customView = (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView.tag = "voice"
                customView.findViewById<TextView>(R.id.tv_title).text = "Audio party"

                mLayout.tabLayout.addTab(tabLive.setCustomView(customView))
                val tabVoice = mLayout.tabLayout
                    .newTab()
                val customView2 = mContext.layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView2.tag = "audio"
                val tvTitle2= customView2.findViewById<TextView>(R.id.tv_title)
                tvTitle2.text = "Free party"
                tvTitle2.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                mLayout.tabLayout.addTab(tabVoice.setCustomView(customView2))
                position = 1
            }
            "audio;live", "live;audio"-> {
                val tabLive = mLayout.tabLayout
                    .newTab()
                val customView = (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView.tag = "live"
                val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "Live"
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                mLayout.tabLayout.addTab(tabLive.setCustomView(customView))
                val tabVoice = mLayout.tabLayout
                    .newTab()
                val customView2 = mContext.layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView2.tag = "audio"
                customView2.findViewById<TextView>(R.id.tv_title).text = "Free party"
                mLayout.tabLayout.addTab(tabVoice.setCustomView(customView2))
                position = 1
            }
            else -> {
                val tabVoice = mLayout.tabLayout
                    .newTab()
                val customView = (mContext as BaseActivity).layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView.tag = "voice"
                val tvVoice = customView.findViewById<TextView>(R.id.tv_title)
                tvVoice.text = "Audio party"
                tvVoice.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))

                mLayout.tabLayout.addTab(tabVoice.setCustomView(customView))

                val tabLive = mLayout.tabLayout
                    .newTab()
                val customView1 = mContext.layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customView1.tag = "live"
                val tvTitle = customView1.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "Live"
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                mLayout.tabLayout.addTab(tabLive.setCustomView(customView1))

                val tabGame = mLayout.tabLayout
                        .newTab()
                val customGame = mContext.layoutInflater.inflate(R.layout.view_live_ready_tab, null)
                customGame.tag = "audio"
                customGame.findViewById<TextView>(R.id.tv_title).text = "Free party"
                mLayout.tabLayout.addTab(tabGame.setCustomView(customGame))

                position = 1
            }
        }


        // Keeps the mode and the tag list in step with the visible tab. The custom view's tag
        // becomes mOpenLivePermissions, and the title text picks which topic list to fetch.
        mLayout.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.let { custom->
                    BaseApplication.instance().mOpenLivePermissions = custom.tag.toString()
                    custom.findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink))
                    // Matching uses the displayed title. A title renamed above without the same
                    // change here stops tag loading and event reporting for that tab.
                    when(custom.findViewById<TextView>(R.id.tv_title)?.text){
                        "Audio party" -> {
                            getTagList("audio")
                            PointEventHelper.insertEvent("L0308")
                        }
                        "Live" -> {
                            getTagList("live")
                            PointEventHelper.insertEvent("L0309")
                        }
                        "Free party" -> {
                            getTagList("voice")
                            PointEventHelper.insertEvent("L0310")
                        }
                    }
                }

            }

            // A tab that loses selection goes back to the dimmed title color.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.let { custom->
                    custom.findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite60))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        LogUtils.e("TRTC", "====position======$position")
        // TabLayout selects the first added tab by itself, before this listener exists. For
        // position 0, select() is a reselect that the empty onTabReselected ignores. For position
        // 1, onTabSelected runs and sets the mode and tags.
        mLayout.tabLayout.getTabAt(position)?.select()
        // Runs asynchronously; until it answers, enableLive keeps its default of true.
        checkLiveBanned()
    }

    /**
     * 获取标签列表
     */
    fun getTagList(tag : String? = null){
        // Nothing is fetched when lifeCycleScope is null. A null result hides the tag row. A
        // non-null result replaces the list and resets tagIndex, so an old index cannot point into
        // the new list.
        lifeCycleScope?.launchWhenCreated {
            LiveModel.getLiveTopic(tag)?.let { list->
                tagList = list
                tagIndex = -1
                // This only shows the row; an empty list clears the chips but leaves the row's
                // visibility as it was.
                if(tagList.isNotEmpty()){
                    mLayout.layoutRoomTag.visibility = View.VISIBLE
                }
                setTagUI()
            } ?:run{
                mLayout.layoutRoomTag.visibility = View.GONE
            }
        }
    }

    /**
     * 设置标签Ui
     */
    fun setTagUI(){
        // Both the cached views and the flow layout are cleared, so index lookups in tagViewList
        // line up with the freshly inflated chips.
        this.tagViewList.clear()
        mLayout.flowLayoutTagList.removeAllViews()
        this.tagList.forEachIndexed { index, bean ->
            val tagView = LayoutInflater.from(mContext)
                .inflate(
                    R.layout.item_room_tag,
                    mLayout.flowLayoutTagList,
                    false
                ) as TextView
            tagView.text = "#"+bean.name
            // The chip's index is stored as its tag so the shared click logic knows which entry
            // was tapped.
            tagView.tag = index
            tagViewList.add(tagView)

            tagView.setOnClickListener {
                // Single-select toggle: tapping the selected chip clears it, and tapping another
                // chip dims the previous one through tagViewList and highlights the new one. For
                // example, with tagIndex 2, tapping chip 0 dims chip 2 and sets tagIndex to 0.
                if(tagIndex == it.tag as Int){
                    tagIndex = -1
                    tagView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite80))
                }else{
                    if(tagIndex!=-1) tagViewList.get(tagIndex).setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite80))
                    tagIndex = it.tag as Int
                    tagView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFD200))
                }
                StatisticHelper.viewOnClick(it)
            }
            mLayout.flowLayoutTagList.addView(tagView)
        }
    }


    fun checkLiveBanned(){
        // A null result changes nothing. A result that is not ok disables starting and shows
        // bean.content in a dialog. Confirming closes the activity; for any type other than 0, it
        // first posts a bind-phone event on EventBus.
        lifeCycleScope?.launchWhenCreated {
            LiveModel.checkLiveBanned()?.let { bean->
                if(bean.isOk()){
                    enableLive = true
                }else{
                    enableLive = false
                    CommonDialogFragment.instance(
                        "Warning",
                        bean.content, "", "",
                        true,
                        confirmClick = {
                            if (bean.type == 0) {
                                (mContext as BaseActivity).finish()
                            } else {
                                EventBus.getDefault().post(BaseActionEvent("event_bind_phone"))
                                (mContext as BaseActivity).finish()
                            }
                        }
                    ).showDialog((mContext as BaseActivity))
                }
            }
        }
    }


    //点击监听
    private val click = View.OnClickListener {

        // Each tap is reported once: normal paths reach viewOnClick at the end, and the early
        // returns in the start branch report before leaving.
        when (it.id) {
            R.id.iv_close ->{
                (context as BaseActivity).onBackPressed()
            }
            R.id.iv_live_cover -> {
                //封面
                selectedImage()
            }
            R.id.tv_start_live -> {

                // While banned, the tap is only reported; the message comes from the dialog shown
                // by checkLiveBanned.
                if(!enableLive){
                    StatisticHelper.viewOnClick(it)
                    return@OnClickListener
                }
                // The title is read when the button is tapped, so edits made after init are picked
                // up.
                liveTitle = mLayout.evLiveName.text.toString()
                // The cover is checked before the title, so when both are blank only the cover
                // toast appears.
                if(TextUtils.isEmpty(photoProfile)){
                    ToastUtils.showSmallToast("Cover can’t be blank")
                    StatisticHelper.viewOnClick(it)
                    return@OnClickListener
                }
                if(TextUtils.isEmpty(liveTitle)){
                    ToastUtils.showSmallToast("Title can’t be blank")
                    StatisticHelper.viewOnClick(it)
                    return@OnClickListener
                }
                // All checks have passed; uploadFile either uploads the cover first or goes
                // straight to startLive.
                uploadFile()

            }
            R.id.iv_switch_camera -> {
                //切换摄像头
                readyRoomListener?.switchCarmen()
            }
            R.id.iv_beauty -> {
                //美颜
                readyRoomListener?.openBeauty()
            }
            R.id.iv_edit -> {
                // Focus is enabled before requesting it. The keyboard is then shown and the cursor
                // moved to the end of the current text.
                mLayout.evLiveName.isFocusable = true
                mLayout.evLiveName.isFocusableInTouchMode = true
                mLayout.evLiveName.requestFocus()
                KeyboardUtil.showKeyboard(mLayout.evLiveName)
                mLayout.evLiveName.setSelection(mLayout.evLiveName.text.length)
            }

        }
        StatisticHelper.viewOnClick(it)

    }


    /**
     * Holds the subscription to the cover upload pipeline built in uploadFile.
     */
    var disposable: Disposable? = null

    fun startLive(){
        // Any mode other than "live" counts as moreLink, sent as 1 or 0 to createRoom and passed
        // on to the listener. For example, "audio" gives true and 1.
        val moreLink = BaseApplication.instance().mOpenLivePermissions!="live"
        lifeCycleScope?.launchWhenCreated {

            if(!LiveTRTCBaseActivity.isCameraDidReady||
                !LiveTRTCBaseActivity.isMicDidReady
            ){
                //如当前前面的页面没有初始化成功（用户没有点开麦） 这里需要重新初始化
                LiveTRTCBaseActivity.removeRtcHandler(mContext as LiveTRTCBaseActivity)
                LiveTRTCBaseActivity.registerRtcHandler(mContext)
            }
            // The tag id is 0 when no chip is chosen or the tag row is not visible; otherwise it
            // is the chosen topic's id.
            LiveModel.createRoom(mContext,liveTitle,photoProfile,if(moreLink) 1 else 0,BaseApplication.instance().mOpenLivePermissions,
                if(tagIndex==-1||mLayout.layoutRoomTag.visibility!=View.VISIBLE) 0 else tagList[tagIndex].id)?.let { bean->
                SpUtils.put("live_title",liveTitle)
                // The cover is saved as a full URL. A path that does not start with "http" gets
                // the CDN base and a slash in front, so the next init can load it and treat it as
                // already uploaded.
                if(photoProfile.startsWith("http")) SpUtils.put("live_cover",photoProfile) else SpUtils.put("live_cover",GetCDN.getUsableUrl()+"/"+ photoProfile)
                LogUtils.e("TRTC", "==token received======")
                // Removes the loading overlay added in uploadFile; the failure branch below
                // removes it too.
                LoadingView.removeView()
                readyRoomListener?.startLive(bean,moreLink)
                // After the hand-off, the view holder removes itself from its parent and drops its
                // activity lifecycle subscription.
                removeFromParent()
                unSubscribeActivityLifeCycle()
            }?:run{
                LoadingView.removeView()
            }
        }
    }

    /**
     * Opens a single-image picker with cropping and no camera, using request code 0. The result
     * arrives in onActivityResult.
     */
    private fun selectedImage() {
        ImageSelector.builder()
            .openCamera(false)
            .useCamera(false)
            .setSingle(true)
            .setCrop(true)
            .setCircle(false)
            .setMaxSelectCount(1)
            .start(mContext as BaseActivity, 0);
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "onActivityResult()---requestCode" + requestCode + ", resultCode : " + resultCode)
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK
            || null == data
        ) {
            return
        }
        // 0 matches the request code used in selectedImage.
        if (requestCode == 0) {
            val selectPhoto = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)
            LogUtils.d(TAG, "selected:" + JsonUtils.encode(selectPhoto))
            if (selectPhoto != null && selectPhoto.isNotEmpty()) {
                // An empty first path is skipped without notice, while a null or empty list shows
                // the error toast.
                if (selectPhoto[0].isNotEmpty()) {
                    GlideUtils.loadRoundedCornersFamilyCover(
                        mContext,
                        selectPhoto[0],
                        UIUtils.dp2px(mContext, 10f),
                        mLayout.ivLiveCover
                    )
                    // photoProfile now holds a local file path. selectedCover is false, so the
                    // next start uploads it first.
                    photoProfile = selectPhoto[0]
                    selectedCover = false
                    mLayout.ivAddImg.visibility = View.GONE
                    mLayout.tvChangeCover.visibility = View.VISIBLE
                }
            } else {
                ToastUtils.showSmallToast("Error")
                LogUtils.e("ahq", "-----change bg failed-----")
            }
        }
    }


    @SuppressLint("CheckResult")
    private fun uploadFile() {
        // This overlay is removed by startLive in both its outcomes, or by the failure branch
        // below.
        LoadingView.addView(mContext as BaseActivity,"")
        if(selectedCover){
            startLive()
        }else{
            // Turns the callback-based upload into an Observable on the io scheduler. onSuccess
            // emits the remote path and onFailed emits an empty string, so each outcome sends one
            // value to doOnNext.
            disposable = Observable.create(ObservableOnSubscribe<String> {
                OssServiceManager.getInstance().asyncUploadLocalFile(
                    "family_avatar",
                    photoProfile, object : OSSUploadCallback {
                        override fun onProgress(currentSize: Int, totalSize: Long) {
                            LogUtils.e("onProgress-Thread_Name", Thread.currentThread().name)
                            LogUtils.e("oss", "上传当前进度和总大小：$currentSize,$totalSize")
                        }

                        override fun onSuccess(
                            uploadPath: ResumableUploadRequest,
                            ossPath: String
                        ) {
                            // Emitted on whatever thread the callback uses; observeOn moves the
                            // handling in doOnNext to the main thread.
                            it.onNext(ossPath)
                            LogUtils.e("onSuccess-Thread_Name", Thread.currentThread().name)
                            LogUtils.e(
                                "oss",
                                "oss上传视频--> 成功 localPath=${uploadPath.uploadFilePath}  ossPath$ossPath"
                            )
                        }

                        override fun onFailed(errorCode: String, message: String) {
                            // The empty value is how a failed upload reaches doOnNext.
                            it.onNext("")
                            LogUtils.e("oss", "oss上传视频--> 失败")
                            LogUtils.e("onFailed-Thread_Name", Thread.currentThread().name)
                        }
                    }
                )
            }).subscribeOn(Schedulers.io())
                .doOnError { it.printStackTrace() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // On success the local file is deleted and photoProfile is replaced by the
                    // remote path. selectedCover is set so a repeated tap will not upload again.
                    if (!TextUtils.isEmpty(it)) {
                        //选择了图片不上传原图了
                        FileUtils.deleteFile(photoProfile)
                        this.photoProfile = it
                        this.selectedCover = true
                        startLive()
                    } else {
                        // On failure photoProfile keeps the local path, so the next tap on start
                        // tries the upload again.
                        LoadingView.removeView()
                        ToastUtils.showSmallToast("Avatar upload failed")
                    }
                }.subscribe()
        }

    }

}
