/*
 * Runs one screen for creating a new family or editing an existing one, picked by whether the
 * launching intent carries a "familyBean" extra. In create mode loadData fetches the user's coin
 * balance and the creation cost, and the Create button is blocked when the cost exceeds the
 * balance. Both modes share one path: checkEdit validates and stores the fields, uploadFile sends
 * a locally picked cover to OSS if needed, and createFamily calls the create or update endpoint
 * with the resulting image path. photoProfile holds either the existing cover URL or a local
 * cropped file path, and its "http" test decides whether an upload is needed. All clickable views,
 * including the photo popup's items, go through the single click listener.
 */
package com.branotia.shots.video.module.family.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.network.api.FamilyApiService
import com.branotia.shots.video.network.api.VSHotApiService
import com.donkingliang.imageselector.utils.ImageSelector
import com.quarenia.common.activity.PayActivity
import com.quarenia.common.alioss.OSSUploadCallback
import com.quarenia.common.alioss.OssServiceManager
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.BeanRecharge
import com.quarenia.common.model.FamilyBean
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.FileUtils
import com.quarenia.common.utils.JsonUtils
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.popup.CommonPopupWindow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateFamilyActivity : AppActivity() {

    private val TAG = "CreateFamily"
    /**
     * Stays empty in create mode and is filled from the bean in edit mode; being non-empty selects
     * the update endpoint, skips the coin check and makes loadData return early.
     */
    private var familyId = ""
    private var familyName = ""
    /**
     * Holds the existing cover URL in edit mode or the local path of a cropped image after
     * picking; uploadFile and the success handler tell the two apart by whether it contains
     * "http".
     */
    private var photoProfile = ""
    private var introduce = ""
    /**
     * useCoins is the creation cost and myCoins the balance, both set by loadData (myCoins also by
     * getCoins); they are compared only when familyId is empty.
     */
    private var useCoins: Int = 0
    private var myCoins: Int = 0
    var rechargeList: MutableList<BeanRecharge>? = null
    private var choosePicturePopupWindow: CommonPopupWindow? = null
    /**
     * Used both when starting the image selector and when matching its result in onActivityResult,
     * so the two must stay equal.
     */
    private var CHOOSE_PHOTO_REQUEST_CODE = 0
    /**
     * Holds the OSS upload chain started in uploadFile so onDestroy can dispose it.
     */
    var disposable: Disposable? = null

    /**
     * Set to the intent's bean in edit mode and used to prefill the fields; mFamilyBean keeps the
     * same reference for change checks.
     */
    var familyBean: FamilyBean?=null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_create_family
    }

    /**
     * Returns true when the form is invalid, so callers abort on true. Checks run name, then
     * description, then cover, and only the first failure is toasted; e.g. an empty name with an
     * empty description shows only the name message.
     */
    private fun checkEdit():Boolean{
        val editName = findViewById<EditText>(R.id.editName)
        val editDes = findViewById<EditText>(R.id.editDes)
        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.showSmallToast("Family name cannot be empty")
            return true
        }
        if (TextUtils.isEmpty(editDes.getText().toString())) {
            ToastUtils.showSmallToast("Introduce your family")
            return true
        }
        if (TextUtils.isEmpty(photoProfile)) {
            ToastUtils.showSmallToast("Set up a picture of your family")
            return true
        }
        // The fields are copied only after all checks pass, so familyName and introduce always
        // hold validated, current text when uploadFile runs.
        familyName = editName.getText().toString()
        introduce = editDes.getText().toString()

        return false
    }
    @EventAnnotation(code = "F020301", page = "CreateFamilyActivity", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "F020301", "CreateFamilyActivity", false)
        findViewById<View>(R.id.ivBack).setOnClickListener(click)
        findViewById<View>(R.id.ivCover).setOnClickListener(click)
        findViewById<View>(R.id.ivCamera).setOnClickListener(click)
        findViewById<View>(R.id.tvCreate).setOnClickListener(click)
        EventPointUtil.setEvent(findViewById(R.id.ivBack), "F020306")
        EventPointUtil.setEvent(findViewById(R.id.ivCover), "F020302")
        EventPointUtil.setEvent(findViewById(R.id.ivCamera), "F020302")
        EventPointUtil.setEvent(findViewById(R.id.tvCreate), "F020305")
        // Event codes for the two text fields are attached each time the field gains focus rather
        // than once up front.
        findViewById<EditText>(R.id.editName).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus)  EventPointUtil.setEvent(view, "F020303")
        }
        findViewById<EditText>(R.id.editDes).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) EventPointUtil.setEvent(view, "F020304")
        }

        // A present bean switches the screen to edit mode; a null bean leaves mFamilyBean null,
        // which createFamily and the Save handler treat as create mode.
        val parcelableExtra = intent.getParcelableExtra<FamilyBean>("familyBean")
        mFamilyBean = parcelableExtra
        if (parcelableExtra != null) {
            findViewById<TextView>(R.id.tvTitle).setText("Edit")
            familyBean = parcelableExtra
            familyId=familyBean!!.id
            photoProfile=familyBean!!.photoProfile
            familyName=familyBean!!.familyName
            introduce=familyBean!!.introduce
            findViewById<EditText>(R.id.editDes).setText(familyBean!!.introduce)
            findViewById<EditText>(R.id.editName).setText(familyBean!!.familyName)

            GlideUtils.loadRoundedCornersFamilyCover(this,familyBean!!.photoProfile, UIUtils.dp2px(this,5f),findViewById(R.id.ivCover))

            // Edit mode hides the bottom layout and shows tvNext as Save, which goes through the
            // change check and the update path instead of tvCreate.
            findViewById<ConstraintLayout>(R.id.layoutBottom).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvNext).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvNext).setText("Save")
            findViewById<TextView>(R.id.tvNext).setOnClickListener(click)
        } else {
            findViewById<TextView>(R.id.tvTitle).setText("Create a Family")
            GlideUtils.loadRoundedCornersImage(this,R.drawable.bg_family_default, UIUtils.dp2px(this,5f),findViewById(R.id.ivCover))
            findViewById<ConstraintLayout>(R.id.layoutBottom).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvNext).setVisibility(View.GONE)
        }

        // The counters refresh only in afterTextChanged, and these watchers are added after the
        // edit-mode setText calls, so they track only later edits.
        findViewById<EditText>(R.id.editDes).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                findViewById<TextView>(R.id.tvDesCount).setText(s.length.toString()+"/100")
            }
        })
        findViewById<EditText>(R.id.editName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                findViewById<TextView>(R.id.tvNameLength).setText(s.length.toString()+"/30")
            }
        })
        // Rejects a whole insertion rather than truncating it: it measures the entire current text
        // plus the incoming text. E.g. 95 chars plus a 10-char paste gives 105 > 100, so nothing
        // is inserted. Deletions still work because their source is empty and returning "" applies
        // them.
        val descriptionFilter = object : InputFilter {
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
                val destLength: Int = dest.toString().length
                return if (destLength >= 100 || destLength + source.length > 100) "" else source
            }
        }
        findViewById<EditText>(R.id.editDes).setFilters(arrayOf(descriptionFilter))

        // Same all-or-nothing rule as the description filter with a limit of 30; e.g. 28 existing
        // chars plus a 3-char paste gives 31 and is dropped. Filters are attached after edit-mode
        // prefill, so they only limit later input.
        var nameFilter: InputFilter? =
            InputFilter { source, start, end, dest, dstart, dend ->
                val destLength: Int = dest.toString().length
                if (destLength >= 30) {
                    ""
                } else if (destLength + source.length > 30) {
                    ""
                } else source
            }
        findViewById<EditText>(R.id.editName).setFilters(arrayOf(nameFilter))
    }

     /**
      * One listener serves the page buttons and the popup's three items, so a new clickable view
      * must get a branch here. Every path ends by reporting the click through
      * StatisticHelper.viewOnClick once.
      */
     val click = View.OnClickListener { view ->
      when (view.getId()) {
          // The cover image and camera icon both open the same camera/gallery popup.
          R.id.ivCamera,R.id.ivCover ->{
              selectPhoto()
          }
          // The popup is dismissed before the selector opens; true requests the camera, false the
          // gallery.
          R.id.choose_head_image_take_picture -> {
              if (choosePicturePopupWindow != null && choosePicturePopupWindow!!.isShowing) {
                  choosePicturePopupWindow!!.dismiss()
              }
              selectedImage(true)
          }

          R.id.choose_head_image_gallery -> {
              if (choosePicturePopupWindow != null && choosePicturePopupWindow!!.isShowing) {
                  choosePicturePopupWindow!!.dismiss()
              }
              selectedImage(false)
          }

          R.id.choose_head_image_cancel -> {
              if (choosePicturePopupWindow != null && choosePicturePopupWindow!!.isShowing) {
                  choosePicturePopupWindow!!.dismiss()
              }
          }
          R.id.tvCreate -> {
              // Early returns skip the report at the end of the listener, so each one reports the
              // click itself first.
              if (checkEdit()) {
                  StatisticHelper.viewOnClick(view)
                  return@OnClickListener
              }
              //create
              if (TextUtils.isEmpty(familyId) && useCoins > myCoins) {
                  //余额不足
                  if (BaseConfig.Companion.getInstance().openPay == 1) {
                      // Reached only in create mode when cost exceeds balance, e.g. useCoins 100
                      // and myCoins 50; with payment open (openPay 1) PayActivity receives both
                      // values.
                      ToastUtils.showSmallToast("Insufficient balance")
                      RouteUtils.goToActivity(this, PayActivity::class.java,bundleOf("coins" to myCoins,"needCoins" to useCoins))
                  } else {
                      // Without payment open, a dialog is shown whose positive action posts a
                      // "getTask" event on the EventBus instead of opening a purchase screen.
                      val sureDialogFragment =
                          CommonDialogFragment.instance("Coins inadequate", "You can get more by doing tasks", "Cancel", "GetMore", false, {}, {
                              val taskEvent = BaseEventBus<Any>()
                              taskEvent.action = "getTask"
                              EventBus.getDefault().post(taskEvent)
                          })
                      sureDialogFragment.show(
                          supportFragmentManager,
                          ""
                      )
                  }
                  StatisticHelper.viewOnClick(view)
                  return@OnClickListener
              }
              // Validation and balance passed; uploadFile shows the loading dialog and leads to
              // createFamily.
              uploadFile()
          }
      R.id.tvNext -> {
          // Save is visible only in edit mode, so mFamilyBean is expected to be set here.
          if (checkEdit()) {
              StatisticHelper.viewOnClick(view)
              return@OnClickListener
          }
              if(mFamilyBean != null){
                  // If all three fields equal the original bean, the screen closes with no
                  // request; any difference, including a newly picked local cover path, triggers
                  // the update.
                  if (photoProfile.equals(mFamilyBean!!.photoProfile) && familyName.equals(mFamilyBean!!.familyName) && introduce.equals(mFamilyBean!!.introduce)) {
                      finish()
                  } else {
                      //update
                      uploadFile()
                  }
              }
          }
          R.id.ivBack -> {
              finish()
          }
      }
      // Reports every click that did not return early, including popup items and back.
      StatisticHelper.viewOnClick(view)
  }

    override fun getContentView(): ConstraintLayout? =
        findViewById<ConstraintLayout>(R.id.layoutName)

    //显示相机或者相册的window
    private fun selectPhoto() {
        // The popup and its content are built only on first use and reused afterwards; its items
        // are wired to the shared click listener.
        if (choosePicturePopupWindow == null) {
            val contentView = LayoutInflater.from(this).inflate(R.layout.choose_head_image_pop_menu_layout, null)
            val chooseHeadImageTakePicture = contentView.findViewById<TextView>(R.id.choose_head_image_take_picture)
            val chooseHeadImageGallery = contentView.findViewById<TextView>(R.id.choose_head_image_gallery)
            val chooseHeadImageCancel = contentView.findViewById<TextView>(R.id.choose_head_image_cancel)
            chooseHeadImageTakePicture.setOnClickListener(click)
            chooseHeadImageGallery.setOnClickListener(click)
            chooseHeadImageCancel.setOnClickListener(click)

            choosePicturePopupWindow = CommonPopupWindow.Builder(this).setView(contentView).setWidthAndHeight(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).setBackGroundLevel(0.5f).setAnimationStyle(R.style.AnimUp).create()
        }

        // Shows the popup at the bottom of the content view unless it is already showing, so
        // repeated taps don't stack it.
        if (choosePicturePopupWindow != null && !choosePicturePopupWindow!!.isShowing) {
            choosePicturePopupWindow!!.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Only create mode needs the balance and cost, so the edit mode's filled familyId skips the
     * requests and the loading dialog.
     */
    override fun loadData() {
        if(!TextUtils.isEmpty(familyId)) return
        getUIManager().showLoadingDialog()
       val vs: Observable<BaseResponses<Int>> = NetWorkManager.create(VSHotApiService::class.java).getCoinsCount().compose<BaseResponses<Int>>(
           WeakObservableTransformer()
       )
       val vs2: Observable<BaseResponses<Int>> = NetWorkManager.create(FamilyApiService::class.java).getGenCost().compose<BaseResponses<Int>>(
           WeakObservableTransformer()
       )
       // zip waits for both responses and combines them once, so the balance and cost labels and
       // fields are set together before the dialog hides.
       Observable.zip(vs,vs2,object :BiFunction<BaseResponses<Int>,BaseResponses<Int>,Boolean>{
           override fun apply(t1: BaseResponses<Int>, t2: BaseResponses<Int>): Boolean {
               // A null data value makes the !! throw inside the zipper, which RxJava turns into
               // an error for the observer, so the error branch still hides the dialog.
               myCoins = t1.getData()!!.toInt()
               useCoins = t2.getData()!!.toInt()
               findViewById<TextView>(R.id.tvSelectCoin).setText("${t2.getData().toString()} Coins")
               findViewById<TextView>(R.id.tvMyCoins).setText("${t1.getData().toString()} Coins")
               return true
           }

       }).compose<Boolean>(WeakObservableTransformer()).subscribeWith(object : BaseObserver<Boolean>() {
           // The Boolean from the zipper is always true; only the arrival matters here.
           override fun doOnNext(responses: Boolean) {
                getUIManager().hideLoadingDialog()
           }

           override fun doOnError(throwable: Throwable, isNetworkError: Boolean) {
               getUIManager().hideLoadingDialog()
           }
       }).disposable(PublicParamsHelper.getWeakDisposable())

    }

    /**
     * Refreshes only the balance, not the cost, and updates myCoins so the next Create click
     * compares against the new value.
     */
    private fun getCoins() {
        getUIManager().showLoadingDialog()
        NetWorkManager.create<VSHotApiService>(VSHotApiService::class.java).getCoinsCount().compose<BaseResponses<Int>>(WeakObservableTransformer()).subscribeWith(object :
            BaseObserver<BaseResponses<Int>>() {
            override fun onComplete() {
                getUIManager().hideLoadingDialog()
            }

            override fun doOnNext(responses: com.quarenia.common.network.base.BaseResponses<Int>) {
                // The balance is kept unchanged unless the code is 200 and data is present.
                if (responses.code == 200 && responses.data != null) {
                    myCoins= responses.data!!
                    findViewById<TextView>(R.id.tvMyCoins).setText("${myCoins.toString()} Coins")
                }
            }


            override fun doOnError(throwable: Throwable, isNetworkError: Boolean) {
                getUIManager().hideLoadingDialog()
                LogUtils.e("myLevelInfo", throwable.message.toString())
                ToastUtils.showSmallToast(throwable.message)
            }
        }).disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Only the "update_coin" action refreshes the balance; other actions on this event type are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForbiddenLoadMoreEvent(event: BaseEventBus<Any>) {
        if ("update_coin" == event.action) {
            getCoins()
        }
    }

    //选择图片及裁剪
    private fun selectedImage(useCamera: Boolean) {
        //选择图片
        ImageSelector.builder()
            .useCamera(true) // 设置是否使用拍照
            .setSingle(true) //设置是否单选
            .setCrop(true)
            .setCircle(false)
            .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
            .openCamera(useCamera)
            .start(this, CHOOSE_PHOTO_REQUEST_CODE)
    }

    /**
     * Cancelled or data-less results are ignored; the selector already cropped the image, so only
     * the first returned path is used.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "onActivityResult()---requestCode$requestCode, resultCode : $resultCode")
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == CHOOSE_PHOTO_REQUEST_CODE) {
                // 上面已经裁剪过了,这里无须再裁剪
                val selectObj = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)
                LogUtils.d(TAG, "selected:" + JsonUtils.encode(selectObj))
                // A non-empty list with an empty first path changes nothing and shows no toast;
                // only an empty or missing list shows "Error".
                if (selectObj != null && selectObj.isNotEmpty()) {
                    if (selectObj[0].length>0) {
                        GlideUtils.loadRoundedCornersFamilyCover(this,selectObj[0], UIUtils.dp2px(this,5f),findViewById(R.id.ivCover))
                        photoProfile = selectObj[0]
                    }
                } else {
                    ToastUtils.showSmallToast("Error")
                    LogUtils.e("ahq", "-----change bg failed-----")
                }
            }
        }
    }

    /**
     * The original bean in edit mode; createFamily and the Save handler compare against it to find
     * changed fields.
     */
    private var mFamilyBean:FamilyBean?=null
    /**
     * filePath is the final cover location: the existing URL, or the OSS path returned by the
     * upload.
     */
    private fun createFamily(filePath: String) {
        val params=HashMap<String,Any>()

        // Edit mode sends familyId plus only changed fields; e.g. renaming "A" to "B" with the
        // same text and cover sends just familyId and familyName. Create mode always sends all
        // three fields.
        if(mFamilyBean!= null){
            params.put("familyId",familyId)
            if(!mFamilyBean!!.familyName.equals(familyName)) params.put("familyName",familyName)
            if(!mFamilyBean!!.introduce.equals(introduce)) params.put("introduce",introduce)
            if(!mFamilyBean!!.photoProfile.equals(filePath)) params.put("photoProfile",filePath)
        }else{
            params.put("familyName",familyName)
            params.put("photoProfile",filePath)
            params.put("introduce",introduce)
        }

        // An empty familyId selects the create endpoint, otherwise the update endpoint; both get
        // the same params map.
        var vs :Observable<BaseResponse> =
            if(TextUtils.isEmpty(familyId))
                NetWorkManager.create(FamilyApiService::class.java).createFamily(params).compose<BaseResponse>(WeakObservableTransformer())
            else
                NetWorkManager.create(FamilyApiService::class.java).updateFamily(params).compose<BaseResponse>(WeakObservableTransformer())



        // Both branches hide the loading dialog shown in uploadFile, which otherwise stays up for
        // the whole upload and request.
        vs.subscribeWith(object : BaseObserver<BaseResponse>(this,true){
            override fun doOnError(throwable: Throwable, isNetworkError: Boolean) {
                ToastUtils.showSmallToast(throwable.message)
                getUIManager().hideLoadingDialog()
            }

            override fun doOnNext(responses: BaseResponse) {
                getUIManager().hideLoadingDialog()
                // A response that arrives but is not successful only toasts its message and keeps
                // the screen open, so the user can retry.
                if (responses.isSuccess) {
                    // Edit mode returns result code 9878 with "update_family" set to the caller
                    // instead of opening a new screen.
                    if(!TextUtils.isEmpty(familyId)){
                        val intent = Intent()
                        intent.putExtra("update_family", true)
                        setResult(9878, intent)
                    }else{
                        // Create mode opens MyFamilyActivity with position 1 before this screen
                        // finishes.
                        RouteUtils.goToActivity(this@CreateFamilyActivity, MyFamilyActivity::class.java, bundleOf("position" to 1))
                    }

                    ToastUtils.showSmallToast(if (!TextUtils.isEmpty(familyId)) "Update successful" else "Create successful")
                    // Broadcasts "update_family" in both modes so other screens can reload family
                    // data.
                    val eventBus = BaseEventBus<Any>()
                    eventBus.action = "update_family"
                    EventBus.getDefault().post(eventBus)
                    // Only a locally cropped file is deleted; an existing http URL was never a
                    // local file.
                    if (!photoProfile.contains("http")) FileUtils.deleteFile(photoProfile)
                    finish()
                } else {
                    ToastUtils.showSmallToast(responses.msg)
                }
            }


        }).disposable(PublicParamsHelper.getWeakDisposable())


    }

    /**
     * An http cover is reused as is and goes straight to createFamily; a local path is uploaded
     * first under the "family_avatar" folder.
     */
    private fun uploadFile(){
        getUIManager().showLoadingDialog()
        if (photoProfile.contains("http")) {
            createFamily(photoProfile)
        }else{
            disposable =
                Observable.create<String> { subscriber ->
                    OssServiceManager.getInstance().asyncUploadLocalFile(
                        "family_avatar",
                        photoProfile,
                        object : OSSUploadCallback {
                            override fun onProgress(progressValue: Int, totalSize: Long) {
                                LogUtils.e("onProgress-Thread_Name", Thread.currentThread().name)
                                LogUtils.e(
                                    "oss",
                                    "上传当前进度和总大小：$progressValue,$totalSize"
                                )
                            }

                            // The OSS path is emitted so doOnNext can pass it to createFamily; the
                            // stream never completes, only emits once.
                            override fun onSuccess(request: ResumableUploadRequest, ossPath: String) {
                                subscriber.onNext(ossPath)
                                LogUtils.e("onSuccess-Thread_Name", Thread.currentThread().name)
                                LogUtils.e(
                                    "oss",
                                    "oss上传视频--> 成功 localPath=" + request.uploadFilePath + "  ossPath" + ossPath
                                )
                            }

                            override fun onFailed(errorCode: String, message: String) {
                                // Failure is signalled by emitting an empty string rather than an
                                // error, which doOnNext checks for.
                                subscriber.onNext("")
                                LogUtils.e("oss", "oss上传视频--> 失败")
                                LogUtils.e("onFailed-Thread_Name", Thread.currentThread().name)
                            }
                        })
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnError(Consumer<Throwable> { throwable: Throwable? -> })
                    .doOnNext(Consumer<String> { s: String ->
                        if (!TextUtils.isEmpty(s)) {
                            // The local cropped file is deleted only after the request succeeds; on
                            // failure it stays so the user can retry with the same photoProfile.
                            createFamily(s)
                        } else {
                            // createFamily won't run on a failed upload, so the dialog shown at
                            // the start of uploadFile must be hidden here.
                            getUIManager().hideLoadingDialog()
                            ToastUtils.showSmallToast("Avatar upload failed")
                        }
                    })
                    .subscribe()
        }


    }

    /**
     * Disposes the pending upload chain and asks the OSS manager to cancel its upload when the
     * screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.let {
            it.dispose();
        }
        OssServiceManager.getInstance().cancelUploadTask()
    }
}
