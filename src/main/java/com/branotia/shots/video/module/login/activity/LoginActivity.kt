/*
 * Drives the login screen: a looping background video, third-party sign-in buttons for Facebook,
 * Google and "sk", and a phone flow where the user types a number, gets an SMS code and then
 * enters the code. LoginViewModel holds the phone-flow state, and the observers registered in
 * initView swap the visible containers and the input field's mode. Every route ends in signIn,
 * which swaps the third-party or phone credentials for a user token off the main thread and hands
 * the result to handleLoginResult on the main thread. On success, handleLoginResult saves the
 * user, reports events, logs into chat and calls doCall, which closes the screen.
 */
package com.branotia.shots.video.module.login.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.live.api.LiveApiService
import com.branotia.shots.video.R
import com.branotia.shots.video.base.AppActivity
import com.branotia.shots.video.databinding.ActivityLoginBinding
import com.branotia.shots.video.module.login.helper.LoginHelper
import com.branotia.shots.video.module.login.helper.LoginViewModel
import com.branotia.shots.video.module.login.impl.FacebookLoginImpl
import com.branotia.shots.video.module.login.impl.GoogleLoginImpl
import com.branotia.shots.video.module.login.impl.OnLoginCallback
import com.branotia.shots.video.module.mine.activity.MineFeedBackActivity
import com.branotia.shots.video.module.mine.activity.SelectVideoCategoryActivity
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall
import com.branotia.shots.video.network.api.ChatApiService
import com.branotia.shots.video.util.SoftKeyBoardListener
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.VerifyTime
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.branotia.shots.video.util.launch
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.gyf.immersionbar.BarHide
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.shuyu.textutillib.span.ClickableColorSpan
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.constants.StaticFinalValues
import com.quarenia.common.ijkPlayer.player.PlayerConfig
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.BeanLogin
import com.quarenia.common.model.LoginError
import com.quarenia.common.model.LoginSuccess
import com.quarenia.common.model.SignInEvent
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.FaceBookEventUtil
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.preformKeyDown
import com.quarenia.common.utils.screenHeight
import com.quarenia.common.utils.setMaxLength
import com.quarenia.common.widget.LoadingView
import com.quarenia.common.widget.dialog.gift.data.GiftModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

class LoginActivity:AppActivity() {
    private lateinit var mLayout:ActivityLoginBinding
    /**
     * Created lazily through ViewModelProvider, so the same LoginViewModel instance is returned
     * for this activity.
     */
    internal val mViewModel:LoginViewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }
    private lateinit var loginHelper: LoginHelper
    /**
     * Set by loginWithFacebook and used in onActivityResult to pass results back to the Facebook
     * SDK; it stays null until the cached account has been read.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Set when a login attempt fails, so that the next switch to the SMS input clears the stored
     * code instead of showing it again.
     */
    private var smsCodeIsError = false
    /** SMS 验证时间间隔计时类 */
    private var mVerifyTime: VerifyTime? = null
    /** 操作同一个手机号码，每分钟只能获取 1 次验证码 */
    internal val mMap: HashMap<String, Int> by lazy { HashMap<String, Int>() }
    /**
     * Also replaced by each successful third-party login; canLocalLogin and reportLoginEvent read
     * it.
     */
    private var info: LoginSuccess? = null//本地缓存的三方信息
    private var keyHeight = 0
    /**
     * Allows only one automatic re-login when the server answers code 110; it is cleared after the
     * first retry.
     */
    private var isFirstRetry = true

    override fun getContentLayoutId()=R.layout.activity_login
    override fun isImmersionBarEnabled()=true

    /**
     * Inflates the view binding and keeps it in mLayout before returning its root, so mLayout must
     * not be touched before this runs.
     */
    override fun getContentLayoutView(): View = ActivityLoginBinding.inflate(layoutInflater).let {
        mLayout = it
        it.root
    }

    /**
     * Each tag attaches an event code to a view; StatisticHelper.viewOnClick reports that code
     * when the view is clicked.
     */
    override fun loadData() {
        //按钮埋点
        mLayout.ivBack.setTag(R.id.view_event_code,"S0102")
        mLayout.loginWithPhoneCustom.setTag(R.id.view_event_code,"S0103")
        mLayout.loginWithFacebookCustom.setTag(R.id.view_event_code,"S0104")
        mLayout.loginWithGoogleCustom.setTag(R.id.view_event_code,"S0105")
        mLayout.tvLand.setTag(R.id.view_event_code,"S0203")
        mLayout.ivFbLogin.setTag(R.id.view_event_code,"S0204")
        mLayout.ivGoogleLogin.setTag(R.id.view_event_code,"S0205")
        mLayout.ivClearInput.setTag(R.id.view_event_code,"S0206")
        mLayout.tvObtain.setTag(R.id.view_event_code,"S20303")
    }

    @EventAnnotation(code = "S0101", page = "LoginActivity", sb = false)
    override fun initView() {
        //登录埋点
        StatisticHelper.eventAnnotation(this,"S0101","LoginActivity",false)
        //phone login
        if (BaseConfig.instance.enablePhoneLogin == 0) {
            mLayout.loginWithPhoneCustom.visibility = View.GONE
            // The cached config hides phone login, so getConfig fetches a fresh config, which may
            // show the button again.
            getConfig()
        } else {
            mLayout.loginWithPhoneCustom.visibility = View.VISIBLE
        }
        keyHeight = screenHeight / 3
        // The screen always opens on the third-party buttons, and the phone UI appears only after
        // loginWithPhoneCustom is tapped.
        mViewModel.setCurrentUIIsPhone(false)//默认非手机号输入界面
        setUserProtocol()
        // Tapping blank space in the phone container closes the soft keyboard if it is open.
        mLayout.containerPhone.setOnClickListener {v:View->
            if (isSoftShowing()) {
                hideSoftKeyboard(mLayout.root)
            }
            StatisticHelper.viewOnClick(v)
        }
        mLayout.ivBack.setOnClickListener {v:View->
            // 模拟返回键事件
            preformKeyDown(KeyEvent.KEYCODE_BACK)
            StatisticHelper.viewOnClick(v)
        }
        mLayout.ivClearInput.setOnClickListener {v:View->
            if (mLayout.inputEdit.toString().trim().isNotEmptyOrNull()) {
                mLayout.inputEdit.setText("")
            }
            StatisticHelper.viewOnClick(v)
        }
        val owner = this
        // The true branch shows the phone container and starts listening for the keyboard, so the
        // background can resize; the false branch goes back to the buttons and stops listening.
        mViewModel.registerChangeByPhoneUI(owner) {
            if (it) {
                mLayout.containerPhone.visibility = View.VISIBLE
                mLayout.containerLogin.visibility = View.GONE
                mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(onGlobalLayoutListener)
            } else {
                mLayout.containerLogin.visibility = View.VISIBLE
                mLayout.containerPhone.visibility = View.GONE
                mSoftKeyBoardListener.removeOnSoftKeyBoardChangeListener()
            }
        }
        // The true branch sets the field for a phone number (max 10 characters, next button); the
        // false branch sets it for the SMS code (max 6 characters, done button) and restores the
        // value kept in the view model for that mode.
        mViewModel.registerChangeByPhoneInput(owner) {
            if (it) {
                //输入手机号码
                mLayout.viewSplit.visibility = View.GONE
                mLayout.tvObtain.visibility = View.GONE
                mLayout.tvCode.visibility = View.VISIBLE
                mLayout.tvPhoneNumber.visibility = View.INVISIBLE
                mLayout.inputEdit.setMaxLength(LENGTH_PHONE)
                mLayout.inputEdit.setHint(R.string.hint_input_phone)
                mLayout.inputEdit.setText(mViewModel.phoneNum)
                mLayout.ivPhoneTitle.setImageResource(R.mipmap.login_phone_input)
                mLayout.tvLand.text = StringUtils.getString(R.string.login_btn_next)
            } else {
                mLayout.viewSplit.visibility = View.VISIBLE
                mLayout.tvObtain.visibility = View.VISIBLE
                mLayout.tvCode.visibility = View.INVISIBLE
                mLayout.tvPhoneNumber.visibility = View.VISIBLE
                // After a failed login the old code is wiped, so the user must type a new one.
                if (smsCodeIsError) {
                    mViewModel.smsNum = ""
                }
                mLayout.inputEdit.setMaxLength(LENGTH_SMS)
                mLayout.inputEdit.setText(mViewModel.smsNum)
                mLayout.inputEdit.setHint(R.string.hint_input_sms)
                mLayout.ivPhoneTitle.setImageResource(R.mipmap.sms_send_tip)
                mLayout.tvLand.text = StringUtils.getString(R.string.login_btn_done)
            }
        }
        // The main button is enabled only while checkInput accepts the current text for the active
        // mode.
        mViewModel.registerChangeByPhoneNum(owner) {
            mLayout.tvPhoneNumber.text = it
            mLayout.tvLand.isEnabled = mViewModel.checkInput(it, true)
        }
        mViewModel.registerChangeByPhoneSms(owner) {
            mLayout.tvLand.isEnabled = mViewModel.checkInput(it, false)
        }

        mLayout.loginWithPhoneCustom.setOnClickListener {v:View->
            mViewModel.setCurrentUIIsPhone(true)
            StatisticHelper.viewOnClick(v)
        }
        // In phone mode, the button sends the SMS code by clicking tvObtain when
        // invalidPhoneNumber returns true. In SMS mode, it signs in with the credentials returned
        // by isCanLogin, if any.
        mLayout.tvLand.setOnClickListener {v:View->
            if (mViewModel.currentInputTypeIsPhone()) {
                if(mViewModel.invalidPhoneNumber()) {
                    mLayout.tvObtain.performClick()
                }
            } else {
                val type = mViewModel.isCanLogin()
                if (type != null) {
                    // Blocks double submits; every failure path in handleLoginResult makes the
                    // button clickable again.
                    mLayout.tvLand.isClickable = false
                    signIn(type)
                }
            }
            StatisticHelper.viewOnClick(v)
        }
        mLayout.tvObtain.setOnClickListener {v:View->
            onSendSmsCode()
            StatisticHelper.viewOnClick(v)
        }
        mLayout.inputEdit.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Passes the trimmed text to the view model, which fires the phone-number or SMS
            // observers above. The clear icon is shown only while the text is not empty.
            override fun afterTextChanged(s: Editable?) {
                mViewModel.onInputChanged(s.toString().trim())
                mLayout.ivClearInput.visibility = if (s.toString().trim().isNotEmptyOrNull()) View.VISIBLE else View.GONE
            }

        })
    }
    /**
     * These maximum input lengths feed setMaxLength on the input field for the phone and SMS
     * modes.
     */
    companion object{
        const val LENGTH_SMS = 6
        const val LENGTH_PHONE = 10
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * Slides the screen in from the bottom, hides the navigation bar and starts the looping
     * background video before wiring up login.
     */
    override fun createActivity(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.push_bottom_in, 0)
        mImmersionBar.transparentStatusBar().hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        //init video background
        mLayout.ijkPlayer.setScreenScale(5)
        //设置播放配置
        mLayout.ijkPlayer.setPlayerConfig(PlayerConfig.Builder().setLooping().build())
        // The video path is a local directory from StaticFinalValues joined to a file name taken
        // from resources.
        mLayout.ijkPlayer.setUrl(StaticFinalValues.getLoginPageBgVideoPath(mLayout.ijkPlayer.context) + StringUtils.getString(R.string.login_bg_video_name))
        mLayout.ijkPlayer.start()

        // loginHelper must exist before the buttons are wired, because every third-party click
        // listener calls loginHelper.signIn.
        loginHelper = LoginHelper.initialization(this, loginCallback)//添加登录返回监听
        // The cached third-party account is read first, and only then are the click listeners
        // attached on the main thread. This way canLocalLogin sees the cached info from the first
        // tap.
        lifecycleScope.launch{
            //获取本地已登录的三方账户
            info = LoginHelper.getUserInfoSync()
            LogUtils.e("login", "获取本地已登录的三方账户: " + info?.type)
            withContext(Dispatchers.Main){
                loginWithFacebook()
                loginWithGoogle()
                loginWithSk()
            }
        }
    }

    /** 软键盘显示监听 */
    private val mSoftKeyBoardListener: SoftKeyBoardListener by lazy { SoftKeyBoardListener(this) }
    /**
     * Changes the background panel's percent height from ConstraintLayout while the keyboard is
     * shown, so the inputs stay visible above it.
     */
    private val onGlobalLayoutListener = object :SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
        // The panel grows to full height (percent 1.0) and gets a plain translucent colour.
        override fun keyBoardShow(height: Int) {
            val layoutParams = mLayout.loginBg.layoutParams as ViewGroup.LayoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.matchConstraintPercentHeight = 1F
            }
            mLayout.loginBg.layoutParams = layoutParams
            mLayout.loginBg.setBackgroundColor(StringUtils.getColor(R.color.bg_black_trans_70))
            Log.e("LoginPage", "initView: 软键盘弹出")
        }
        // The panel returns to 60% height and its shaped drawable background.
        override fun keyBoardHide(height: Int) {
            val layoutParams = mLayout.loginBg.layoutParams as ViewGroup.LayoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.matchConstraintPercentHeight = 0.6F
            }
            mLayout.loginBg.layoutParams = layoutParams
            mLayout.loginBg.setBackgroundResource(R.drawable.shape_login_bg)
            Log.e("LoginPage", "initView: 软键盘收起")
        }
    }

    /**
     * Stores any config that comes back as the global BaseConfig, and shows the phone button only
     * when the new config sets enablePhoneLogin to 1.
     */
    private fun getConfig() {
        GiftModel.getConfiguration(this) { bean: BaseConfig? ->
            if (null != bean) {
                BaseConfig.setInstance(bean)
                if (bean.enablePhoneLogin == 1) {
                    mLayout.loginWithPhoneCustom.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 设置用户协议
     */
    private fun setUserProtocol() {
        // Makes the terms and privacy phrases in the protocol text clickable. Each span runs from
        // the phrase's indexOf to indexOf plus its length; for example, a phrase starting at 5
        // with 5 characters covers 5 to 10.
        val protocol = getString(R.string.login_protocol)
        val spannableString = SpannableString(protocol)

        //设置高亮文字
        val userAgreement = getString(R.string.login_protocol_service)
        val privacyPolicy = getString(R.string.login_protocol_policy)
        spannableString.setSpan(ClickableColorSpan(StringUtils.getColor(R.color.color_user_protocol), { Util.goToUserAgreement(this) }),
            protocol.indexOf(userAgreement), (protocol.indexOf(userAgreement) + userAgreement.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ClickableColorSpan(StringUtils.getColor(R.color.color_user_protocol), { Util.goToPrivacyPolicy(this) }),
            protocol.indexOf(privacyPolicy), (protocol.indexOf(privacyPolicy) + privacyPolicy.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is required, because without it the TextView does not pass taps to
        // the ClickableColorSpans.
        mLayout.tvProtocol.movementMethod = LinkMovementMethod.getInstance() //响应链接点击事件
        mLayout.tvProtocol.highlightColor = Color.TRANSPARENT //设置点击后的高亮颜色为透明
        mLayout.tvProtocol.text = spannableString
    }

    /** 手机号码获取验证码 */
    private fun onSendSmsCode() {
        // Does nothing while no phone number has been typed.
        if (mViewModel.phoneNum.isEmpty()) {
            return //手机号码为空
        }
        // The button stays disabled until the request fails or the 60-second countdown ends.
        mLayout.tvObtain.isEnabled = false
        // The number is captured here so the countdown callbacks update the entry for the number
        // that was sent, even if the user edits the field later.
        val phone = mViewModel.phoneNum

        // mMap holds the seconds left for each number. With no entry, a new code is requested.
        // With an entry, a countdown is still running, so the screen only moves to the code input
        // without sending again.
        if (null == mMap[mViewModel.phoneNum]) {
            LoginHelper.requestSendSmsCode(this, mViewModel.phoneNum, false){succeed:Boolean->
                mLayout.tvObtain.isEnabled = !succeed
                if (!succeed) return@requestSendSmsCode
                // Starts at 60 and shows "(60)"; each tick overwrites the value, for example
                // "(59)" holds 59 in mMap.
                mMap[phone] = 60
                mLayout.tvObtain.text = String.format("(%d)", 60)
                mViewModel.changeInputType(false)
                // The countdown runs for 60 seconds in 1-second steps, and its listener is
                // attached before start so the first tick is not missed.
                mVerifyTime = VerifyTime(mViewModel.phoneNum, 60L, 1L)
                mVerifyTime!!.onVerifyTimeListener = object : VerifyTime.OnVerifyTimeListener {
                    override fun onTick(time: Long) {
                        mMap[phone] = time.toInt()
                        mLayout.tvObtain.text = String.format("(%d)", time)
                    }

                    override fun onFinish() {
                        // Removing the entry lets the next tap on this number send a new code.
                        mMap.remove(phone)
                        mLayout.tvObtain.isEnabled = true
                    }
                }
                mVerifyTime!!.start()
            }
        } else {
            // A countdown is still running for this number, so the screen just moves to the SMS
            // input without sending a new code.
            mViewModel.changeInputType(false)
        }
    }

    /**
     * Pauses the background video while the screen is hidden, and onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        if (mLayout.ijkPlayer.isPlaying) {
            mLayout.ijkPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Enables the login buttons again, since they may have stayed disabled when an external
        // sign-in screen returned without a callback.
        isEnableButtonClick()
        if (!mLayout.ijkPlayer.isPlaying) {
            mLayout.ijkPlayer.resume()
        }
    }

    /**
     * Stops listening for the keyboard, then stops and releases the video player.
     */
    override fun onDestroy() {
        super.onDestroy()
        mSoftKeyBoardListener.removeOnSoftKeyBoardChangeListener()
        mLayout.ijkPlayer.stopPlayback()
        mLayout.ijkPlayer.release()
    }

    /**
     * The icon and the custom button share one listener. It disables all login buttons, then
     * reuses the cached Google account if canLocalLogin allows it, and otherwise starts a new
     * Google sign-in.
     */
    internal fun loginWithGoogle() {
        //google
        val loginGoogle = View.OnClickListener{v:View->
            isEnableButtonClick(false)
            if (canLocalLogin("google")) {
                signIn(info!!)
                return@OnClickListener
            }
            loginHelper.signIn("google")
        }
        mLayout.ivGoogleLogin.setOnClickListener{
            loginGoogle.onClick(it)
            StatisticHelper.viewOnClick(it)
        }
        mLayout.loginWithGoogleCustom.setOnClickListener {
            loginGoogle.onClick(it)
            StatisticHelper.viewOnClick(it)
        }
    }

    /**
     * Behaves like loginWithGoogle but for Facebook. It also registers loginCallback with the
     * Facebook SDK.
     */
    internal fun loginWithFacebook() {
        //facebook
        callbackManager = FacebookLoginImpl.registerCallback(loginCallback)
        val loginFb = View.OnClickListener{v:View->
            isEnableButtonClick(false)
            if (canLocalLogin("facebook")) {
                signIn(info!!)
                return@OnClickListener
            }
            loginHelper.signIn("facebook")
        }
        mLayout.ivFbLogin.setOnClickListener {
            loginFb.onClick(it)
            StatisticHelper.viewOnClick(it)
        }
        mLayout.loginWithFacebookCustom.setOnClickListener {
            loginFb.onClick(it)
            StatisticHelper.viewOnClick(it)
        }
    }

    /**
     * The "sk" login runs only once the permissions in perms are granted. Without them, the click
     * only asks for permissions and leaves the buttons enabled.
     */
    private fun loginWithSk() {
        //sk
        mLayout.loginWithSkCustom.setOnClickListener {v:View->
            if (EasyPermissions.hasPermissions(this, *perms)) {
                isEnableButtonClick(false)
                if (canLocalLogin("sk")) {
                    signIn(info!!)
                } else {
                    loginHelper.signIn("sk")
                }
            } else {
                requestPermissions()
            }
            StatisticHelper.viewOnClick(v)
        }
    }

    /**
     * Retries sign-in with the login type that LoginHelper stored. With no stored type, it asks
     * the user to tap again.
     */
    private fun loginWithLocalFailed() {
        val type = LoginHelper.getLoginType()
        if (type.isNotEmptyOrNull()) {
            loginHelper.signIn(type!!)
        } else {
            ToastUtils.showSmallToast("Local login failed, please click login again!")
        }
    }

    /**
     * Shared by every third-party provider and by handleGoogleLogin. A success caches the account,
     * exchanges it for a token and saves it locally. A failure or cancel enables the buttons
     * again.
     */
    private val loginCallback = object : OnLoginCallback {
        override fun onSuccess(success: LoginSuccess) {
            LogUtils.d("login", "三方登录成功 type: " + success.type)
            info = success
            signIn(success)
            // The account is saved in a coroutine, so the server sign-in started just above does
            // not wait for the save.
            lifecycleScope.launch {
                LoginHelper.saveUser(success)
            }
            Toast.makeText(this@LoginActivity,"Login Success",Toast.LENGTH_LONG).show()
        }

        override fun onFail(error: LoginError) {
            isEnableButtonClick()
            // For Google, code 12501 is reported with the cancel text; any other error shows the
            // provider's own message.
            if (error.code == 12501 && error.type == "google") {
                ToastUtils.showSmallToast(error.type + " " + getString(R.string.login_cancel))
            } else {
                ToastUtils.showSmallToast(error.type + " " + error.message)
            }
            LogUtils.e("login fail", error.toString())
        }

        override fun onCancel(type: String) {
            isEnableButtonClick()
            ToastUtils.showSmallToast(type + " " + getString(R.string.login_cancel))
        }
    }

    /**
     * Returns true only when an account is cached, LoginHelper.isLogin reports a usable token, and
     * the cached type matches the button. For example, a cached "google" account with a tap on
     * Facebook returns false and starts a new Facebook sign-in.
     */
    private fun canLocalLogin(type: String): Boolean {
        if (info != null) {
            val login = LoginHelper.isLogin(this)
            if (login && type == info!!.type) {
                return true
            }
            LogUtils.i("canLocalLogin: ", "当前登录类型 = $type ,本地缓存类型 = " + info!!.type + " ,需要重新登录,不能使用本地缓存信息 ---> token是否可用 = " + login)
        }
        return false
    }

    /**
     * Shows the loading overlay and sends the sign-in request on Dispatchers.Default, then moves
     * back to Main to handle the result.
     */
    private fun signIn(info: LoginSuccess) {
        LoadingView.addView(this, "")

        lifecycleScope.launch(Dispatchers.Default) {
            // 向服务器发起请求，用三方账户信息交换用户 token
            val result = runCatching { LoginHelper.requestSignIn(info) }
            withContext(Dispatchers.Main) {
                handleLoginResult(info.type, result.getOrNull(), result.exceptionOrNull())
            }
        }
    }

    /**
     * Facebook results are passed on first. Results with the Google request code are then read as
     * a GoogleSignInAccount task.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GoogleLoginImpl.GOOGLE_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleLogin(task)
        }
    }

    private fun handleGoogleLogin(completedTask: Task<GoogleSignInAccount>) {
        try {
            val isSuccessful = completedTask.isSuccessful
            LogUtils.e("login", "google->>>>>>>: isSuccessful=$isSuccessful")
            // getResult throws ApiException for a failed task, so failures go to the catch block
            // below.
            val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
            if (isSuccessful && account != null) {
                val photoPath = account.photoUrl?.toString()
                loginCallback.onSuccess(LoginSuccess("google", account.displayName.orEmpty(), account.id.orEmpty(), account.idToken.orEmpty(), account.email, photoPath))
            }
        } catch (e: ApiException) {
            val code = e.statusCode
            val message = e.message.toString()
            val stack = e.printStackTrace()
            //打印堆栈信息
            LogUtils.e("login", "google登录:failed code=$code  message=$message stack=$stack")
            // A network error gets a fixed message about the Google account; any other status
            // passes on the API's own message.
            if (e.statusCode == CommonStatusCodes.NETWORK_ERROR) {
                loginCallback.onFail(LoginError("google", e.statusCode, "There is a problem with your Google account."))
            } else {
                loginCallback.onFail(LoginError("google", e.statusCode, e.message))
            }
        }
    }

    /**
     * Handles every way the sign-in request can end. A full success returns early after the chat
     * login, and every other case falls through to the shared cleanup at the bottom.
     */
    internal fun handleLoginResult(type: String?, loginResult: BeanLogin?, t: Throwable?) {
        // No response at all, meaning the request threw. The UI is reset, the SMS code is marked
        // to be cleared, and the cached user is cleared before the error is shown.
        if (loginResult == null) {
            LoadingView.removeView()
            mLayout.tvLand.isClickable = true
            smsCodeIsError = true
            isEnableButtonClick()
            LoginHelper.clearUser(true)
            LogUtils.e("login", "登录失败: " + t?.cause + "  " + t?.message)
            ToastUtils.showSmallToast(getString(R.string.login_fail) + ": " + t?.message)
            return
        }
        // A code 200 with null data is not returned early, so it reaches the cleanup at the bottom
        // and shows the server message.
        if (loginResult.code == 200) {
            val data = loginResult.data
            if (data != null) {
                //保存用户信息
                UserModel.getInstance().setUserStr(loginResult)
                //判断用户是否开通主播技能
                getUserSkillStatus()
                EventBus.getDefault().post(SignInEvent(true))
                //登录事件上报
                reportLoginEvent()

                // New users are also reported as sign-ups and sent on to pick video categories.
                if (data.isNewUser) {
                    //Facebook 首次登录事件
                    FaceBookEventUtil.firstSignUp()
                    //注册事件上报
                    reportNewUserRegisterEvent(data)
                    RouteUtils.goToActivity(this, SelectVideoCategoryActivity::class.java)
                }
                // The trtc_allowed setting picks the chat backend: 0 logs into the Hyphenate
                // client, and any other value uses LoginHelper.loginTIMChatAndCheck. All the
                // branches below end in doCall.
                if (BaseConfig.instance.trtc_allowed == 0) {
                    //环信登录
                    val uid = data.uid
                    // A session left from an earlier login is ended first, so the chat client can
                    // log in as the new user.
                    if (EMClient.getInstance().isLoggedInBefore) {
                        EMClient.getInstance().logout(true, object : EMCallBack {
                            override fun onSuccess() {
                                Log.e("环信", "退出登录---------uid:$uid")
                                LoginCallback(uid, this@LoginActivity).onSuccess() // chat signs in as the user, then doCall
                            }

                            override fun onError(code: Int, message: String?) {
                                // Hyphenate callbacks may run off the main thread, so doCall is
                                // posted to the UI thread here.
                                runOnUiThread { doCall() }
                            }

                            override fun onProgress(p0: Int, p1: String?) {}
                        })
                    } else {
                        Log.e("环信", "登录---------uid:$uid")
                        try {
                            EMClient.getInstance().login(uid, "CHAT_PASSWORD_PLACEHOLDER", object : EMCallBack {
                                override fun onSuccess() {
                                    launch({
                                        Log.d("环信", "---------登录环信聊天服务器成功")
                                    }, context = Dispatchers.Main)
                                    // The manage-set request runs whether the chat login succeeded
                                    // or failed, and doCall follows whether that request succeeds
                                    // or fails.
                                    NetWorkManager.create(ChatApiService::class.java)
                                        .getManageSetList()
                                        .compose(WeakObservableTransformer())
                                        .subscribeWith(object : BaseObserver<Any>() {
                                            override fun doOnNext(responses: Any) {
                                                doCall()
                                            }

                                            override fun doOnError(t: Throwable, isNull: Boolean) {
                                                doCall()
                                            }
                                        })
                                        .disposable()
                                }

                                override fun onError(code: Int, message: String?) {
                                    Log.d("环信", "---------登录环信聊天服务器失败----code：$code-----message:$message")
                                    NetWorkManager.create(ChatApiService::class.java)
                                        .getManageSetList()
                                        .compose(WeakObservableTransformer())
                                        .subscribeWith(object : BaseObserver<Any>() {
                                            override fun doOnNext(responses: Any) {
                                                doCall()
                                            }

                                            override fun doOnError(t: Throwable, isNull: Boolean) {
                                                doCall()
                                            }
                                        })
                                        .disposable()
                                }

                                override fun onProgress(p0: Int, p1: String?) {}
                            })
                        } catch (e1: Exception) {
                            // A chat login that throws still closes the screen through doCall.
                            Log.d("环信", "---------登录环信聊天服务器失败----e：" + e1.message)
                            doCall()
                        }
                    }
                } else {
                    // The other chat backend closes the screen through the same doCall once
                    // LoginHelper's check completes.
                    LoginHelper.loginTIMChatAndCheck(data.uid) {
                        doCall()
                    }
                }
                // Leaves before the shared cleanup, because doCall has already removed the loading
                // overlay and is closing the screen.
                return
            }
        } else if (loginResult.code == 110 && isFirstRetry) {
            /* 登录过期，清除用户信息后使用本地登录类型重新登录 */
            LoginHelper.clearUser()
            // Code 110 is an expired session. Third-party logins retry once with the stored login
            // type and then clear it, while phone logins only mark the SMS code to be cleared.
            if (type != "mobile") {
                isFirstRetry = false
                loginWithLocalFailed()
                LoginHelper.clearLoginType()
            } else {
                smsCodeIsError = true
            }
        } else if (loginResult.code == 119) {
            // Code 119 opens a dialog whose second button leads to the feedback screen.
            val des = getString(R.string.notice_user_account_appeal)
            val commonDialogFragment = CommonDialogFragment.instance("Notice", des, "cancel", "appeal", false,
                {}, {
                    RouteUtils.goToActivity(this,MineFeedBackActivity::class.java)
                }, 0)
            commonDialogFragment.show(supportFragmentManager, "")
        }

        // Shared cleanup for every result that did not return early: it removes the overlay,
        // enables the buttons again and shows the server message.
        LoadingView.removeView()
        mLayout.tvLand.isClickable = true
        isEnableButtonClick()
        ToastUtils.showSmallToast(loginResult.msg)
    }



    /**
     * Ends a successful login: removes the overlay, closes this screen, then calls doCall on
     * SingleCall's instance.
     */
    fun doCall() {

        LoadingView.removeView()
        finish()
        SingleCall.getInstance().doCall()
    }

    /**
     * Reports the response only to the log; login goes on whether this request succeeds or fails.
     */
    private fun getUserSkillStatus() {
        NetWorkManager.create(LiveApiService::class.java).getUserLiveSkill("")
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<Any>() {
                override fun doOnNext(responses: Any) {
                    LogUtils.d("login", "getUserLiveSkill: $responses")
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("login", "getUserLiveSkill: " + t.message)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Always reports the registration. It also reports a share-install event when an inviteUserId
     * was stored, together with the stored dynamic ids.
     */
    private fun reportNewUserRegisterEvent(data: BeanLogin.DataBean) {
        EReport.reportEvent("user_register", CTParamUtils.registerUser(data.uid))
        val inviteUserId = SpUtils.get("inviteUserId", "").toString()
        if (!TextUtils.isEmpty(inviteUserId)) {
            val dynamicSourceMediaId = SpUtils.get("dynamic_sourceMediaId", "").toString()
            val dynamicFamilyId = SpUtils.get("dynamic_familyId", "").toString()
            val dynamicUserId = SpUtils.get("dynamic_userId", "").toString()
            EReport.reportEvent("user_register", CTParamUtils.shareInstall(inviteUserId, dynamicSourceMediaId, dynamicFamilyId, dynamicUserId, "login"))
        }
    }

    /**
     * Sends Firebase's standard LOGIN event with the cached account type as the method, and sends
     * nothing when info is null.
     */
    private fun reportLoginEvent() {
        info?.let {
            val bundle = Bundle()
            bundle.putString("method", it.type)
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
        }
    }
    /**
     * The slide-out animation is set after super.finish so it replaces the default close
     * transition; the SMS timer's onFinish is also called.
     */
    override fun finish() {
        super.finish()
        mVerifyTime?.onFinish()
        overridePendingTransition(0, R.anim.push_bottom_out)
    }
    /**
     * Enables or disables all six login buttons together. Disabling them blocks a second sign-in
     * while one is in progress; the default argument enables them.
     */
    private fun isEnableButtonClick(isEnable : Boolean = true){
        mLayout.ivFbLogin.isEnabled = isEnable
        mLayout.ivGoogleLogin.isEnabled = isEnable
        mLayout.loginWithSkCustom.isEnabled = isEnable
        mLayout.loginWithPhoneCustom.isEnabled = isEnable
        mLayout.loginWithGoogleCustom.isEnabled = isEnable
        mLayout.loginWithFacebookCustom.isEnabled = isEnable
    }

    /**
     * Back steps through the phone flow before leaving. From the SMS input it returns to the phone
     * input, and from the phone input to the buttons; with the keyboard open it only hides the
     * keyboard.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isEnableButtonClick()
            // These steps happen only while the keyboard is hidden, so the first back press with
            // the keyboard open just closes it.
            if (!isSoftShowing() && mViewModel.currentUITypeIsPhone()) {
                if (mViewModel.currentInputTypeIsPhone()) {//输入手机号码
                    mViewModel.setCurrentUIIsPhone(false)
                } else {//输入验证码
                    mViewModel.changeInputType(true)
                }
                return true
            }
            if (isSoftShowing()) {
                hideSoftKeyboard()
                return true
            }
            // Closes the screen with the slide-out animation and then still passes the key to the
            // superclass.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}
