/*
 * Progress dialog for the in-app APK download. setAppVersion makes it non-cancelable and starts
 * DownloadUtils.downloadApp, which reports back through the handler with progress, success or
 * failure messages. It has to be shown before setAppVersion, because the progress views are looked
 * up in onCreate.
 */
package com.branotia.shots.video.module.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.quarenia.common.constants.StaticFinalValues;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.ToastUtils;

public class CustomUpgradingDialog extends AlertDialog {

    private final String TAG = CustomUpgradingDialog.class.getSimpleName();
    private ProgressBar mProgressBar;
    private TextView mUpdatePercent;
    private InfoAppVersion appVersion;
    private long startTime;
    /**
     * Bound to the looper of the thread that builds the dialog, where all messages run. Success
     * closes the dialog and installs the file whose path is in msg.obj. Failure closes it and
     * toasts the text in msg.obj. Progress writes the percent from arg1 into the bar and the
     * label; for example, 42 shows 42%.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            LogUtils.d(TAG, "-----handleMessage-----" + msg.what);
            switch (msg.what) {
                case DownloadUtils.DOWNLOAD_SUCCESS: // 下载成功
                    if (CustomUpgradingDialog.this.isShowing()) {
                        CustomUpgradingDialog.this.dismiss();
                    }
                    DownloadUtils.install(getContext(), msg.obj.toString());
                    final long installTime = (System.currentTimeMillis() - startTime) / 1000;

                    break;
                case DownloadUtils.DOWNLOAD_FAILED: // 下载失败
                    if (CustomUpgradingDialog.this.isShowing()) {
                        CustomUpgradingDialog.this.dismiss();
                    }
                    ToastUtils.showSmallToast((String) msg.obj);
                    break;
                case DownloadUtils.DOWNLOADING: // 下载进度更新
                    mProgressBar.setProgress(msg.arg1);
                    mUpdatePercent.setText(msg.arg1 + "%");
                    break;
            }
        }
    };

    public CustomUpgradingDialog(Context context) {
        super(context, R.style.UpgradeDialog);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        this.setContentView(R.layout.dialog_layout_version_downloading);
        this.initView();
    }

    private void initView() {
        this.mProgressBar = (ProgressBar) findViewById(R.id.update_progress);
        this.mUpdatePercent = (TextView) findViewById(R.id.percent);
    }

    public void setAppVersion(final InfoAppVersion appVersion) {
        this.appVersion = appVersion;
        // Back cannot close it during the download; it closes itself only on a success or failure
        // message.
        this.setCancelable(false);
        this.startDownLoad();
    }

    private void startDownLoad() {
        // Starts only for a non-empty URL containing http; otherwise no download begins and
        // nothing here closes the dialog.
        if (this.appVersion != null && !TextUtils.isEmpty(this.appVersion.getDownloadUrl()) && this.appVersion.getDownloadUrl().contains("http")) {
            startTime = System.currentTimeMillis();
            // 设置路径
            final String filePath = StaticFinalValues.getDownloadApkPath(this.getContext()) + "ll_" + this.appVersion.getVersionNumber() + ".apk";
            DownloadUtils.downloadApp(handler, this.appVersion.getDownloadUrl(), filePath);
        }
    }
}
