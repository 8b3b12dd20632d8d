/*
 * Collects payout details (phone, UPI account, name, ID number) and front and back ID photos,
 * checks them, and after confirmation in a dialog uploads any newly picked photos to OSS and sends
 * the withdrawal request. On start the form is prefilled from the last application via OrderModel,
 * which stores remote photo URLs. Picking a photo stores a local path and clears that side's URL.
 * Submit disables the button and shows loading, and the dialog's callback starts the chain
 * uploadImg, then uploadImg, then applyWithDraw. A cancel, an upload failure or the server
 * response re-enables the button; a successful response posts an "update_coin" event and closes
 * the screen.
 */
package com.branotia.shots.video.module.mine.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.model.OrderModel
import com.branotia.shots.video.module.mine.fragment.CashOutSubmitDialogFragment
import com.branotia.shots.video.util.Util
import com.donkingliang.imageselector.utils.ImageSelector
import com.quarenia.common.alioss.OSSManagerDto
import com.quarenia.common.alioss.OSSUploadCallback
import com.quarenia.common.alioss.OssServiceManager
import com.quarenia.common.constants.H5Constants
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.loading.ProgressLoadingDialog

import kotlinx.android.synthetic.main.activity_cash_out.*

import org.greenrobot.eventbus.EventBus

/**兑换提现界面*/
class CashOutActivity : AppActivity() {
    /**
     * Request code passed to the image selector and matched again in onActivityResult to recognise
     * the returned photo.
     */
    private var CHOOSE_PHOTO_REQUEST_CODE = 0

    override fun loadData() {

    }

    /**
     * Both values come from the launching intent and default to 0; the count is passed to the
     * confirmation dialog, while the diamonds are sent in the withdrawal request.
     */
    var mCashOutCount = 0
    var mDiamonds = 0
    override fun initView() {
        mCashOutCount = intent.getIntExtra("cash_out_count", 0)
        mDiamonds = intent.getIntExtra("cash_out_diamonds", 0)
        ivBack.setOnClickListener(click)
        tvRules.setOnClickListener(click)
        tvSubmit.setOnClickListener(click)
        ivImgFront.setOnClickListener(click)
        ivImgBack.setOnClickListener(click)
        ivImgFrontDelete.setOnClickListener(click)
        ivImgBackDelete.setOnClickListener(click)
        tvTitle.text = "Redeem"

        getLastApplyWithDraw()
        // A confirmation the system restored has lost its callback, and this screen the photos and
        // values it checked, so it is closed and Submit asks again.
        (supportFragmentManager.findFragmentByTag("") as? CashOutSubmitDialogFragment)?.dismiss()
    }

    /**
     * One listener serves every clickable view; after the matching branch runs, each click is also
     * reported to StatisticHelper.
     */
    val click = View.OnClickListener {
        when (it.id) {
            R.id.ivBack -> finish()
            // Records which side is being picked before opening the selector, because
            // onActivityResult reads firstImg to decide where the returned path goes.
            R.id.ivImgBack -> { //反面
                firstImg = false
                selectedImage()
            }
            R.id.ivImgBackDelete -> {
                GlideUtils.loadRoundedCornersImage(
                    this,
                    R.mipmap.bg_back_idcard_defalut,
                    UIUtils.dp2px(this, 5f),
                    ivImgBack
                )
                // Both the local path and the uploaded URL are cleared, so submit rejects the form
                // until a new back photo is chosen.
                imgLocationBack = ""
                imgBack = ""
                findViewById<ImageView>(R.id.ivImgBackDelete).visibility = View.GONE
            }
            R.id.ivImgFront -> {//正面
                firstImg = true
                selectedImage()
            }
            R.id.ivImgFrontDelete -> {
                GlideUtils.loadRoundedCornersImage(
                    this,
                    R.mipmap.bg_front_idcard_defalut,
                    UIUtils.dp2px(this, 5f),
                    ivImgFront
                )
                // Clearing both fields makes the front photo count as missing in submit until
                // another one is picked.
                imgLocationFront = ""
                imgFront = ""
                findViewById<ImageView>(R.id.ivImgFrontDelete).visibility = View.GONE
            }

            R.id.tvRules -> {//公约
                Util.goToWebActivity(
                    this@CashOutActivity,
                    this@CashOutActivity.getString(R.string.user_agreement),
                    H5Constants.getUserAgreement(),
                    true, false
                )
            }
            R.id.tvSubmit -> {
                submit()
            }
        }
        StatisticHelper.viewOnClick(it)
    }
    /**
     * Each side has a local path (picked but not uploaded) and a remote URL (uploaded or
     * prefilled); submit accepts a side when either one is set, and a non-empty local path means
     * that side still has to be uploaded.
     */
    internal var imgLocationFront = ""//本地地址
    internal var imgLocationBack = ""//本地地址
    internal var imgFront = "" //正
    internal var imgBack = ""//反
    private var paytmId = ""
    private var phone = ""
    private var name = ""
    private var idCard = ""
    private var dialog: ProgressLoadingDialog? = null
    /**
     * Checks run in order and stop at the first failure with a toast: terms checkbox, phone
     * present, phone numeric with exactly 10 characters, UPI ID of at least 14 characters, name,
     * ID number of 10 or 12 characters, then both photos. For example an 11-character ID number is
     * rejected.
     */
    private fun submit() {
        phone = findViewById<EditText>(R.id.etPhoneId).text.toString()
        if (!cb_service.isChecked) {
            ToastUtils.showSmallToast("Please agree to Terms of Service first")
            return
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSmallToast("Phone Number can’t be empty")
            return
        }
        if (StringUtils.isNumeric(phone) && phone.length == 10) {
            paytmId = findViewById<EditText>(R.id.etPaytmId).text.toString()
            if (TextUtils.isEmpty(paytmId)) {
                ToastUtils.showSmallToast("UPI Information can’t be empty")
                return
            }
            if (paytmId.length < 14) {
                ToastUtils.showSmallToast("Minimum length is 14")
                return
            }
            name = findViewById<EditText>(R.id.etName).text.toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showSmallToast("Name can’t be empty.")
                return
            }
            idCard = findViewById<EditText>(R.id.etIDCarD).text.toString()
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showSmallToast("ID Card can’t be empty")
                return
            }
            if (idCard.length != 10 && idCard.length != 12) {
                ToastUtils.showSmallToast("Please enter the correct ID Card")
                return
            }
            if (TextUtils.isEmpty(imgFront) && TextUtils.isEmpty(imgLocationFront)) {
                ToastUtils.showSmallToast("ID photo can not be empty")
                return
            }
            if (TextUtils.isEmpty(imgBack) && TextUtils.isEmpty(imgLocationBack)) {
                ToastUtils.showSmallToast("ID photo can not be empty")
                return
            }
            // The button stays disabled while the dialog and uploads are pending, which blocks a
            // second submission.
            tvSubmit.isEnabled = false
            showLoading()
            // The dialog reports whether the user confirmed; a refusal only hides the loading view
            // and re-enables the button.
            val fragment = CashOutSubmitDialogFragment.instance(mCashOutCount, phone, paytmId, name, idCard){ isOk ->
                if (isOk) {
                    // The chain starts in a coroutine bound to this activity's lifecycle scope.
                    lifecycleScope.launchWhenCreated {
                        // Prefilled URLs with no new picks go straight to the request; only a new
                        // back photo uploads the back and then requests; a new front photo uploads
                        // the front first, and its success callback handles the back.
                        if (TextUtils.isEmpty(imgLocationFront) && TextUtils.isEmpty(imgLocationBack)) {
                            applyWithDraw()
                        } else if (TextUtils.isEmpty(imgLocationFront)) {
                            uploadImg(imgLocationBack, false)
                        } else {
                            // 先上传证件照，上传完成后再提交
                            uploadImg(imgLocationFront, true)
                        }
                    }
                } else {
                    hideLoading()
                    tvSubmit.isEnabled = true
                }
            }
            val fragmentManager = supportFragmentManager
            fragment.show(fragmentManager, "")
        } else {
            ToastUtils.showSmallToast("Please enter the correct phone number")
        }
    }

    /**
     * Runs once from initView; when OrderModel returns a previous application, its remote photo
     * URLs and text fields fill the form and both delete buttons are shown. A null result leaves
     * the form empty.
     */
    private fun getLastApplyWithDraw() {
        lifecycleScope.launchWhenCreated {
            //获取上次提现地址
            OrderModel.getLastApplyWithDraw(this@CashOutActivity)?.apply {
                imgFront = idFrontImg
                imgBack = idBackImg
                paytmId = account
                name = realName
                // Qualified because the record also has a phone property, and inside apply an
                // unqualified phone would mean the record's own field.
                this@CashOutActivity.phone = this.phone
                idCard = idNo
                findViewById<EditText>(R.id.etPaytmId).setText(paytmId)
                findViewById<EditText>(R.id.etPhoneId).setText(phone)
                findViewById<EditText>(R.id.etName).setText(name)
                findViewById<EditText>(R.id.etIDCarD).setText(idCard)
                GlideUtils.loadRoundedCornersImage(
                    this@CashOutActivity,
                    imgFront,
                    UIUtils.dp2px(this@CashOutActivity, 5f),
                    findViewById(R.id.ivImgFront) //正面
                )
                findViewById<ImageView>(R.id.ivImgFrontDelete).visibility = View.VISIBLE
                GlideUtils.loadRoundedCornersImage(
                    this@CashOutActivity,
                    imgBack,
                    UIUtils.dp2px(this@CashOutActivity, 5f),
                    findViewById(R.id.ivImgBack) //反面
                )
                findViewById<ImageView>(R.id.ivImgBackDelete).visibility = View.VISIBLE
            }

        }
    }

    /**
     * Sends the diamonds and the form values with the remote photo URLs, so it must run only after
     * any pending uploads have filled imgFront and imgBack.
     */
    internal fun applyWithDraw() {
        lifecycleScope.launchWhenCreated {
            hideLoading()
            OrderModel.applyWithDraw(this@CashOutActivity, mDiamonds, paytmId, phone, name, idCard, imgFront, imgBack)
                ?.apply {
                    // A non-null result means the request succeeded: the coin update event lets
                    // other screens refresh before this one closes. A null result only re-enables
                    // the button so the user can try again.
                    tvSubmit.isEnabled = true
                    ToastUtils.showSmallToast("successfully")
                    EventBus.getDefault().post(
                        BaseEventBus<Any>().apply {
                            action = "update_coin"
                        }
                    )
                    finish()
                } ?: run { tvSubmit.isEnabled = true }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_cash_out
    }

    /**
     * Opens a single-selection picker with the camera allowed and no cropping; the chosen path
     * arrives in onActivityResult under CHOOSE_PHOTO_REQUEST_CODE.
     */
    private fun selectedImage() {
        ImageSelector.builder()
            .useCamera(true) // 设置是否使用拍照
            .setSingle(true) //设置是否单选
            .setCrop(false) // 设置是否使用图片剪切功能。
            .setCircle(false) // 设置剪裁为圆形
            .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
            .openCamera(false)
            .start(this@CashOutActivity, CHOOSE_PHOTO_REQUEST_CODE) // 打开相册

    }

    /**
     * True for the front ID photo, false for the back; set by the click handler just before the
     * selector opens.
     */
    private var firstImg = true
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not OK or carry no data are ignored without a message.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == CHOOSE_PHOTO_REQUEST_CODE) {
                val pathResultList =
                    data.getStringArrayListExtra("select_result")
                // An empty result list shows an error toast, while a list whose first path is
                // empty is silently ignored.
                if (null != pathResultList && pathResultList.isNotEmpty()) {
                    if (!TextUtils.isEmpty(pathResultList[0])) {
                        if (firstImg) {
                            // The old remote URL is dropped so that submit treats this side as
                            // needing an upload of the newly chosen local file.
                            imgFront = ""
                            // 拿到选择的图片路径list，可以根据自己的需求对应处理
                            imgLocationFront = pathResultList[0]
                            // 用你需要的方式显示图片，这里用Glide对圆角做了处理。
                            GlideUtils.loadRoundedCornersImage(
                                this@CashOutActivity,
                                imgLocationFront,
                                UIUtils.dp2px(this@CashOutActivity, 5f),
                                findViewById(R.id.ivImgFront) //正面
                            )
                            findViewById<ImageView>(R.id.ivImgFrontDelete).visibility = View.VISIBLE
                        } else {
                            imgBack = ""
                            // 拿到选择的图片路径list，可以根据自己的需求对应处理
                            imgLocationBack = pathResultList[0]
                            // 用你需要的方式显示图片，这里用Glide对圆角做了处理。
                            GlideUtils.loadRoundedCornersImage(
                                this@CashOutActivity,
                                imgLocationBack,
                                UIUtils.dp2px(this@CashOutActivity, 5f),
                                findViewById(R.id.ivImgBack) //反面
                            )
                            findViewById<ImageView>(R.id.ivImgBackDelete).visibility = View.VISIBLE
                        }
                    }
                } else {
                    ToastUtils.showSmallToast("Error")
                }
            }
        }
    }

    /**
     * Uploads one local file and continues the chain from the callback; a front upload is followed
     * by the back upload only when a back file was picked.
     */
    internal fun uploadImg(filePath: String, isFront: Boolean) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showSmallToast("ID photo can not be empty")
            return
        }
        LogUtils.e("Thread_Name--dialog-show", Thread.currentThread().name)
        OssServiceManager.getInstance()
            .asyncUploadLocalFile(
                "family_avatar",
                filePath,
                //上传成功的回调
                object : OSSUploadCallback {
                    override fun onSuccess(result: OSSManagerDto) {
                        if (isFront) {
                            //正面
                            if (!TextUtils.isEmpty(result.ossUrl)) imgFront = result.ossUrl
                            // Uploads are chained: the front's success starts the back upload when a
                            // back file was picked (otherwise calls applyWithDraw), and the back's
                            // success calls applyWithDraw, so the request is sent only after both
                            // finish. An empty ossUrl leaves the previous value in place.
                            if (TextUtils.isEmpty(imgLocationBack)) applyWithDraw() else uploadImg(imgLocationBack, false)
                        } else {
                            //反面
                            if (!TextUtils.isEmpty(result.ossUrl)) imgBack = result.ossUrl
                            applyWithDraw()
                        }
                    }

                    // A failure stops the chain, so no request is sent, and the user can press
                    // Submit again to restart from the front upload.
                    override fun onFailed(errorCode: String?, message: String?) {
                        hideLoading()
                        tvSubmit.isEnabled = true
                        ToastUtils.showSmallToast("Upload image failed. Please try again.")
                    }
                }
            )
    }

    /**
     * Shows the in-layout loading view; hideLoading hides the same view again.
     */
    fun showLoading() {
        mLoadingView.visibility = View.VISIBLE
        LogUtils.me("提现页显示loading")
    }

    // 隐藏弹窗
    fun hideLoading() {
        mLoadingView.visibility = View.GONE
    }
}
