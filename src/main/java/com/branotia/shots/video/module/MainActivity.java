/*
 * Hosts the app's main screen and most of its app-wide wiring. The screen is a five-tab bottom bar
 * bound to a ViewPager, plus a sliding menu whose right pane loads the author of the current
 * video. onCreate builds the menu and the tabs, then fetches server configuration; its callback
 * picks one of two chat SDKs (EMClient or V2TIMManager) from the trtc_allowed flag and activates
 * Firebase Remote Config. onCreate also routes the launch intent and starts a 5-second watch on
 * the deferred app-link lookup that feeds a delayed install report. Push intents, dynamic links,
 * chat command messages and many EventBus events all end up here as page launches, dialogs or
 * floating windows. While a user is logged in, a Handler loop polls the unread count every 10 s;
 * it stops in onStop, on sign-out and in onDestroy.
 */
package com.branotia.shots.video.module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.branotia.dataplatform.model.ConfigurationModel;
import com.branotia.dataplatform.utils.CTParamUtils;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.live.activity.PrivateLiveActivity;
import com.branotia.live.activity.PrivateLiveTRTCActivity;
import com.branotia.live.fragment.FirstChargeBottomDialogFragment;
import com.branotia.live.fragment.FirstChargeCenterDialogFragment;
import com.branotia.live.model.LiveModel;
import com.branotia.live.service.FloatCallWindowService;
import com.branotia.live.service.FloatInviteListWindowService;
import com.branotia.shots.video.R;
import com.branotia.shots.video.VideoShotsApp;
import com.branotia.shots.video.event.GameEvent;
import com.branotia.shots.video.event.PauseOrResumeVideoEvent;
import com.branotia.shots.video.model.MediaPlayerModel;
import com.branotia.shots.video.model.UserCenterModel;
import com.branotia.shots.video.module.backpack.activity.MyBackpackActivity;
import com.branotia.shots.video.module.bottom_tab.TabHashtagFragment;
import com.branotia.shots.video.module.bottom_tab.TabHomeFragment;
import com.branotia.shots.video.module.bottom_tab.TabMeFragment;
import com.branotia.shots.video.module.bottom_tab.TabMessagesFragment;
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity;
import com.branotia.shots.video.module.home.fragment.FriendAndFansFragment;
import com.branotia.shots.video.module.home.fragment.HomeRecommendFragment;
import com.branotia.shots.video.module.home.fragment.HomeSlideAuthorCenterFragment;
import com.branotia.shots.video.module.home.fragment.InviteGiftDialogFragment;
import com.branotia.shots.video.module.home.fragment.RegisterGiftListDialogFragment;
import com.branotia.shots.video.module.home.fragment.RegisterGiftShowDialogFragment;
import com.branotia.shots.video.module.home.fragment.StartDialogFragment;
import com.branotia.shots.video.module.home.model.HomeRecommendModel;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.module.login.helper.LoginHelper;
import com.branotia.shots.video.module.message.activity.ChatActivity;
import com.branotia.shots.video.module.message.activity.ChatManagerActivity;
import com.branotia.shots.video.module.message.helper.MessageDataHelper;
import com.branotia.shots.video.module.mine.activity.MineFeedBackActivity;
import com.branotia.shots.video.module.mine.activity.MyLevelActivity;
import com.branotia.shots.video.module.mine.activity.NewMissionActivity;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment;
import com.branotia.shots.video.module.mine.fragment.SmsCodeInvalidateFragment;
import com.branotia.shots.video.module.mine.interceptor.action.SingleCall;
import com.branotia.shots.video.module.mine.valid.TripartiteLoginValid;
import com.branotia.shots.video.module.share.GameNotificationDialogFragment;
import com.branotia.shots.video.module.smallvideo.adapter.HomeTabViewPageAdapter;
import com.branotia.shots.video.module.smallvideo.model.BeanSVListData_v2;
import com.branotia.shots.video.module.upgrade.CheckVersionDialog;
import com.branotia.shots.video.module.upgrade.InfoAppVersion;
import com.branotia.shots.video.module.widget.QuareNiaBottomView;
import com.branotia.shots.video.network.api.UserConfigApiService;
import com.branotia.shots.video.network.api.UserVideoApiService;
import com.branotia.shots.video.network.model.MessageModel;
import com.branotia.shots.video.util.GoogleInstallReferrerHelper;
import com.branotia.shots.video.util.OnLineTimeUtil;
import com.branotia.shots.video.util.Util;
import com.branotia.videocache.cache.PreloadManager;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.faceunity.utils.FileUtils;
import com.faceunity.utils.ThreadHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.LogUtil;
import com.hyphenate.exceptions.HyphenateException;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.qcloud.tuicore.TUICore;
import com.video.clip.whole.record.beans.EventMediaPlayerStatus;
import com.quarenia.common.alioss.OSSUploadCallback;
import com.quarenia.common.alioss.OssServiceManager;
import com.quarenia.common.base.CommonDialogFragment;
import com.quarenia.common.constants.H5Constants;
import com.quarenia.common.constants.StaticFinalValues;
import com.quarenia.common.event.AccountBlockedEvent;
import com.quarenia.common.event.CommonRouterEvent;
import com.quarenia.common.event.FirstChargeBottomEvent;
import com.quarenia.common.event.FirstChargeEvent;
import com.quarenia.common.event.FirstViewVideoEvent;
import com.quarenia.common.event.Go2FollowEvent;
import com.quarenia.common.event.Go2LiveEvent;
import com.quarenia.common.event.Go2UserHomePageEvent;
import com.quarenia.common.fragment.GameDialogFragment;
import com.quarenia.common.ijkPlayer.player.BaseIjkVideoView;
import com.quarenia.common.model.BaseConfig;
import com.quarenia.common.model.BeanMessageUnRead;
import com.quarenia.common.model.LinkContent;
import com.quarenia.common.model.LiveUserInfo;
import com.quarenia.common.model.OnReceiveMessageEvent;
import com.quarenia.common.model.SignInEvent;
import com.quarenia.common.model.SignOutEvent;
import com.quarenia.common.model.UserLiveSkill;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.PublicParamsHelper;
import com.quarenia.common.network.api.GlobalApiService;
import com.quarenia.common.network.base.BaseResponse;
import com.quarenia.common.network.base.BaseResponses;
import com.quarenia.common.network.model.BaseActionEvent;
import com.quarenia.common.network.model.FriendTitleType;
import com.quarenia.common.network.model.SlideToAuthorCenterEvent;
import com.quarenia.common.network.model.UserPageType;
import com.quarenia.common.network.rxjava.BaseObserver;
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer;
import com.quarenia.common.permission.FloatWindowManager;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.EReport;
import com.quarenia.common.utils.EventPointUtil;
import com.quarenia.common.utils.JsonUtils;
import com.quarenia.common.utils.LogFileUtil;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.PlayVideoUtil;
import com.quarenia.common.utils.RouteUtils;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.StringUtils;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.UIUtils;
import com.quarenia.common.utils.VersionUtils;
import com.quarenia.common.widget.dialog.gift.data.GiftModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Extends SlidingFragmentActivity, which supplies the sliding menu, the static canScroll gesture
 * switch and the permission hooks overridden below (setPerms, onPermissionsGranted,
 * onPermissionsDenied, startSetting). It implements the bottom bar's listener, so every tab change
 * arrives in onSelected.
 */
public class MainActivity extends SlidingFragmentActivity implements SimpleTabItemSelectedListener {


    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult checks in order to log how an update flow ended
     * (installed, cancelled or failed).
     */
    private static final int REQ_CODE_VERSION_UPDATE = 3458;
    /**
     * Tab views in the order newItem appended them, which matches the tab indexes. Index 3 is the
     * inbox tab whose badge shows unread counts, and index 4 is the Me tab whose red dot marks an
     * available update.
     */
    private List<QuareNiaBottomView> bottomViews;
    /**
     * Holds the 5-second polling subscription started by reportDelayLinkData. It is disposed by
     * the poll itself after reporting, in onResume when no timeout is pending, before a new poll
     * is started, and in onDestroy.
     */
    private Disposable disposable;//计时器
    /**
     * Page fragments for the ViewPager, indexed like the tabs. Index 2 holds an empty Fragment for
     * the centre shoot tab, whose action runs from the click handler on tabMakerVideoIv instead.
     */
    private List<Fragment> fragments;
    /**
     * Right-hand sliding-menu pane. It is created once in initSlidingMenu and is told which author
     * to load each time the menu finishes opening.
     */
    private HomeSlideAuthorCenterFragment authorCenterFragment;
    /**
     * Created lazily in startLive the first time checkUser reports non-null permissions, then
     * reused for every later show.
     */
    private StartDialogFragment mStartDialogFragment;

    /**
     * Navigation bar height measured in onCreate. Being static, it can be read without a reference
     * to this activity and keeps the last measured value.
     */
    public static int navHeight;
    /**
     * Index of the selected tab, starting at 0 (home). It is written by onSelected and by the
     * insertVideo event, and read by getFragment and getCurrentPage.
     */
    private int mCurrentPage;

    protected SlidingMenu slidingMenu;
    private NavigationController navigationController;
    private View tabMakerVideoIv;
    private CheckVersionDialog checkVersionDialog;//app 版本更新弹窗
    /**
     * Main-thread handler that carries the unread-count loop and the delayed version check.
     * onDestroy clears its callbacks and then nulls it, so nothing may post to it afterwards.
     */
    private Handler mHandler = new Handler();

    /**
     * Returns the visible page, going one level into TabHomeFragment so callers get its active
     * child page rather than the tab container. It returns null when fragments is not yet built by
     * initView or when mCurrentPage is out of range.
     */
    public Fragment getFragment() {
        if (fragments != null && fragments.size() > mCurrentPage) {
            Fragment fragment = fragments.get(mCurrentPage);
            if (fragment instanceof TabHomeFragment) {
                TabHomeFragment f = (TabHomeFragment) fragment;
                return f.getFragment();
            } else {
                return fragment;
            }
        }
        return null;
    }

    /**
     * While homeFragment exists but has no active child yet, the class comes from homeFragment
     * itself. In every other case, including a null homeFragment or one that already has a child,
     * the answer is HomeRecommendFragment.
     */
    public Class<? extends Fragment> getFragmentClass() {
        if (homeFragment != null && homeFragment.getFragment() == null) {
            return homeFragment.getFragmentClass();
        }
        return HomeRecommendFragment.class;
    }

    /**
     * Set when the deferred app-link callback has not arrived within 5 seconds. It is also
     * restored in onCreate from "get_link_data_timeout", so a timeout from an earlier launch still
     * drives reportDelayLinkData on this one. The poll sets it back to false after reporting.
     */
    private boolean getAppLinkDataTimeout = false;
    /**
     * Loaded in onCreate from "link_data_delayed", which the poll in reportDelayLinkData sets to
     * true after sending its report. While this field is true, reportDelayLinkData returns at
     * once.
     */
    private boolean reportDelayedLinkData = false;
    private boolean isStartOnCreate = false;
    /**
     * True while a mini-window request from "event_to_mini_window" is pending. onResume retries
     * openMinWindow while this flag is set and mLiveUserInfo is non-null;
     * "event_close_mini_window" clears the flag.
     */
    private boolean isCallInCreate = false;

    /**
     * Posts the polling task with no delay, after which the task reposts itself every 10 s. It is
     * called from onResume and onSignInEvent. removeCallbacks in onStop and onSignOutEvent removes
     * every pending post of this Runnable.
     */
    private void startLoopUnreadMessageCount() {
        mHandler.postDelayed(loopGetUnreadMessageCountTask, 0);
    }

    /**
     * Asks MessageDataHelper for the unread count, then schedules itself 10000 ms later. The chain
     * only ends when removeCallbacks is called for this same Runnable instance.
     */
    private final Runnable loopGetUnreadMessageCountTask = new Runnable() {
        @Override
        public void run() {
            MessageDataHelper.INSTANCE.getUnreadMessageCount();
            mHandler.postDelayed(this, 10000);
        }
    };

    /**
     * Launch order matters: the menu is built before the tabs, initView must run before
     * onPushRoute (which selects tabs through navigationController), and the app-link callback and
     * the 5-second timer race against each other. The logged openTime3, openTime4 and openTime5
     * (in onResume) timestamps mark the launch stages.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.e("app_open", "openTime3:" + System.currentTimeMillis());
        // Registered here and unregistered in onDestroy. Several subscribers below use bottomViews
        // and navigationController, which exist only after initView has run further down.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_main);
        navHeight = UIUtils.getNavigationBarHeight(this);
        Log.e(TAG, "------onCreate----- getIntent().getExtras()" + getIntent().toString());
        // Both flags survive restarts. "link_data_delayed" records that the delayed install report
        // was already sent, and "get_link_data_timeout" records that an earlier app-link lookup
        // timed out.
        reportDelayedLinkData = (boolean) SpUtils.get("link_data_delayed", false);
        getAppLinkDataTimeout = (boolean) SpUtils.get("get_link_data_timeout", false);
        initSlidingMenu();
        //设置沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar(false);
        }
        initView();
        // Asynchronous. Its callback replaces BaseConfig, selects the chat SDK and starts the
        // Remote Config fetch, so none of those are ready when onCreate returns.
        getConfiguration();
        MessageModel.INSTANCE.getPushToken();
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        // Routes the intent that started the activity. Later intents reach the running activity
        // through onNewIntent and take the same path.
        onPushRoute(getIntent());
        OnLineTimeUtil.INSTANCE.setFirstOpenAppTime();
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        // Asks the Facebook SDK for a deferred app link. The fb_ads value, or a short note on why
        // there is none ("targetUri null", "appLinkData null"), is stored under "fb_ads" for the
        // install report. mAppLinkDataFlag is set whenever the callback runs, even with null data,
        // so the 5-second check can tell a late answer from a missing one.
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                mAppLinkDataFlag = true;
                if (appLinkData != null) {
                    if (appLinkData.getTargetUri() != null) {
                        Uri uri = appLinkData.getTargetUri();
                        parseData(uri);
                    } else {
                        SpUtils.put("fb_ads", "targetUri null");
                    }
                } else {
                    SpUtils.put("fb_ads", "appLinkData null");
                }
            }
        });
        // Runs once, 5 seconds after launch, on the main thread. With no app-link callback yet, it
        // marks and persists a timeout and stores "error_timeout" as fb_ads. It then starts the
        // delayed report if a timeout is pending and none was sent before. The install-referrer
        // report through GoogleInstallReferrerHelper is sent in every case.
        Flowable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!mAppLinkDataFlag) {
                            getAppLinkDataTimeout = true;
                            SpUtils.put("get_link_data_timeout", true);
                            SpUtils.put("fb_ads", "error_timeout");
                        }
                        if (!reportDelayedLinkData && getAppLinkDataTimeout) {
                            reportDelayLinkData();
                        }
                        GoogleInstallReferrerHelper.INSTANCE.report(MainActivity.this);
                    }
                })
                .subscribe();

        // Copies the login page's background video out of assets on a worker thread, but only when
        // the destination file is missing, so only the first launch (or one after the file is
        // removed) pays for the copy.
        File destinationFile = new File(StaticFinalValues.getLoginPageBgVideoPath(this));
        if ( !destinationFile.exists()){
            ThreadHelper.getInstance().execute(() ->
                    FileUtils.copyAssetsFileToLocal(this, destinationFile, StringUtils.getString(R.string.login_bg_video_name)));
        }

        LogUtils.e("app_open", "openTime4:" + System.currentTimeMillis());
    }

    /**
     * Polls "fb_ads" every 5 s on an io thread until it holds anything other than "error_timeout",
     * then sends one "install" event with that value and stops. Example: the lookup times out at 5
     * s, so fb_ads becomes "error_timeout" and polling starts. The callback lands at 7 s and
     * stores the real value, and the poll at 10 s reports it, sets link_data_delayed and disposes
     * itself. Logged-in users and earlier-reported installs are skipped.
     */
    private void reportDelayLinkData() {
        if (reportDelayedLinkData) {
            return;
        }
        if (UserModel.getInstance().isLogin()) {
            return;
        }
        // Disposing any earlier poll first keeps a single poll running, because onResume calls
        // this again on each resume while getAppLinkDataTimeout is still true.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Flowable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String fb_ads = (String) SpUtils.get("fb_ads", "");
                        if (!TextUtils.equals(fb_ads, "error_timeout")) {
                            SpUtils.put("link_data_delayed", true);
                            // Clearing the in-memory flag makes later onResume calls dispose the
                            // poll instead of restarting it, and the persisted link_data_delayed
                            // stops future launches from reporting again.
                            getAppLinkDataTimeout = false;
                            // An empty stored value is reported as "appLinkData null". Every other
                            // value, such as a real fb_ads parameter or "fbAds null", is reported
                            // as stored.
                            if (TextUtils.isEmpty(fb_ads)) {
                                EReport.INSTANCE.reportEvent("install", CTParamUtils.delayedInstallReferrer("appLinkData null"));
                            } else {
                                EReport.INSTANCE.reportEvent("install", CTParamUtils.delayedInstallReferrer(fb_ads));
                            }
                            // Disposing from inside the subscriber ends the interval right after
                            // the single report, so each poll reports at most once.
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }
                    }
                });
    }

    /**
     * After 200 ms, logs in to the V2TIM SDK through LoginHelper. It uses the user's uid when
     * logged in and the device ctid otherwise. The SDK listener and the simple-message listener
     * are added inside the helper's callback, and onDestroy removes them.
     */
    private void initTIM() {
        Flowable.timer(200, TimeUnit.MILLISECONDS).doOnComplete(() -> {
            LoginHelper.INSTANCE.loginTIMChatAndCheck(UserModel.getInstance().isLogin() ? UserModel.getInstance().getUserUid() :
                    ConfigurationModel.getInstance().getCtid(), b -> {
                V2TIMManager.getInstance().addIMSDKListener(mTIMSDKListener);
                V2TIMManager.getInstance().addSimpleMsgListener(v2TIMSimpleMsgListener);
                return null;
            });
        }).subscribe();
    }

    /**
     * Used instead of initTIM when trtc_allowed is 0. createAccount runs on its own thread with
     * the same uid-or-ctid choice as the login. A HyphenateException from it is only printed, so
     * the login that follows 1 s later goes ahead either way and adds the connection and message
     * listeners in its callback.
     */
    private void initIM() {

        new Thread(() -> {
            try {
                // call method in SDK
                EMClient.getInstance().createAccount(UserModel.getInstance().isLogin() ? UserModel.getInstance().getUserUid() :
                        ConfigurationModel.getInstance().getCtid(), "YOUR_IM_ACCOUNT_PASSWORD");//同步方法
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }).start();

        Flowable.timer(1000, TimeUnit.MILLISECONDS).doOnComplete(() -> {
            LoginHelper.INSTANCE.loginEaseChatAndCheck(UserModel.getInstance().isLogin() ? UserModel.getInstance().getUserUid() :
                    ConfigurationModel.getInstance().getCtid(), b -> {
                EMClient.getInstance().addConnectionListener(connectionListener);
                EMClient.getInstance().chatManager().addMessageListener(messageListener);
                return null;
            });
        }).subscribe();
    }

    /**
     * Set by the deferred app-link callback whatever data it returns. The 5-second check in
     * onCreate treats false as a timeout.
     */
    private boolean mAppLinkDataFlag = false;

    /**
     * 解析链接中的 fb_ads 参数并保存
     *
     * @param uri 延迟深度链接的目标地址
     */
    private void parseData(Uri uri) {
        String fa = uri.getQueryParameter("fb_ads");
        // A link without the parameter stores "fbAds null" instead of leaving the key untouched,
        // so the stored value always says which case happened and the delayed report can send it.
        if (TextUtils.isEmpty(fa)) {
            SpUtils.put("fb_ads", "fbAds null");
        } else {
            SpUtils.put("fb_ads", fa);
        }
    }

    /**
     * Only onUserSigExpired adds behaviour: it fetches a new signature for the current login user
     * and logs in again through getTIMSign. Every other callback just defers to the base class.
     */
    private V2TIMSDKListener mTIMSDKListener = new V2TIMSDKListener() {
        @Override
        public void onConnecting() {
            super.onConnecting();
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
        }

        @Override
        public void onConnectFailed(int code, String error) {
            super.onConnectFailed(code, error);
        }

        @Override
        public void onKickedOffline() {  // 当前用户被踢下线
            super.onKickedOffline();
        }

        @Override
        public void onUserSigExpired() {
            super.onUserSigExpired();
            getTIMSign(V2TIMManager.getInstance().getLoginUser());
        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
            super.onSelfInfoUpdated(info);
        }

        @Override
        public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
            super.onUserStatusChanged(userStatusList);
        }
    };
    // create a global V2TIMSimpleMsgListener
    private V2TIMSimpleMsgListener v2TIMSimpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            super.onRecvC2CCustomMessage(msgID, sender, customData);
            // Custom one-to-one data from V2TIM is wrapped as a received CMD EMMessage. Its action
            // is the payload bytes decoded with the platform default charset, and it is handed to
            // messageListener, so both chat SDKs share the same command handling for actions 1 to
            // 4.
            EMMessage notice = EMMessage.createReceiveMessage(EMMessage.Type.CMD); // the same notices as over Hyphenate
            notice.setChatType(EMMessage.ChatType.Chat);
            notice.setBody(new EMCmdMessageBody(new String(customData)));
            messageListener.onCmdMessageReceived(java.util.Collections.singletonList(notice));
        }
    };

    /**
     * When isSignOut is true, shows a one-button dialog whose second callback signs the user out
     * through LoginHelper. Otherwise only the exact text "Your account no longer exists!" is
     * toasted and any other message is dropped. connectionListener is the caller, choosing the
     * flag per disconnect code.
     */
    private void onUserException(String exception, Boolean isSignOut) {
        LogUtils.e("环信", "onUserException:  $exception");
        if (isSignOut) {
            CommonDialogFragment.Companion.instance("Tip", exception, "", "Okay", true, () -> {
                return null;
            }, () -> {
                LoginHelper.INSTANCE.signOut(MainActivity.this);
                return null;
            }, 0).showDialog(this);
        } else {
            if ("Your account no longer exists!".equals(exception)) {
                ToastUtils.showSmallToast(exception);
            }
        }
    }


    /**
     * 观察所有消息
     */
    private EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> list) {
            LogUtils.e("环信", "onMessageReceived=====" + list.size());

        }

        // Handles command messages from EMClient and those forwarded from V2TIM. Nothing happens
        // while logged out.
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            LogUtils.e("环信", "onCmdMessageReceived=====" + list.size());
            if (!UserModel.getInstance().isLogin()) {
                return;
            }
            //收到透传消息
            for (int i = 0; i < list.size(); i++) {
                // 透传消息
                EMMessage emMessage = list.get(i);
                // Only received, one-to-one, CMD messages are handled. The action string is parsed
                // as an int: an empty action counts as 0 and matches no case, while a non-numeric
                // action makes parseInt throw NumberFormatException.
                if (emMessage.direct() == EMMessage.Direct.RECEIVE)

                    if (emMessage.getChatType() == EMMessage.ChatType.Chat) {
                        if (emMessage.getType() == EMMessage.Type.CMD) {
                            emMessage.getFrom();
                            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) emMessage.getBody();
                            String action = cmdMsgBody.action();
                            int actionInt = 0;
                            if (!TextUtils.isEmpty(action)) {
                                actionInt = Integer.parseInt(action);
                            }

                            LogUtils.e("环信", "action=====" + actionInt);

                            switch (actionInt) {
                                // Action 1: a new connection invite. Besides the red point, it
                                // posts event_list_count with 1 and refreshes the invite list
                                // dialog if one is open.
                                case 1:
                                    //发起连线 弹窗
                                    if (FloatInviteListWindowService.Companion.getStartStatus()) {
                                        FloatInviteListWindowService.Companion.setShowRedPoint(true);
                                    }
                                    EventBus.getDefault().post(new BaseActionEvent("event_list_count", 1, null));
                                    //刷新邀约列表弹窗
                                    if (InviteListActivity.Companion.getListDialogFragment() != null) {
                                        InviteListActivity.Companion.getListDialogFragment().refreshUi();
                                    }
                                    break;
                                // Action 2: the call was accepted. The invite float loses its red
                                // point and is hidden. If the call float is running, G0103 is
                                // logged with reason_type 1 and the private live room of the
                                // float's user opens; the TRTC activity is used whenever
                                // trtc_allowed is not 0. event_close_live is posted in every case.
                                case 2:
                                    // 接通连线 拉起直播间
                                    if (FloatInviteListWindowService.Companion.getStartStatus()) {
                                        FloatInviteListWindowService.Companion.setShowRedPoint(false);
                                        FloatInviteListWindowService.Companion.hideFloatView(MainActivity.this);
                                    }
                                    if (FloatCallWindowService.Companion.isStarted()) {
                                        HashMap hashMap = new HashMap<String, String>();
                                        hashMap.put("reason_type", "1");
                                        PointEventHelper.INSTANCE.insertEvent("G0103", null, true,
                                                new Pair[]{new Pair<String, String>("data", GsonUtils.toJson(hashMap))});
                                        Intent intent = new Intent(MainActivity.this, ConfigurationModel.getInstance().getTrtcAllowed() == 0 ? PrivateLiveActivity.class : PrivateLiveTRTCActivity.class);
                                        intent.putExtra("room_owner_id", FloatCallWindowService.Companion.getMUserId());
                                        startActivity(intent);
                                    }

                                    EventBus.getDefault().post(new BaseActionEvent("event_close_live", null, null));

                                    break;
                                // Action 3: the call timed out. The invite red point is cleared
                                // and the list is told to refresh. If a call float is running,
                                // G0103 is logged with reason_type 3 and the call is hung up.
                                case 3:
                                    //连线超时 关闭拉起
                                    if (FloatInviteListWindowService.Companion.getStartStatus()) {
                                        FloatInviteListWindowService.Companion.setShowRedPoint(false);
                                    }
                                    EventBus.getDefault().post(new BaseActionEvent("event_list_refresh", null, null));
                                    if (FloatCallWindowService.Companion.isStarted()) {
                                        HashMap hashMap = new HashMap<String, String>();
                                        hashMap.put("reason_type", "3");
                                        PointEventHelper.INSTANCE.insertEvent("G0103", null, true,
                                                new Pair[]{new Pair<String, String>("data", GsonUtils.toJson(hashMap))});
                                        FloatCallWindowService.Companion.hangup(MainActivity.this, null, 0);
                                    }

                                    break;
                                // Action 4: zips and uploads the app log folder through
                                // uploadLogTask.
                                case 4:
                                    uploadLogTask();
                                    break;
                            }
                            // After any action, including 0 or an unknown number, the invite
                            // float's red point is shown whenever that service reports isStarted.
                            if (FloatInviteListWindowService.Companion.isStarted()) {
                                FloatInviteListWindowService.Companion.showRedPoint(MainActivity.this, true);
                            }
                        }
                    }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
            //收到已读回执
            LogUtils.d("环信", "onMessageRead----------" + "list.size:" + list.size());
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
            //收到已送达回执
            LogUtils.d("环信", "onMessageDelivered----------" + "收到已送达回执");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
            //消息被撤回
            LogUtils.d("环信", "onMessageRecalled----------");
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
            LogUtils.d("环信", "onMessageChanged----------");
        }
    };

    /**
     * 环信连接状态监听
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            LogUtils.d("环信", "--------onDisconnected：" + error);
            // Codes 206 and 207 lead to a sign-out dialog with the matching message. Codes 216,
            // 217 and 305 take the non-sign-out path with "unknown". Any other code is only
            // logged.
            switch (error) {
                case 206:
                    onUserException("Your account is already logged in on another device!", true);
                    break;
                case 207:
                    onUserException("Your account no longer exists!", true);
                    break;
                case 216:
                case 217:
                case 305:
                    onUserException("unknown", false);
                    break;
            }
        }

        @Override
        public void onConnected() {
            LogUtils.d("环信", "--------onConnected");
        }
    };

    /**
     * Applies the shared immersive status bar. isDarkFont chooses dark status-bar text; onCreate
     * passes false.
     */
    public void initImmersionBar(boolean isDarkFont) {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarDarkFont(isDarkFont, 0.3f).init();
    }

    private TabHomeFragment tabHomeFragment;

    /**
     * 初始化SlidingMenu
     *
     * @MethodName initSlidingMenu
     * @Description 初始化SlidingMenu
     */
    private void initSlidingMenu() {
        // canScroll is a static flag on the base class that enables the menu gesture. onSelected
        // and dealWithViewPage later switch it per tab.
        SlidingFragmentActivity.canScroll = true;
        setBehindContentView(R.layout.main_left_layout);// 设置左菜单布局
        FragmentTransaction leftTransaction = getSupportFragmentManager().beginTransaction();
        // The left menu only receives an empty Fragment; the right menu is the one with real
        // content.
        leftTransaction.replace(R.id.main_left_fragment, new Fragment());
        leftTransaction.commit();

        // 实例化滑动菜单对象
        slidingMenu = getSlidingMenu(); // 获取SlidingMenu实例
        slidingMenu.setMode(1); // 设置滑动菜单视图的出现方式
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset_left); // 设置滑动菜单视图的宽度--左边
        slidingMenu.setRightMenuOffsetRes(R.dimen.slidingmenu_offset_right); // 设置滑动菜单视图的宽度--右边
        slidingMenu.setFadeDegree(0.35f); // 设置菜单在滑动时的渐变程度
        slidingMenu.setTouchModeAbove(1); // 设置触摸屏幕的模式
        slidingMenu.setTouchModeBehind(1);
        slidingMenu.setShadowDrawable(R.color.transparent); // 设置阴影
        slidingMenu.setFadeEnabled(true); // 设置滑动时菜单的是否淡入淡出
        slidingMenu.setBehindScrollScale(0.333f); // 设置滑动时拖拽效果
        slidingMenu.setSlidingEnabled(true);//允许滑动

        slidingMenu.setSecondaryMenu(R.layout.main_right_layout);// 后添加的自然在右边

        FragmentTransaction rightTransaction = getSupportFragmentManager().beginTransaction();
        authorCenterFragment = new HomeSlideAuthorCenterFragment(1);
        rightTransaction.replace(R.id.main_right_fragment, authorCenterFragment);
        // RESUMED is the highest cap, so the right pane follows the activity's full lifecycle even
        // while it sits behind the content.
        rightTransaction.setMaxLifecycle(authorCenterFragment, Lifecycle.State.RESUMED);
        rightTransaction.commit();

        slidingMenu.setOnClosedListener(() -> {
            //滑出
            EventBus.getDefault().post(new PauseOrResumeVideoEvent(false));
        });
        // On opening, PauseOrResumeVideoEvent(true) is posted. The author to load is then taken
        // from the home tab, or failing that from the current recommended video. With neither, the
        // home tab is asked to reset its loading and no author page is loaded.
        slidingMenu.setOnOpenedListener(() -> {
            //滑入
            EventBus.getDefault().post(new PauseOrResumeVideoEvent(true));
            String authorId = homeFragment.getAuthorId();
            if (TextUtils.isEmpty(authorId) && HomeRecommendModel.INSTANCE.getCurrentVideoInfo() != null) {
                authorId = HomeRecommendModel.INSTANCE.getCurrentVideoInfo().getAuthorId();
            }
            if (TextUtils.isEmpty(authorId)) {
                homeFragment.resetLoadDate();
                return;
            }
            authorCenterFragment.onLoadAuthorDataEvent(authorId);
        });
    }

    /**
     * Maps the chosen tab to a point event: 0→A01, 1→A02, 3→A03, 4→A04. Index 2, the shoot tab,
     * matches no case and keeps the default A01, so tabs 0 and 2 log the same code. The shoot
     * button itself logs A05 in initView.
     */
    private void setEvent(int i) {
        String event = "A01";
        switch (i) {
            case 0: {
                event = "A01";
            }
            break;

            case 1: {
                event = "A02";
            }
            break;

            case 3: {
                event = "A03";
            }
            break;

            case 4: {
                event = "A04";
            }
            break;
        }
        PointEventHelper.INSTANCE.insertEvent(event);
    }

    /**
     * Home tab container, created in initView. The menu listener, config callback, intent routing
     * and events drive its inner pager through setCurrentPosition.
     */
    private TabHomeFragment homeFragment;

    /**
     * Prepares caches, builds the five tabs with their fragments, binds them to the ViewPager and
     * schedules the version check.
     */
    protected void initView() {
        // A video saved by getCacheMedia on an earlier launch is inserted into the home feed, then
        // removed, so each cached video is used once. This launch's getCacheMedia call below
        // stores the next one.
        String s = SpUtils.get("cache_video", "").toString();
        if (!TextUtils.isEmpty(s)) {
            UserVideoInfo videoInfo = new Gson().fromJson(s, UserVideoInfo.class);
            LogUtils.me("cache_video:Name :" + videoInfo.getNickname());
            LogUtils.me("cache_video:Title :" + videoInfo.getTitle());
            HomeRecommendModel.INSTANCE.insertVideoInfo(videoInfo);
            SpUtils.remove("cache_video");
        }

        // The temporary edit, record and video folders are emptied on every launch.
        deleteCache();

        getCacheMedia();
        fragments = new ArrayList<>();
        bottomViews = new ArrayList<>();
        PageNavigationView pageBottomTabLayout = findViewById(R.id.main_tab);
        tabMakerVideoIv = findViewById(R.id.main_tab_maker_video_iv);
        PageNavigationView.CustomBuilder customBuilder = pageBottomTabLayout.custom();
        // Each newItem call appends to bottomViews. homeTab is created first and the rest in
        // argument order, so list positions equal the index arguments 0 to 4.
        QuareNiaBottomView homeTab = newItem(R.mipmap.tab_trend_n, R.mipmap.tab_trend_s, getString(R.string.home_tab_home), 0);
        customBuilder
                .addItem(homeTab)
                .addItem(newItem(R.mipmap.tab_hashtag_n, R.mipmap.tab_hashtag_s, getString(R.string.home_tab_tag), 1))
                .addItem(newItem(R.mipmap.tab_shoot, R.mipmap.tab_shoot, "", 2))
                .addItem(newItem(R.mipmap.tab_inbox_n, R.mipmap.tab_inbox_s, getString(R.string.home_tab_inbox), 3))
                .addItem(newItem(R.mipmap.tab_me_n, R.mipmap.tab_me_s, getString(R.string.home_tab_mine), 4));
        navigationController = customBuilder.build();

        homeFragment = new TabHomeFragment();
        TabMeFragment meFragment = new TabMeFragment();
        fragments.add(homeFragment);
        fragments.add(new TabHashtagFragment());
        // An empty page sits at index 2 so the ViewPager indexes stay aligned with the five tabs.
        fragments.add(new Fragment());
        fragments.add(new TabMessagesFragment());
        fragments.add(meFragment);

        ViewPager mTabPager = findViewById(R.id.main_viewPager);
        mTabPager.setAdapter(new HomeTabViewPageAdapter(getSupportFragmentManager(), fragments));
        // A limit of 5 with five pages keeps every page alive, so the instances in fragments stay
        // the ones that getFragment and dealWithViewPage call into.
        mTabPager.setOffscreenPageLimit( 5 );
        navigationController.setupWithViewPager(mTabPager);
        navigationController.addSimpleTabItemSelectedListener(this);
        // Whether players may run on mobile data comes from the SWITCH_NO_WIFI setting, which
        // defaults to false.
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = (Boolean) SpUtils.get("SWITCH_NO_WIFI", false);
        // Centre shoot button: logs A05, then runs permissionX, which checks the recording
        // permissions before starting, and records the click for statistics.
        tabMakerVideoIv.setOnClickListener( v -> {
            EventPointUtil.INSTANCE.setEvent(v,"A05");
            permissionX();
            StatisticHelper.viewOnClick(v);
        } );
        // The version check runs 1 s later. checkVersionDialog is created synchronously on the
        // next line, so it already exists when the check's result arrives.
        mHandler.postDelayed(() -> checkAppVersion(), 1000);
        checkVersionDialog = new CheckVersionDialog(this);
    }

    /**
     * Builds one bottom-tab view with fixed default and checked text colours, tags it with its
     * index, and appends it to bottomViews. Callers must add tabs in index order so the list
     * position and the index agree.
     */
    public QuareNiaBottomView newItem(int drawable, int checkedDrawable, String text, int index) {
        QuareNiaBottomView quareNiaBottomView = new QuareNiaBottomView(this);
        quareNiaBottomView.initialize(drawable, checkedDrawable, text);
        quareNiaBottomView.setTextDefaultColor(0xff9186a7);
        quareNiaBottomView.setTextCheckedColor(0xfff64e89);
        quareNiaBottomView.setIndex(index);
        bottomViews.add(quareNiaBottomView);
        return quareNiaBottomView;
    }

    /**
     * Called only from the getConfiguration callback with a non-null config, so the defaults
     * mirror the server values just received; fetched Remote Config values then override them in
     * handleRemoteConfig. Fetches are allowed at most every 300 s, with a 2 s timeout.
     */
    private void initFireBaseRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(300)
                .setFetchTimeoutInSeconds(2)
                .build();
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);

        HashMap<String, Object> remoteConfigDefault = new HashMap<>();
        remoteConfigDefault.put("aboutUsHint2", BaseConfig.Companion.getInstance().getAboutUsHint2());
        remoteConfigDefault.put("aboutUsHint1", BaseConfig.Companion.getInstance().getAboutUsHint1());
        remoteConfigDefault.put("liveChatRoomNotice", BaseConfig.Companion.getInstance().getLiveChatRoomNotice());
        // The face-unity switches default to 0, so they stay off unless Remote Config supplies
        // another value.
        remoteConfigDefault.put("faceUnityBeautySDK", 0L);
        remoteConfigDefault.put("faceUnityARStickerSDK", 0L);
        remoteConfigDefault.put("openPay", BaseConfig.Companion.getInstance().getOpenPay());
        remoteConfigDefault.put("enablePhoneLogin", BaseConfig.Companion.getInstance().getEnablePhoneLogin());
        remoteConfigDefault.put("maxShareFamilies", BaseConfig.Companion.getInstance().getMaxShareFamilies());
        remoteConfigDefault.put("inviteBgVersion", BaseConfig.Companion.getInstance().getInviteBgVersion());
        remoteConfigDefault.put("uploadDomain", new Gson().toJson(BaseConfig.Companion.getInstance().getUploadDomain()));
        remoteConfigDefault.put("announcement", BaseConfig.Companion.getInstance().getAnnouncement());
        // These defaults (and uploadDomain above) are stored as JSON strings of the current config
        // values; handleRemoteConfig parses uploadDomain and cdnList back from JSON.
        remoteConfigDefault.put("cdnList", new Gson().toJson(BaseConfig.Companion.getInstance().getCdnList()));
        remoteConfigDefault.put("cashOut", new Gson().toJson(BaseConfig.Companion.getInstance().getCashOut()));
        remoteConfigDefault.put("openLive", new Gson().toJson(BaseConfig.Companion.getInstance().getOpenLive()));

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefault);

    }

    /**
     * Copies the activated Remote Config values into the BaseConfig singleton. It runs only after
     * a successful fetchAndActivate. Numeric keys are read with getLong, while uploadDomain and
     * cdnList go to BaseConfig as JSON strings for it to parse.
     */
    private void handleRemoteConfig() {
        String aboutUsHint1 = FirebaseRemoteConfig.getInstance().getString("aboutUsHint1");
        String aboutUsHint2 = FirebaseRemoteConfig.getInstance().getString("aboutUsHint2");
        String liveChatRoomNotice = FirebaseRemoteConfig.getInstance().getString("liveChatRoomNotice");
        long faceUnityBeautySDK = FirebaseRemoteConfig.getInstance().getLong("faceUnityBeautySDK");
        long faceUnityARStickerSDK = FirebaseRemoteConfig.getInstance().getLong("faceUnityARStickerSDK");
        String uploadDomain = FirebaseRemoteConfig.getInstance().getString("uploadDomain");
        long openPay = FirebaseRemoteConfig.getInstance().getLong("openPay");
        long openLive = FirebaseRemoteConfig.getInstance().getLong("openLive");
        long enablePhoneLogin = FirebaseRemoteConfig.getInstance().getLong("enablePhoneLogin");
        long maxShareFamilies = FirebaseRemoteConfig.getInstance().getLong("maxShareFamilies");
        String cdnList = FirebaseRemoteConfig.getInstance().getString("cdnList");
        long inviteBgVersion = FirebaseRemoteConfig.getInstance().getLong("inviteBgVersion");
        long cashOut = FirebaseRemoteConfig.getInstance().getLong("cashOut");

        BaseConfig.Companion.getInstance().setAboutUsHint1(aboutUsHint1);
        BaseConfig.Companion.getInstance().setAboutUsHint2(aboutUsHint2);
        BaseConfig.Companion.getInstance().setLiveChatRoomNotice(liveChatRoomNotice);
        BaseConfig.Companion.getInstance().setOpenPay(openPay);
        BaseConfig.Companion.getInstance().setOpenLive(openLive);
        BaseConfig.Companion.getInstance().setEnablePhoneLogin(enablePhoneLogin);
        BaseConfig.Companion.getInstance().setFaceUnityBeautySDK(faceUnityBeautySDK);
        BaseConfig.Companion.getInstance().setFaceUnityARStickerSDK(faceUnityARStickerSDK);
        BaseConfig.Companion.getInstance().setMaxShareFamilies(maxShareFamilies);
        BaseConfig.Companion.getInstance().setInviteBgVersion(inviteBgVersion);
        BaseConfig.Companion.getInstance().setCashOut(cashOut);
        BaseConfig.Companion.getInstance().str2UploadDomain(uploadDomain);
        BaseConfig.Companion.getInstance().str2CDNList(cdnList);
    }

    /**
     * Loads the server configuration through GiftModel. A non-null config replaces the BaseConfig
     * singleton, copies the stream settings into ConfigurationModel, sets the Remote Config
     * defaults, may show an announcement and starts a chat SDK: EMClient when trtc_allowed is 0,
     * V2TIM otherwise. With a null config none of that happens, but the home tab refresh and the
     * Remote Config fetch below still run.
     */
    private void getConfiguration() {
        GiftModel.INSTANCE.getConfiguration(this, (config) -> {
            if (config != null) {
                BaseConfig.Companion.setInstance(config);
                ConfigurationModel.getInstance().setAbTestGroup(config.getABTestGroup());
                ConfigurationModel.getInstance().setResolution(config.getResolution());
                ConfigurationModel.getInstance().setFrameRate(config.getFrameRate());
                ConfigurationModel.getInstance().setPKCountdown(config.getPKCountdown());
                ConfigurationModel.getInstance().setSingleBitrate(config.getSingleBitrate());
                ConfigurationModel.getInstance().setMatchBitrate(config.getMatchBitrate());
                ConfigurationModel.getInstance().setMultiBitrate(config.getMultiBitrate());
                ConfigurationModel.getInstance().setTrtcAllowed(config.getTrtc_allowed());

                initFireBaseRemoteConfig();
                // Announcements with show == 1 appear in a dialog. When intercept is 1, the
                // dialog's second callback finishes this activity, which blocks the app behind the
                // announcement.
                if (config.getAnnouncement().getShow() == 1) {
                    CommonDialogFragment.Companion.instance(
                            config.getAnnouncement().getTitle(), 
                            config.getAnnouncement().getContent(), 
                            "", 
                            config.getAnnouncement().getButton(),
                            true, 
                            () -> {
                                return null;
                            }, 
                            () -> {
                                if (config.getAnnouncement().getIntercept() == 1) {
                                    finish();
                                }
                                return null;
                            }, 
                            0
                    ).show(getSupportFragmentManager(), "");
                }

                if (config.getTrtc_allowed() == 0) {
                    initIM();
                } else {
                    initTIM();
                }
            }
            // Runs after BaseConfig may have been replaced, so the home tab can rebuild its tabs
            // from the new configuration.
            if (homeFragment != null) {
                homeFragment.setViewPagerTab();
            }
            // The completion listener is registered with this activity, so it is removed when the
            // activity stops. Every outcome is reported as remoteConfigResult, and only success
            // applies the values through handleRemoteConfig.
            FirebaseRemoteConfig.getInstance()
                    .fetchAndActivate()
                    .addOnCompleteListener(this, task -> {
                        LogUtils.me( "remote config fetchAndActivate--isSuccessful: "+task.isSuccessful());
                        EReport.INSTANCE.reportEvent("remoteConfigResult", CTParamUtils.remoteConfigResult(task.isSuccessful()));
                        if (task.isSuccessful()) {
                            handleRemoteConfig();
                        }
                    });
            return null;
        });
    }


    /**
     * Fetches a fresh user signature from the server, stores it as "trtc_sign" and logs in to
     * V2TIM with it. A response arriving while the activity is finishing is ignored. On login
     * error 6206 or 70001 the fetch and login repeat at once; other login errors and network
     * failures are only logged.
     */
    private void getTIMSign(String uid) {
        NetWorkManager.INSTANCE.create(GlobalApiService.class)
                .getTRTCSign(uid)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponse>() {
                    @Override
                    protected void doOnNext(BaseResponse t) {
                        if (isFinishing()) {
                            return;
                        }
                        if (t.isSuccess()) {
                            SpUtils.put("trtc_sign", t.getData().toString());
                            V2TIMManager.getInstance().login(uid, t.getData().toString(), new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    // 登录成功
                                    LogUtils.d("TIM", "====success====");
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    // 登录失败
                                    if (code == 6206 || code == 70001) {
                                        getTIMSign(uid);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void doOnError(Throwable e, boolean complete) {
                        LogUtils.e("TIM", "get sign: " + e.toString());
                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }


    /**
     * 重要内容：检查APP更新
     */
    private void checkAppVersion() {
        // Compares the server's versionCode with the installed one; for example, server 120
        // against installed 118 counts as an update. A newer version sets update_available, shows
        // the Me tab's dot and opens the dialog: always when forced update is 1, otherwise only if
        // showDialog() allows it. Every other outcome clears update_available and the dot: no
        // newer version, a failed response, a network error, or a finishing activity.
        NetWorkManager.INSTANCE.create(UserConfigApiService.class)
                .checkAppVersion(PublicParamsHelper.getAppParams())
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponses<InfoAppVersion>>() {
                    @Override
                    protected void doOnNext(BaseResponses<InfoAppVersion> t) {
                        if (isFinishing() || isFinishing()) {
                            SpUtils.put("update_available", false);
                            //不论更新成功与否，都要把菜单的小红点隐藏
                            setTabMeRedDot(false);
                            return;
                        }
                        if (t.isSucceed()) {
                            InfoAppVersion infoAppVersion = t.getData();
                            if (infoAppVersion != null && infoAppVersion.getVersionCode() > VersionUtils.getVersionCode(MainActivity.this)) {
                                SpUtils.put("update_available", true);
                                //有新版本更新时，需要提醒用户
                                //显示菜单上的小红点
                                setTabMeRedDot(true);
                                //强制提醒 安装最新版本 forcedUpdate为true时
                                if (infoAppVersion.getForcedUpdate(MainActivity.this) == 1) {
                                    forcedUpdate(infoAppVersion, true);
                                } else {
                                    if (infoAppVersion.showDialog()) {
                                        forcedUpdate(infoAppVersion, false);
                                    }
                                }

                            } else {
                                SpUtils.put("update_available", false);
                                //应用无新版本时，隐藏菜单的小红点
                                setTabMeRedDot(false);
                            }
                        } else {
                            SpUtils.put("update_available", false);
                            setTabMeRedDot(false);
                        }
                    }

                    @Override
                    protected void doOnError(Throwable e, boolean complete) {
                        SpUtils.put("update_available", false);
                        //不论更新成功与否，都要把菜单的小红点隐藏
                        setTabMeRedDot(false);
                        LogUtils.e("http", "app检查更新失败: " + e.toString());
                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());
    }


    /**
     * 强制更新弹窗框
     */
    private void forcedUpdate(InfoAppVersion infoAppVersion, boolean canForce) {
        // The dialog is recreated if it is missing. Only when it is not already showing does this
        // record show_update_date as the current time and hand over the version. canForce is true
        // only for forced updates.
        if (checkVersionDialog == null) {
            checkVersionDialog = new CheckVersionDialog(this);
        }
        if (!checkVersionDialog.isShowing()) {
            SpUtils.put("show_update_date", System.currentTimeMillis());
            checkVersionDialog.updateVersionInfo(infoAppVersion , true , canForce);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) //非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A push notification that reaches the running activity goes through the same routing as the
     * launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "------onNewIntent-----");
        onPushRoute(intent);
    }

    /**
     * Handles extras in a fixed order: register-gift dialog, Firebase dynamic link,
     * notification-click report, then tab routing. The dynamic link resolves asynchronously, so
     * its page may open after the steps below have run. A type "2" intent returns early, before
     * linkType, tabIndex and chat handling.
     */
    private void onPushRoute(Intent intent) {
        if (intent == null) return;
        boolean registerGiftShow = intent.getBooleanExtra("register_gift_show", false);

        // The stored register_gift_show flag is cleared before the list dialog is added.
        // commitAllowingStateLoss lets the add go through even when called after the activity
        // saved its state, for example from onNewIntent.
        if (registerGiftShow) {
            SpUtils.put("register_gift_show", false);
            RegisterGiftListDialogFragment registerGiftListDialogFragment = new RegisterGiftListDialogFragment();
            getSupportFragmentManager().beginTransaction().add(registerGiftListDialogFragment,"tag").commitAllowingStateLoss();
        }

        // inviteUserId and inviterCtid are stored whenever present. Exactly one target then opens,
        // checked in the order sourceMediaId, familyId, gameId, liveUserId, userId. Example: a
        // link carrying both familyId and userId stores dynamic_familyId and opens only the family
        // page.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null) {
                        LogUtils.me("Main-Dynamic-Link====" + pendingDynamicLinkData.getLink().toString());
                        String gt_userId = pendingDynamicLinkData.getLink().getQueryParameter("userId"); //用户编号
                        String gt_sourceMediaId = pendingDynamicLinkData.getLink().getQueryParameter("sourceMediaId"); //视频id
                        String gt_platform = pendingDynamicLinkData.getLink().getQueryParameter("platform");  //渠道
                        String gt_inviteUserId = pendingDynamicLinkData.getLink().getQueryParameter("inviteUserId");  //邀请人的id
                        String inviterCtid = pendingDynamicLinkData.getLink().getQueryParameter("inviterCtid"); //ctid
                        String gt_familyId = pendingDynamicLinkData.getLink().getQueryParameter("familyId"); // 部落id
                        String gt_gameId = pendingDynamicLinkData.getLink().getQueryParameter("gameId"); // 游戏id(游戏分享类型的id)
                        String gt_liveUserId = pendingDynamicLinkData.getLink().getQueryParameter("liveUserId"); // 主播id

                        LogUtils.me("Main-Dynamic-Link-userId==" + gt_userId);
                        LogUtils.me("Main-Dynamic-Link-sourceMediaId==" + gt_sourceMediaId);
                        LogUtils.me("Main-Dynamic-Link-platform==" + gt_platform);
                        LogUtils.me("Main-Dynamic-Link-inviteUserId==" + gt_inviteUserId);

                        LogUtils.me("Main-Dynamic-Link-familyId==" + gt_familyId);
                        LogUtils.me("Main-Dynamic-Link-gameId==" + gt_gameId);

                        if (!TextUtils.isEmpty(gt_inviteUserId)) {
                            SpUtils.put("inviteUserId", gt_inviteUserId);
                            // The invite gift dialog appears only when the invite_gift flag is on
                            // and nobody is logged in. inviteUserId is stored regardless.
                            if (SpUtils.INSTANCE.getBoolean("invite_gift")) {
                                if (!UserModel.getInstance().isLogin()) {
                                    InviteGiftDialogFragment inviteGiftDialogFragment = new InviteGiftDialogFragment();
                                    inviteGiftDialogFragment.showDialog(this);
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(inviterCtid)) {
                            SpUtils.put("inviterCtid", inviterCtid);
                        }
                        if (!TextUtils.isEmpty(gt_sourceMediaId)) {
                            SpUtils.put("dynamic_sourceMediaId", gt_sourceMediaId);
                            Util.INSTANCE.startVideoPlayerPageToSingle(gt_sourceMediaId, UserPageType.Empty, null);
                        } else if (!TextUtils.isEmpty(gt_familyId)) {
                            SpUtils.put("dynamic_familyId", gt_familyId);
                            Bundle bundle = new Bundle();
                            bundle.putString("familyId", gt_familyId);
                            RouteUtils.goToActivity(MainActivity.this, FamilyDetailsActivity.class, bundle);
                        } else if (!TextUtils.isEmpty(gt_gameId)) {
                            Util.INSTANCE.goToWebActivity(MainActivity.this, "", H5Constants.getGameUrl(gt_gameId), false, true, true);
                        } else if (!TextUtils.isEmpty(gt_liveUserId)) {
                            if (homeFragment != null) {
                                homeFragment.setCurrentPosition(1);
                            }
                            Util.INSTANCE.startLivePage(MainActivity.this, gt_liveUserId, "notification");
                        } else if (!TextUtils.isEmpty(gt_userId)) {
                            SpUtils.put("dynamic_userId", gt_userId);

                            Util.INSTANCE.startAuthorPage(MainActivity.this, gt_userId);
                        }
                    }
                });

        // Notification clicks carrying non-empty msgId and businessType are logged as Z0107, with
        // both values in a JSON data field.
        if (intent.hasExtra("msgId") && !TextUtils.isEmpty(intent.getStringExtra("msgId")) && intent.hasExtra("businessType") && !TextUtils.isEmpty(intent.getStringExtra("businessType"))) {
            String msgId = intent.getStringExtra("msgId");
            String businessType = intent.getStringExtra("businessType");
            HashMap map = new HashMap<String, String>();
            map.put("msgId", msgId);
            map.put("businessType", businessType);
            PointEventHelper.INSTANCE.insertEvent("Z0107", null, true,
                    new Pair[]{new Pair<String, String>("data", GsonUtils.toJson(map))});
        }


        // type "2" selects tab 3 (inbox) and stops, so linkType, tabIndex and navigation_action
        // extras on the same intent are not handled.
        if (intent.hasExtra("type") && !TextUtils.isEmpty(intent.getStringExtra("type")) && intent.getStringExtra("type").equals("2")) {
            navigationController.setSelect(3);
            return;
        }

        if (intent.hasExtra("linkType") && intent.hasExtra("linkContent")) {
            // linkType must be an integer string (surrounding spaces are trimmed), or parseInt
            // throws. linkContent is JSON decoded into LinkContent before commonRouter picks the
            // destination.
            int linkType = Integer.parseInt(intent.getStringExtra("linkType").trim());
            String linkContent = intent.getStringExtra("linkContent");
            LinkContent linkContent1 = JsonUtils.decode(linkContent, LinkContent.class);
            Util.INSTANCE.commonRouter(MainActivity.this, linkType , linkContent1);
        }
        // Stays -1 without a tabIndex extra. tabChildIndex defaults to 0 and sets the home tab's
        // inner page. Example: tabIndex 3 with navigation_action "chat_conversation" selects the
        // inbox and opens its chat page.
        int selectPosition = -1;
        if (intent.hasExtra("tabIndex")) {
            selectPosition = intent.getIntExtra("tabIndex", 0);
            navigationController.setSelect(selectPosition);
            int childIndex = intent.getIntExtra("tabChildIndex", 0);
            if (homeFragment != null) {
                homeFragment.setViewPagerTab(childIndex);
            }
        }
        boolean action = "chat_conversation".equals(intent.getStringExtra("navigation_action"));
        if (action) {
            if (fragments != null && fragments.size() > selectPosition) {
                // The size check alone passes for -1, so an intent without tabIndex is rejected
                // here, before fragments.get.
                if (selectPosition == -1) {
                    return;
                }
                Fragment fragment = fragments.get(selectPosition);
                if (fragment instanceof TabMessagesFragment) {
                    TabMessagesFragment messageFragment = (TabMessagesFragment) fragment;
                    messageFragment.toChatPage();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {

        super.onStateNotSaved();
        super.onBackPressed();
    }


    /**
     * Back closes an open sliding menu, otherwise it finishes the activity. In both cases the key
     * event is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.showContent();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends the user to the launcher instead of finishing, and only when some activity resolves
     * the home intent. FLAG_ACTIVITY_NO_HISTORY keeps that launch out of the history stack.
     */
    public void exit() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        PackageManager pm = getPackageManager();
        if (null != pm) {
            List<ResolveInfo> homes = pm.queryIntentActivities(home, 0);
            if (homes.size() > 0) {
                startActivity(home);
            }
        }
    }


    /**
     * Request code REQ_CODE_VERSION_UPDATE only logs the outcome. For request code 0 on API 23 and
     * above, isAuthSucceed records whether overlay drawing is now permitted; on older APIs it
     * stays unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode == RESULT_OK) { //RESULT_OK：是成功安装
                LogUtils.me("应用内更新成功");

            } else if (resultCode == RESULT_CANCELED) {  //RESULT_CANCELED：用户取消安装
                LogUtils.me("应用内更新, 用户取消");
            } else { //RESULT_IN_APP_UPDATE_FAILED：安装失败
                LogUtils.me("应用内更新，遇到错误");
            }
        }
        if (requestCode == 0 && Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                isAuthSucceed = false;
            } else {
                isAuthSucceed = true;
            }
        }
    }

    /**
     * Overlay permission as last seen in onActivityResult; false until that first runs.
     */
    private boolean isAuthSucceed = false;

    /**
     * Runs on every resume. It continues or restarts the delayed install poll while a timeout is
     * pending, or stops it. For logged-in users it restarts the unread loop and shows the invite
     * float. It retries a pending mini window, since overlay permission may have been granted
     * while away, and copies the watermark file.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("app_open", "openTime5:" + System.currentTimeMillis());
        // disposable is non-null only after reportDelayLinkData has run once, so this block never
        // starts the first poll; the 5-second timer in onCreate does.
        if (disposable != null) {
            if (getAppLinkDataTimeout) {
                reportDelayLinkData();
            } else {
                disposable.dispose();
            }

        }
        if (UserModel.getInstance().isLogin()) {
            startLoopUnreadMessageCount();
            showInviteWindow();
        }
        if (isCallInCreate && mLiveUserInfo != null) {
            openMinWindow(mLiveUserInfo);
        }

        com.quarenia.common.utils.FileUtils.copyWatermarkToLocal(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The unread loop stops while the activity is not visible, and onResume restarts it for
     * logged-in users.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(loopGetUnreadMessageCountTask);
    }

    /**
     * All Handler posts are removed before the reference is nulled. The listeners added by initIM
     * and initTIM are removed from both SDKs, whichever one was actually started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        V2TIMManager.getInstance().removeIMSDKListener(mTIMSDKListener);
        V2TIMManager.getInstance().removeSimpleMsgListener(v2TIMSimpleMsgListener);
    }

    /**
     * Logs the tab, then gates tabs 2 to 4 behind login. For a logged-out user, SingleCall queues
     * selecting the tab for after a successful login and the bar snaps back to old at once.
     * Example: a logged-out user taps Me (4), stays on the previous tab, and lands on Me after
     * logging in. Tabs 0 and 1 are open to everyone.
     */
    @Override
    public void onSelected(int index, int old) {
        setEvent(index);
        if (index > 1 && !UserModel.getInstance().isLogin()) {
            SingleCall.getInstance()
                    .addAction(() -> navigationController.setSelect(index))
                    .addValid(new TripartiteLoginValid(this))
                    .doCall();

            navigationController.setSelect(old);
            return;
        }
        LogUtils.d(TAG, " index------->" + index + "    old---->" + old);
        if (index != old) {
            mCurrentPage = index;
            dealWithViewPage(index);
            // This runs after dealWithViewPage, so on tab 0 it overrides the true set there: the
            // gesture stays on only when the home tab's inner position is 2. If homeFragment is
            // null, dealWithViewPage's true stands.
            if (index == 0) {
                if (homeFragment != null) {
                    if (homeFragment.getCurrentPosition() == 2) {
                        //允许滑动菜单手势
                        SlidingFragmentActivity.canScroll = true;
                    } else {
                        SlidingFragmentActivity.canScroll = false;
                    }
                }
            } else {
                SlidingFragmentActivity.canScroll = false;
            }
        }
    }


    /**
     * Notifies the newly selected page: home resumes its playback, inbox and Me get onPageEnd, and
     * tabs 1 and 2 need nothing. index must lie within fragments, 0 to 4.
     */
    public void dealWithViewPage(int index) {
        Fragment fragment = fragments.get(index);
        switch (index) {
            case 0:
                //允许滑动菜单
                SlidingFragmentActivity.canScroll = true;
                if (fragment instanceof TabHomeFragment) {
                    TabHomeFragment frag = (TabHomeFragment) fragment;
                    frag.resume();
                }
                break;
            case 3:
                if (fragment instanceof TabMessagesFragment) {
                    TabMessagesFragment frag = (TabMessagesFragment) fragment;
                    frag.onPageEnd();
                }
                break;
            case 1:
                break;
            case 4:
                if (fragment instanceof TabMeFragment) {
                    TabMeFragment f = (TabMeFragment) fragment;
                    f.onPageEnd();
                }
                break;
        }
    }

    public NavigationController getNavigationController() {
        return navigationController;
    }


    // 处理通用的页面跳转事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(final BaseActionEvent event) {
        // Each action string maps to one navigation. The data is cast to whatever type the case
        // expects (UserVideoInfo, Bundle, String, LiveUserInfo, Go2PageBean), so a poster must
        // send that type. Unmatched actions do nothing here, including close_slide, which
        // onBackSlidingMenu also receives.
        String action = event.getAction();

        switch (action) {
            case "insertVideo":
                //插入视频并切换到首页
                if (homeFragment != null) {
                    // mCurrentPage is set directly, and tab 0 with inner position 2 is selected
                    // before inserting, so the inserted video lands in the feed that is on screen.
                    mCurrentPage = 0;
                    navigationController.setSelect(0);
                    homeFragment.setCurrentPosition(2);
                    homeFragment.insertVideoPlayEvent((UserVideoInfo) event.getData());
                }
                break;
            case "event_chat":
                // With trtc_allowed 0 the Bundle goes to ChatActivity unchanged. Otherwise
                // conversationId and nick_name are remapped to chatId, chatName and chatType 1 for
                // the TUI one-to-one chat page.
                if (ConfigurationModel.getInstance().getTrtcAllowed() == 0) {
                    ChatActivity.Companion.launch(this, (Bundle) event.getData());
                } else {
                    Bundle bundle = (Bundle) event.getData();
                    String userId = bundle.getString("conversationId");
                    String nickName = bundle.getString("nick_name");
                    Bundle chatBundle = new Bundle();
                    chatBundle.putString("chatId", userId);
                    chatBundle.putString("chatName", nickName);
                    chatBundle.putInt("chatType", 1);
                    TUICore.startActivity(this, "TUIC2CChatActivity", chatBundle);
                }
                break;

            case "event_my_wallet":
                RouteUtils.goToActivity(MainActivity.this, WalletActivity.class);
                break;

            case "intent_page":
                // Game web pages use the base URL stored as sp_teen_patti_game_url. A String
                // payload opens base+"rules" for "rules" and base+"record" for anything else. A
                // Go2PageBean appends its params and shows a title only when title is non-empty;
                // for example, action "bet" with params "?id=5" opens base+"bet?id=5".
                if (event.getData() instanceof String){
                    String action_ = event.getData().toString();
                    if (!TextUtils.isEmpty(action_)) {
                        String game_url = (String)SpUtils.get("sp_teen_patti_game_url","");
                        if (TextUtils.equals( action_, "rules")){
                            Util.INSTANCE.goToWebActivity(this, "rules", game_url + "rules", true, true, true);
                        }else {
                            Util.INSTANCE.goToWebActivity(this, "record", game_url + "record", true, true, true);
                        }
                    }
                }else {
                    GameDialogFragment.Go2PageBean go2PageBean = (GameDialogFragment.Go2PageBean)event.getData();
                    String action_ = go2PageBean.getAction();
                    String title = go2PageBean.getTitle();
                    String params = go2PageBean.getParams();
                    if (!TextUtils.isEmpty(go2PageBean.getAction())) {
                        String game_url = (String)SpUtils.get("sp_teen_patti_game_url","");
                        if (TextUtils.equals( action_, "rules")){
                            Util.INSTANCE.goToWebActivity(this, title, game_url + "rules"+ params, !title.isEmpty(), true, true);
                        }else if (TextUtils.equals( action_, "record")){
                            Util.INSTANCE.goToWebActivity(this, title, game_url + "record"+ params, !title.isEmpty(), true, true);
                        }else {
                            Util.INSTANCE.goToWebActivity(this, title, game_url + action_ + params, !title.isEmpty(), true, true);
                        }
                    }
                }

                break;
            case "to_chat_manager":
                Bundle bundle1 = (Bundle) event.getData();
                Intent intent1 = new Intent(MainActivity.this, ChatManagerActivity.class);
                intent1.putExtra("conversationId", bundle1.getString("userId", ""));
                intent1.putExtra("avatar", bundle1.getString("avatar", ""));
                intent1.putExtra("nickName", bundle1.getString("nickName", ""));
                startActivity(intent1);
                break;
            case "event_fans_list":
                // The fans list title depends on whether the id in the payload belongs to the
                // current user.
                FriendTitleType friendTitleType = UserModel.getInstance().isMy((String) event.getData()) ? FriendTitleType.MyFans : FriendTitleType.TaFans;
                String title = friendTitleType.getTitleType();
                Bundle fansBundle = new Bundle();
                fansBundle.putString("id", (String) event.getData());
                Util.INSTANCE.startFragment(this, FriendAndFansFragment.class, true, true, title, false, fansBundle);
                break;
            case "event_author":
                Util.INSTANCE.startAuthorPage(MainActivity.this, (String) event.getData());
                break;
            case "event_live_room":
                if (homeFragment != null) {
                    homeFragment.setCurrentPosition(1);
                    navigationController.setSelect(0);
                }
                break;
            // The info is kept so onResume can retry. openMinWindow clears it once the window is
            // shown.
            case "event_to_mini_window":
                isCallInCreate = true;
                mLiveUserInfo = (LiveUserInfo) event.getData();
                openMinWindow(mLiveUserInfo);
                break;

            case "event_to_live":
                // Opens an audience live room. The payload's toString is the room owner id, and
                // trtc_allowed chooses between the two activity classes.
                Intent intent = new Intent();
                if (ConfigurationModel.getInstance().getTrtcAllowed() == 0) {
                    intent.setClass(this, AudienceLiveActivity.class);
                } else {
                    intent.setClass(this, AudienceLiveTRTCActivity.class);
                }
                intent.putExtra("room_owner_id", event.getData().toString());
                startActivity(intent);
                break;
            case "event_close_mini_window":
                // Clears the pending flag first, then refuses the call on the server; the float is
                // hung up only after a successful response.
                isCallInCreate = false;
                closeMinWindow((LiveUserInfo) event.getData());
                break;

            case "event_to_report":
                // Both report flows run only after the login check passes. Type 1 reports an
                // author. Type 2, below, reports a comment, with the author id taken from the
                // event's args.
                SingleCall.getInstance().addAction(() -> {
                    Bundle reportBundle = new Bundle();
                    reportBundle.putInt("report_type", 1);
                    reportBundle.putString("authorId", event.getData().toString());
                    Util.INSTANCE.startFragment(this, MineReportListFragment.class, true, true, getString(R.string.title_report), false, reportBundle);
                }).addValid(new TripartiteLoginValid(this)).doCall();
                break;
            case "event_feedback":
                RouteUtils.goToActivity(MainActivity.this, MineFeedBackActivity.class);
                break;


            case "event_comment_report":
                SingleCall.getInstance().addAction(() -> {
                    Bundle reportBundle = new Bundle();
                    reportBundle.putInt("report_type", 2);
                    reportBundle.putString("commentId", event.getData().toString());
                    reportBundle.putString("authorId", event.getArgs().toString());
                    Util.INSTANCE.startFragment(this, MineReportListFragment.class, true, true, getString(R.string.title_report), false, reportBundle);
                }).addValid(new TripartiteLoginValid(this)).doCall();
                break;

            case "event_my_backpack":
                RouteUtils.goToActivity(MainActivity.this, MyBackpackActivity.class);
                break;

            case "event_web_page":
                Util.INSTANCE.goToWebActivity(MainActivity.this, "Pay", (String) event.getData(), true, true, true);
                break;
            case "event_bind_phone":
                Util.INSTANCE.startFragment(this, SmsCodeInvalidateFragment.class, true);
                break;
            case "event_to_invite_list":
                RouteUtils.goToActivity(this, InviteListActivity.class);
                break;
            case "event_my_level":
                RouteUtils.goToActivity(MainActivity.this, MyLevelActivity.class);
                break;
            case "event_to_star_mission":
                RouteUtils.goToActivity(MainActivity.this, NewMissionActivity.class);
                break;
            case "event_login":
                RouteUtils.goToActivity(this, LoginActivity.class);
                break;
            case "event_rank":
                Util.INSTANCE.startGiftRankPage(this, (String) event.getData(), (String) event.getArgs());
                break;
            case "event_top_up_agent":
                Util.INSTANCE.goToWebActivity(MainActivity.this, "Official Top-up Agen", H5Constants.H5_PRODUCT.TOP_UP_AGENT_URL, true,
                        true, true);
                break;

        }
    }


    /**
     * Without overlay permission, this requests it and shows nothing, keeping the pending info for
     * onResume. Once the window is shown, the pending info is cleared.
     */
    public void openMinWindow(LiveUserInfo liveUserInfo) {

        if (!Settings.canDrawOverlays(this)) {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
        } else {
            FloatCallWindowService.Companion.showFloatView(this, liveUserInfo);
            mLiveUserInfo = null;
        }
    }

    /**
     * Target of a pending mini window. It is set by event_to_mini_window and cleared by
     * openMinWindow once the float is shown.
     */
    private LiveUserInfo mLiveUserInfo;

    public void closeMinWindow(LiveUserInfo data) {
        // Sends refusedVideoCall with the user id and 1. Errors are ignored, so the float is hung
        // up only on a successful response.
        NetWorkManager.INSTANCE.create(GlobalApiService.class)
                .refusedVideoCall(data.getUserId(), 1)
                .compose(new WeakObservableTransformer<>())
                .subscribeWith(new BaseObserver<BaseResponse>() {
                    @Override
                    protected void doOnNext(BaseResponse response) {
                        if (response.isSuccess()) {
                            FloatCallWindowService.Companion.hangup(MainActivity.this, data, 0);
                        }
                    }

                    @Override
                    protected void doOnError(Throwable e, boolean complete) {

                    }
                })
                .disposable(PublicParamsHelper.getWeakDisposable());

    }


    /**
     * The tab 3 badge equals the stored server count (message_un_read JSON) plus EMClient's local
     * unread count. A stored "99+" is shown as is and skips the sum. Example: stored "7" with 3
     * local unread shows 10. If EMClient throws, only the stored count is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadMessage(BeanMessageUnRead event) {
        if (event != null && bottomViews.get(3) != null) {
            int totalCount = 0;
            int messageCount = 0;
            String unreadMessage = (String) SpUtils.get("message_un_read", "");
            if (!TextUtils.isEmpty(unreadMessage)) {
                BeanMessageUnRead response = JsonUtils.decode(unreadMessage, BeanMessageUnRead.class);
                String s = response.getCountTotal();
                if (s.equals("99+")) {
                    //消息大于100，直接显示99+
                    bottomViews.get(3).setMessageNumber(s);
                    return;
                }
                totalCount = Integer.parseInt(s);
            }
            try {
                messageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
            } catch (Exception e) {
            }
            totalCount += messageCount;
            bottomViews.get(3).setMessageNumber(totalCount);
        }
    }

    /**
     * Same badge computation as onUnreadMessage, triggered by a received chat message; the only
     * difference is that an EMClient failure is printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverChatMessageEvent(OnReceiveMessageEvent event) {
        if (event != null && bottomViews.get(3) != null) {
            BeanMessageUnRead response;
            int totalCount = 0;
            int messageCount = 0;
            String unreadMessage = (String) SpUtils.get("message_un_read", "");
            if (!TextUtils.isEmpty(unreadMessage)) {
                response = JsonUtils.decode(unreadMessage, BeanMessageUnRead.class);
                String s = response.getCountTotal();
                if (s.equals("99+")) {
                    //消息大于100，直接显示99+
                    bottomViews.get(3).setMessageNumber(s);
                    return;
                }
                totalCount = Integer.parseInt(s);
            }
            try {
                messageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            totalCount += messageCount;
            bottomViews.get(3).setMessageNumber(totalCount);
        }
    }


    /**
     * Opens the right-hand author pane unless it is already open. Opening triggers the author load
     * set up in initSlidingMenu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void slideToAuthorCenter(SlideToAuthorCenterEvent event) {
        if (slidingMenu != null && !slidingMenu.isMenuShowing()) {
            slidingMenu.showMenu();
        }
    }


    /**
     * Receives every BaseActionEvent alongside onBaseEvent, but acts only on close_slide, which
     * closes the menu if it is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackSlidingMenu(BaseActionEvent event) {
        String key = event.getAction();
        if (key.equals("close_slide")) {
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.showContent();
            }
        }

    }

    /**
     * Background-music control through MediaPlayerModel. Start requires a non-empty music path,
     * and unknown actions do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayerStatusEvent(EventMediaPlayerStatus event) {
        String action = event.getAction();
        switch (action) {
            case "media_player_start":
                if (!TextUtils.isEmpty(event.getMusicPath())) {
                    MediaPlayerModel.getInstance().startMediaPlayer(event.getMusicPath());
                }
                break;
            case "media_player_stop":
                MediaPlayerModel.getInstance().stopMediaPlayer();
                break;
            case "media_player_pause":
                MediaPlayerModel.getInstance().pauseMediaPlayer();
                break;
            case "media_player_resume":
                MediaPlayerModel.getInstance().resumeMediaPlayer();
                break;
            case "media_player_CLEAR":
                MediaPlayerModel.getInstance().releaseMediaPlayer();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignOutEvent(SignOutEvent event) {
        // After a successful sign-out, stops the unread loop, returns to tab 0, updates the push
        // token and logs in again to the chat SDK picked by trtc_allowed; initIM and initTIM use
        // the device ctid whenever no user is logged in.
        LogUtils.e("9527", "main收到登出event=  " + event.isSuccessFul());
        if (event.isSuccessFul()) {
            mHandler.removeCallbacks(loopGetUnreadMessageCountTask);
            navigationController.setSelect(0);
            MessageModel.INSTANCE.updatePushToken();
            if (ConfigurationModel.instance.getTrtcAllowed() == 0) {
                initIM();
            } else {
                initTIM();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(SignInEvent event) {
        // After a successful sign-in, reloads the user info, starts the unread loop and resets the
        // first-open time. The chat login is not redone here.
        LogUtils.e("9527", "main收到登陆event=  " + event.isSuccessFul());
        if (event.isSuccessFul()) {
            UserCenterModel.getUserInfoData(null);
            startLoopUnreadMessageCount();
            OnLineTimeUtil.INSTANCE.setFirstOpenAppTime();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameEvent(GameEvent event) {
        // This dialog and those of the next handlers are added to whatever activity is on top,
        // taken from VideoShotsApp, so they appear over other screens too. Nothing shows when
        // there is no top activity.
        FragmentActivity topActivity = VideoShotsApp.getInstance().getTopActivity();
        if (topActivity != null) {
            topActivity.getSupportFragmentManager().beginTransaction().add(GameNotificationDialogFragment.Companion.instance(event),"tag").commitAllowingStateLoss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstChargeEvent event) {
        FragmentActivity topActivity = VideoShotsApp.getInstance().getTopActivity();
        if (topActivity != null) {
            // The first-charge centre dialog receives the promotion activity id and the reward
            // type from the event.
            topActivity.getSupportFragmentManager().beginTransaction().add(new FirstChargeCenterDialogFragment(event.getPromotionActivityId(), event.getRewardType()),"tag").commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstChargeBottomEvent event) {
        FragmentActivity topActivity = VideoShotsApp.getInstance().getTopActivity();
        if (topActivity != null) {
            topActivity.getSupportFragmentManager().beginTransaction().add(new FirstChargeBottomDialogFragment(),"tag").commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Go2LiveEvent event) {
        // Opens the live page with source "avatar_in_leaderboard".
        Util.INSTANCE.startLivePage(MainActivity.this, event.getLiveUserId(), "avatar_in_leaderboard");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Go2UserHomePageEvent event) {
        Util.INSTANCE.startAuthorPage(MainActivity.this, event.getUserId());
    }

    //关注作者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Go2FollowEvent event) {
        // Logged-out users are sent to login instead. Type 1 follows the author and any other type
        // unfollows.
        if (!UserModel.getInstance().isLogin()) {
            RouteUtils.goToActivity(this, LoginActivity.class);
            return;
        }
        if (event.getType() == 1) {
            Util.INSTANCE.requestFollowAuthor(event.getUserId(), FriendTitleType.Empty, null, null);
        } else {
            Util.INSTANCE.cancelFollowAuthor(event.getUserId(), FriendTitleType.Empty, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonRouterEvent event) {
        Util.INSTANCE.commonRouter(MainActivity.this, event.getLinkType(), event.getLinkContent());
    }

    //FirstViewVideoEvent

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FirstViewVideoEvent event) {
        // Only logged-out users qualify. The register gift dialog appears exactly when the view
        // count equals the configured threshold, and a threshold of 0 or less disables it.
        // Example: with a threshold of 3, only the third view shows it.
        if (!UserModel.getInstance().isLogin()) {  // 未登录状态
            int registerGiftShowCount = BaseConfig.Companion.getInstance().getRegisterGiftShowCount();
            if (event.getViewCount() == registerGiftShowCount && registerGiftShowCount > 0) {
                FragmentActivity topActivity = VideoShotsApp.getInstance().getTopActivity();
                if (topActivity != null) {
                    topActivity.getSupportFragmentManager().beginTransaction().add(new RegisterGiftShowDialogFragment(),"tag").commitAllowingStateLoss();
                }
            }
        }
    }

    //AccountBlockedEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountBlockedEvent event) {

        // Signs out first, then shows the block message on the top activity. Both dialog callbacks
        // reopen MainActivity.
        LoginHelper.INSTANCE.signOut(this);

        FragmentActivity topActivity = VideoShotsApp.getInstance().getTopActivity();
        if (topActivity != null) {
            topActivity.getSupportFragmentManager().beginTransaction().add(CommonDialogFragment.Companion.instance(
                    "Warning",
                    event.getMsg(),
                    "",
                    "Confirm",
                    true,
                    () -> {
                        RouteUtils.goToActivity(this , MainActivity.class);
                        return null;
                    },
                    () -> {
                        RouteUtils.goToActivity(this , MainActivity.class);
                        return null;
                    },
                    0
            ),"tag").commitAllowingStateLoss();
        }
    }

    //弹起邀约弹窗
    private void showInviteWindow() {
        // Shows the floating invite list only when the service is not started, a stored
        // skill_status JSON has both status and skillStatus equal to 1, and overlay permission is
        // already granted. Unlike openListMinWindow, it never asks for the permission.
        if (!FloatInviteListWindowService.Companion.isStarted()) {
            //需要在显示列表前判断下邀约开关
            String skillStatus = (String) SpUtils.get("skill_status", "");
            if (!skillStatus.isEmpty()) {
                UserLiveSkill userLiveSkill = GsonUtils.fromJson(skillStatus, UserLiveSkill.class);
                if (userLiveSkill.getStatus() == 1){
                    if (userLiveSkill.getSkillStatus() == 1){
                        if (Settings.canDrawOverlays( this )){
                            FloatInviteListWindowService.Companion.showFloatView(this);
                        }
                    }
                }
            }
        }
    }

    private void openListMinWindow() {
        // Asks for overlay permission through FloatWindowManager when it is missing; otherwise
        // shows the invite float directly.
        if (!Settings.canDrawOverlays(this)) {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
        } else {
            FloatInviteListWindowService.Companion.showFloatView(this);
        }
    }

    /**
     * The annotation's request code 9958 makes EasyPermissions call this method again once that
     * request is granted. With every permission held, startLive runs through
     * Util.loginInterceptor; otherwise the inherited requestPermissions asks for the set from
     * setPerms.
     */
    @AfterPermissionGranted(9958)
    private void permissionX() {
        String[] perms = getPerms();
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            Util.INSTANCE.loginInterceptor(this, () -> {
                startLive();
                return null;
            });
        } else {
            // Do not have permissions, request them now
            requestPermissions();
        }
    }

    private void startLive() {
        // checkUser's flag picks the flow. true shows StartDialogFragment, which is created the
        // first time permissions is non-null and reused afterwards. false opens the video selector
        // page. If the flag is true but the dialog was never created, nothing appears.
        LiveModel.INSTANCE.checkUser( ( b, permissions ) -> {
            if ( b ) {
                if ( permissions != null && mStartDialogFragment == null ) {
                    mStartDialogFragment = StartDialogFragment.Companion.instance();
                }
                if ( mStartDialogFragment != null ) {
                    mStartDialogFragment.show( getSupportFragmentManager() , "" );
                }
            } else {
                Util.INSTANCE.startVideoSelectorPage(this);
            }
            return null;
        } );
    }

    /**
     * Permission set for shooting (camera, audio, storage, phone state); permissionX requires all
     * of them before starting.
     */
    @Override
    public String[] setPerms() {
        String[] perms;
        perms = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };

        return perms;
    }

    @Override
    public void onPermissionsDenied() {
        ToastUtils.showSmallToast(getString(R.string.permission_tip_product));
    }

    /**
     * Request 9932 with storage write granted resumes the update download in checkVersionDialog.
     * Any grant that includes storage write reinitialises the CT platform. If the ctid then
     * changed, with both old and new non-empty, the change is reported as a "common" event and as
     * point 3002.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 9932 && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (checkVersionDialog != null) {
                checkVersionDialog.down();
            }
        }
        if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String oldCtid = ConfigurationModel.getInstance().getCtid();
            VideoShotsApp.getInstance().initCTPlatform();
            String newCtid = ConfigurationModel.getInstance().getCtid();
            LogUtil.e("oldCtid:" + oldCtid);
            LogUtil.e("newCtid:" + newCtid);
            if (!TextUtils.isEmpty(oldCtid) && !TextUtils.isEmpty(newCtid)) {
                if (!oldCtid.equals(newCtid)) {
                    EReport.INSTANCE.reportEvent("common",
                            CTParamUtils.changeCtid(oldCtid, newCtid));
                    PointEventHelper.INSTANCE.insertEvent("3002", null, true,
                            new Pair[]{new Pair<String, String>("oldCtid", oldCtid),
                                    new Pair<String, String>("newCtid", newCtid)});
                }
            }
        }
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public boolean getGo2Setting() {
        return true;
    }

    /**
     * 自定义弹窗对话框
     */
    @Override
    public void startSetting() {
        // Asks before leaving the app. Only the dialog's second callback calls the base
        // startSetting; the other callback does nothing.
        CommonDialogFragment fragment = CommonDialogFragment.Companion.instance(
                "Enable permission",
                "Please enable the storage and camera and audio permission in the phone settings",
                "Cancel",
                "Enable it",
                false,
                () -> null,
                () -> {
                    super.startSetting();
                    return null;
                },
                0);
        fragment.show(getSupportFragmentManager(), "");
    }


    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 显示菜单上的小红点（仅登录状态）
     */
    public void setTabMeRedDot(boolean isShow) {
        // Logged-out users never get the Me-tab dot, and a hide request is also skipped while
        // logged out.
        if (UserModel.getInstance().isLogin()) {
            bottomViews.get(4).setReddot(isShow);
        }
    } 

    private void getCacheMedia() {
        // Fetches one video to show first on the next launch. From a code-200 response, the first
        // item is saved as "cache_video" JSON and its URL is queued for preloading; initView
        // inserts it next time.
        NetWorkManager.INSTANCE.create( UserVideoApiService.class )
                .getCacheMedia()
                .compose( new WeakObservableTransformer<>() )
                .subscribeWith( new BaseObserver<BeanSVListData_v2>() {
                    @Override
                    protected void doOnNext(BeanSVListData_v2 t) {
                        if (t.getCode() == 200) {
                            if ( t.getList() != null && t.getList().getData() != null && t.getList().getData().size() > 0 ) {
                                UserVideoInfo userVideoInfo = t.getList().getData().get(0);
                                SpUtils.put( "cache_video",  new Gson().toJson( userVideoInfo ));
                                PreloadManager preloadManager = PreloadManager.getInstance( MainActivity.this );
                                preloadManager.addPreloadTask( userVideoInfo.getUrl() , -1 , true );
                            }
                        }
                    }

                    @Override
                    protected void doOnError(Throwable e, boolean complete) {
                        LogUtils.me("缓存视频---end: " + e.getMessage());
                    }
                } )
                .disposable( PublicParamsHelper.getWeakDisposable() );
    }

    //清除临时视频文件
    public void deleteCache() {
        // Each temp folder is emptied and then rescanned so the media store sees the removal;
        // PlayVideoUtil's state is cleared afterwards.
        com.blankj.utilcode.util.FileUtils.deleteFilesInDir(StaticFinalValues.getTempVideoEditPath( this ));
        com.blankj.utilcode.util.FileUtils.notifySystemToScan(StaticFinalValues.getTempVideoEditPath( this ));
        com.blankj.utilcode.util.FileUtils.deleteFilesInDir(StaticFinalValues.getTempVideoPath( this ));
        com.blankj.utilcode.util.FileUtils.notifySystemToScan(StaticFinalValues.getTempVideoPath( this ));
        com.blankj.utilcode.util.FileUtils.deleteFilesInDir(StaticFinalValues.getTempVideoRecordPath( this ));
        com.blankj.utilcode.util.FileUtils.notifySystemToScan(StaticFinalValues.getTempVideoRecordPath( this ));
        PlayVideoUtil.INSTANCE.clear();
    }

    /**
     * Triggered by chat command action 4. Without a network, only point A1101 is logged. Otherwise
     * the log folder is zipped next to itself (folder path plus ".zip"); for example, a logs
     * folder yields logs.zip beside it.
     */
    private void uploadLogTask(){
        if (!NetworkUtils.isNetworkAvailable(this)){
            PointEventHelper.INSTANCE.insertEvent("A1101",null, false, null);
            return;
        }
        File logFile = LogFileUtil.INSTANCE.appLogFolder(this);
        if (logFile != null) {
            String zipFilePath = logFile.getPath()+".zip";
            ZipManager.zip(logFile.getPath(), zipFilePath , new IZipCallback() {
                @Override
                public void onStart() {
                }
                @Override
                public void onFinish(boolean success) {
                    LogUtils.e("环信", "zip=====" + success);
                    if (success) {
                        // The upload starts only after a successful zip and runs on a worker
                        // thread, off the zip callback's thread.
                        ThreadHelper.getInstance().execute(() -> uploadAgoraLog());
                    }
                }

                @Override
                public void onProgress(int percentDone) {

                }

                private void uploadAgoraLog() {
                    // Uploads under the "log" category. On success the local zip is deleted; on
                    // failure the zip is kept and upload_agora_log_fail is reported with the error
                    // code and message.
                    OssServiceManager.getInstance().asyncUploadLocalFile("log", zipFilePath , new OSSUploadCallback() {
                        @Override
                        public void onSuccess(ResumableUploadRequest request, String path) {
                            LogUtils.e("oss" , "oss上传Agora--> " + "成功 localPath=" + request.getUploadFilePath() + "  ossPath" + path);
                            com.quarenia.common.utils.FileUtils.deleteFile(zipFilePath);
                        }

                        @Override
                        public void onFailed(String errorCode, String message) {
                            EReport.INSTANCE.reportEvent("upload_agora_log_fail", CTParamUtils.videoUploadOssFail(errorCode, message));
                        }

                        @Override
                        public void onProgress(int currentSize, long totalSize) {
                        }
                    });
                }
            });

        }
    }


}
