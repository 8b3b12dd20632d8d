package com.branotia.shots.video;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.branotia.dataplatform.model.ConfigurationModel;
import com.branotia.live.utils.AgoraEngine;
import com.branotia.live.utils.TRTCEngine;
import com.branotia.shots.video.module.login.helper.LoginHelper;
import com.branotia.videocache.cache.PreloadManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.quarenia.common.base.BaseApplication;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.interceptor.ApiEventInterceptor;
import com.quarenia.common.utils.ChannelUtil;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.VersionUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The application: sets up the network layer, the device ids sent with each request, the chat
 * SDKs, the live engines and the video cache, and holds the upload state shared by the home page and family page.
 */
public class VideoShotsApp extends BaseApplication {

    private static final String SP_CTID = "ctid";
    private static final String CTID_FILE = ".ctid";

    private static VideoShotsApp sInstance;

    /**
     * Upload progress of the video being published: -1 failed or none, 0 started, then percent.
     */
    public static MutableLiveData<Integer> uploadProgress = new MutableLiveData<>();

    /**
     * True while a video is being uploaded; a second upload is refused meanwhile.
     */
    public boolean isUploading = false;

    public static VideoShotsApp getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Each start of the process is one session; the count goes out with every request.
        SpUtils.put("session_count", ((Number) SpUtils.get("session_count", 0)).intValue() + 1);
        NetWorkManager.INSTANCE.init(null, new ApiEventInterceptor());
        initCTPlatform();
        ConfigurationModel.getInstance().setUserId(UserModel.getInstance().getUserUid());
        initIM();
        // The live rooms use these engines; they are made once for the process.
        AgoraEngine.Companion.setAgoraEngine(new AgoraEngine(this, DEBUG));
        TRTCEngine.Companion.setTRTCEngine(new TRTCEngine(this, DEBUG));
        PreloadManager.getInstance(this);
    }

    /**
     * Fills the values the data platform sends as headers. The ctid is kept in shared storage
     * when it can be written, so it outlives a reinstall; it is read again once storage access is
     * granted, which may change it to the one an earlier install left there.
     */
    @Override
    public void initCTPlatform() {
        ConfigurationModel model = ConfigurationModel.getInstance();
        model.setAppVersion(VersionUtils.getVersionName(this));
        model.setAppChannel(ChannelUtil.getChannel());
        model.setScreenWidth(screenWidth);
        model.setScreenHeight(screenHeight);
        model.setDensity(getResources().getDisplayMetrics().density);
        String ctid = readSharedCtid();
        if (TextUtils.isEmpty(ctid)) {
            ctid = (String) SpUtils.get(SP_CTID, "");
        }
        if (TextUtils.isEmpty(ctid)) {
            ctid = UUID.randomUUID().toString().replace("-", "");
        }
        SpUtils.put(SP_CTID, ctid);
        writeSharedCtid(ctid);
        model.setCtid(ctid);
        model.setUUID(ctid);
    }

    private File sharedCtidFile() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? null : new File(dir, CTID_FILE);
    }

    private String readSharedCtid() {
        File file = sharedCtidFile();
        if (file == null || !file.canRead()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) Math.min(file.length(), 128)];
            int n = in.read(bytes);
            return n <= 0 ? "" : new String(bytes, 0, n, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    private void writeSharedCtid(String ctid) {
        File file = sharedCtidFile();
        if (file == null || (file.exists() && !file.canWrite())) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ctid.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // No storage access yet: the id stays in the app's own store.
        }
    }

    /**
     * Both chat SDKs are set up; MainActivity logs into the one the server allows (trtcAllowed).
     */
    private void initIM() {
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        EMClient.getInstance().init(this, options);
        V2TIMManager.getInstance().initSDK(this, LoginHelper.TIM_SDK_APP_ID, new V2TIMSDKConfig());
    }
}
