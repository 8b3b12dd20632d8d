/*
 * Upgrade prompt that shows the change notes of an InfoAppVersion and updates the app when tapped.
 * The server's channel value picks one of three routes: an in-app APK download handed to
 * CustomUpgradingDialog after storage permission, an external web page, or a Play in-app update.
 * Callers use updateVersionInfo, which shows the dialog and fills it; forced mode makes it
 * non-cancelable and hides the close button. The close and "don't remind" buttons store a day of
 * year or a version code through SpUtils. The Play route keeps one AppUpdateManager and one
 * install listener in fields and replaces them on every attempt.
 */
package com.branotia.shots.video.module.upgrade;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.util.Util;
import com.facebook.FacebookSdk;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.quarenia.common.base.BasePermissionsActivity;
import com.quarenia.common.room.PointEventHelper;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.StatisticHelper;
import com.quarenia.common.utils.ToastUtils;

import java.util.Calendar;

import kotlin.Pair;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CheckVersionDialog extends AlertDialog implements View.OnClickListener {

    private final String TAG = CheckVersionDialog.class.getSimpleName();
    private TextView versionInfo, upgradeBtn, notRemark, updateMineBtn;
    private ImageView closeBtn;
    private LinearLayout checkUpdateLayout;
    private Context mContext;
    private InfoAppVersion appVersion;
    private CustomUpgradingDialog upgradingDialog;
    private long startTime;
    /**
     * When true, the dialog stays open after web and Play upgrades, and the Play flow asks for an
     * immediate rather than a flexible update.
     */
    private boolean forced = false;

    // play 更新
    private AppUpdateManager appUpdateManager;
    /**
     * Listener currently or last registered with appUpdateManager; it is kept so a later attempt
     * or a final state can unregister it.
     */
    private InstallStateUpdatedListener listener;

    public CheckVersionDialog(Context context) {
        super(context, R.style.UpgradeDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        //设置居中显示
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_find_version);
        initView();
    }

    private void initView() {
        versionInfo = findViewById(R.id.upgrade_text);
        versionInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        upgradeBtn = findViewById(R.id.upgrade_btn);
        closeBtn = findViewById(R.id.close_upgrade);
        notRemark = findViewById(R.id.check_version_not_remark);
        updateMineBtn = findViewById(R.id.update_mine_btn);
        checkUpdateLayout = findViewById(R.id.check_update_layout);

        // Built once per dialog and reused by down(), which is the only place it is shown.
        upgradingDialog = new CustomUpgradingDialog(getContext());
        upgradingDialog.setCanceledOnTouchOutside(false);

        upgradeBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        notRemark.setOnClickListener(this);
        updateMineBtn.setOnClickListener(this);

    }

    /**
     * Calls show() before touching views, because they are found in onCreate, which runs on the
     * first show; filling them earlier would find them null. Literal backslash-n sequences in the
     * change notes become real line breaks. A null version does nothing. isSetting swaps the
     * check-update row for the update_mine button.
     */
    public void updateVersionInfo(InfoAppVersion appVersion, boolean isSetting, boolean forced) {
        if (appVersion == null) return;
        this.appVersion = appVersion;
        this.forced = forced;
        show();
        versionInfo.setText(appVersion.getChangeDesc().replace("\\n", "\n"));
        if (forced) {
            setCancelable(false);
            closeBtn.setVisibility(View.GONE);
        } else {
            closeBtn.setVisibility(View.VISIBLE);
        }
        checkUpdateLayout.setVisibility(isSetting ? View.GONE : View.VISIBLE);
        updateMineBtn.setVisibility(isSetting ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upgrade_btn:
            case R.id.update_mine_btn:
                // Without version data the click is only logged; returning here keeps it from
                // being logged a second time at the end.
                if (this.appVersion ==null){
                    StatisticHelper.viewOnClick(v);
                    return;
                }
                final String download = this.appVersion.getDownloadUrl();
                // A channel other than 0, 1 or 2, or an empty URL on channel 0 or 1, leaves the
                // dialog as it is.
                switch (this.appVersion.getUpgradeChannel()) {
                    case 0: // 应用内下载
                        if (!TextUtils.isEmpty(download)) {
                            down();
                        }
                        break;
                    case 1: // 网页下载
                        if (!TextUtils.isEmpty(download)) {
                            Util.INSTANCE.openWebKit(mContext,download);
                            if (!forced){
                                dismiss();
                            }
                        }
                        break;
                    case 2: // Google Play 更新
                        // The dismiss right after this runs before the asynchronous update check
                        // finishes; the Play callbacks keep working through the fields, not the
                        // window.
                        googleUpdateVersion();
                        if (!forced){
                            dismiss();
                        }
                        break;
                }
                break;
            case R.id.check_version_not_remark:
                // 不再提醒
                if (this.appVersion != null) {
                    // Stores the offered version code under notRemarkVersion; the dialog then
                    // closes even in forced mode.
                    SpUtils.put("notRemarkVersion", this.appVersion.getVersionCode());
                } else {
                    LogUtils.e(TAG, "appVersion is null");
                }
                dismiss();
                break;
            case R.id.close_upgrade:
                // Stores today's day of year, for example 32 on the 1st of February, under
                // notRemarkDay.
                SpUtils.put("notRemarkDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                if (isShowing()) {
                    dismiss();
                }
                break;

        }
        StatisticHelper.viewOnClick(v);
    }

    /**
     * Annotated with the same request code 9932 used below, so EasyPermissions can call this
     * method again once write-storage permission is granted. With permission, the close button is
     * hidden, upgrade is disabled and this dialog closes. The progress dialog is shown before
     * setAppVersion starts the download, so its progress views exist when messages arrive. Without
     * permission, a request is made only when the context is a BasePermissionsActivity; otherwise
     * nothing happens.
     */
    @AfterPermissionGranted(9932)
    public void down() {


        //如果获得了权限
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            closeBtn.setVisibility(View.GONE);
            upgradeBtn.setClickable(false);
            dismiss();
            if (upgradingDialog != null && !upgradingDialog.isShowing()) {
                upgradingDialog.show();
                upgradingDialog.setAppVersion(appVersion);
            }
        } else {//如果没有获得权限，申请权限
            if (mContext instanceof BasePermissionsActivity)
                ((BasePermissionsActivity) mContext).requestPermissions(9932, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null);

        }

    }

    /**
     * Drops the previous listener first, so repeated taps do not leave several registered. The
     * check is asynchronous. The listener is registered and the flow started only when an update
     * is available and the chosen type is allowed: IMMEDIATE when forced, FLEXIBLE otherwise.
     * mContext is cast to Activity, so the dialog must be built from an Activity, and the result
     * returns to it under request code 3458. With no update or a disallowed type, a toast is shown
     * and point event S0301 is recorded.
     */
    private void googleUpdateVersion() {
        if (appUpdateManager != null && listener != null) {
            appUpdateManager.unregisterListener(listener);
        }
        appUpdateManager = AppUpdateManagerFactory.create(FacebookSdk.getApplicationContext());

        // Create a listener to track request state updates.
        listener = state -> {
            // (Optional) Provide a download progress bar.
            if (state.installStatus() == InstallStatus.DOWNLOADING) {
                // The percent is computed in float and truncated: 2,500,000 of 10,000,000 bytes
                // logs 25%.
                long bytesDownloaded = state.bytesDownloaded();
                long totalBytes = state.totalBytesToDownload();
                // Implement progress bar.
                LogUtils.me("下载进度：" + (int)((float) bytesDownloaded / totalBytes * 100) + "%");
            }

            // Log state or install the update.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                LogUtils.me("下载完成");
                // A finished download is installed at once through completeUpdate.
                completeUpdate();
            }else if (state.installStatus() == InstallStatus.CANCELED) {
                LogUtils.me("下载取消");
                // Cancel and failure end tracking; a new attempt registers a fresh listener.
                appUpdateManager.unregisterListener(listener);
            } else if (state.installStatus() == InstallStatus.FAILED) {
                appUpdateManager.unregisterListener(listener);
            }
        };

// Returns an intent object that you use to check for an update.
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            LogUtils.me("是否有更新：" + (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE));
            // Request the update.
            LogUtils.me("是否允许更新：" +appUpdateInfo.isUpdateTypeAllowed(forced ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE));
            if (
              appUpdateInfo.updateAvailability() ==
                UpdateAvailability.UPDATE_AVAILABLE
                && (appUpdateInfo.isUpdateTypeAllowed(forced ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE)
                        )
            ){
                // Request the update.
                try {
                    // Registered before the flow starts so no state change from it is missed.
                    appUpdateManager.registerListener(listener);
                    appUpdateManager.startUpdateFlowForResult(
                      appUpdateInfo,forced ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE,(Activity) mContext,
                      3458);
                } catch (IntentSender.SendIntentException ignored) {
                    ignored.printStackTrace();
                    // If the flow cannot start, the listener is dropped again so it does not
                    // linger.
                    appUpdateManager.unregisterListener(listener);
                    ToastUtils.showSmallToast("No Google Play response, please try later.");
                }

            }else {
                ToastUtils.showSmallToast("No Google Play response, please try later.");
                PointEventHelper.INSTANCE.insertEvent("S0301",null,true, new Pair[0]);
            }


        });
    }

    /**
     * Unregisters before completeUpdate, which installs the downloaded update and restarts the
     * app, so the listener gets no further states.
     */
    private void completeUpdate() {
        // After the update is downloaded, show a notification
        // and request user confirmation to restart the app.
        appUpdateManager.unregisterListener(listener);
        appUpdateManager.completeUpdate();
    }

}
