/*
 * Gets temporary OSS credentials from the app's own backend for the Alibaba OSS SDK, which calls
 * getFederationToken whenever it needs a token. Each call sends a POST to the base domain plus the
 * STS path, with headers describing the user, app and device. It then reads the JSON envelope and
 * maps its "data" object to an OssBean with Gson. A token is returned only when the envelope code
 * is 200, sign is 2 and the assume-role response is present; any other outcome ends in a
 * ClientException, sometimes after a rate-limited toast of the server message.
 */
package com.quarenia.common.alioss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.SPUtils;
import com.quarenia.common.base.BaseApplication;
import com.quarenia.common.model.OssBean;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.api.ApiDomainManager;
import com.quarenia.common.utils.ChannelUtil;
import com.quarenia.common.utils.DeviceUtils;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.ToastUtils;
import com.quarenia.common.utils.VersionUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OSSAuthProvider extends OSSAuthCredentialsProvider {
    /**
     * Holds the same URL given to the parent constructor; getFederationToken reads this field, and
     * the domain is fixed at construction, so a later domain change needs a new instance.
     */
    private String mAuthServerUrl;
    /**
     * Optional; when null, success is simply not reported.
     */
    private OnAuthCallback onAuthCallback;

    public OSSAuthProvider() {
        super(ApiDomainManager.getBaseUrlDomain() + OSSConfig.STS_SERVER_URL);
        mAuthServerUrl = ApiDomainManager.getBaseUrlDomain() + OSSConfig.STS_SERVER_URL;
        LogUtils.d("OSSAuthProvider", "mAuthServerUrl:" + mAuthServerUrl);
    }

    public interface OnAuthCallback {
        void onAuthSuccess(OssBean ossBean);
    }

    public void setOnAuthCallback(OnAuthCallback onAuthCallback) {
        this.onAuthCallback = onAuthCallback;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {

        HttpURLConnection conn = null;
        InputStream input = null;
        try {
            URL stsUrl = new URL(mAuthServerUrl);
            conn = (HttpURLConnection) stsUrl.openConnection();

            conn.setRequestMethod("POST");
            // companyId and platform are sent as the fixed value "1".
            conn.setRequestProperty("companyId", "1");
            conn.setRequestProperty("appPackage", VersionUtils.getPackage(BaseApplication.Companion.instance()));
            // A missing login token is sent as an empty string, so the header is present even for
            // a logged-out user.
            conn.setRequestProperty("authorization", (UserModel.getInstance().getToken() == null ? "" : UserModel.getInstance().getToken()));
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setRequestProperty("platform", "1");
            conn.setRequestProperty("application_id", BaseApplication.Companion.instance().getCurProcessName());
            conn.setRequestProperty("uid", UserModel.getInstance().getUserUid());

            conn.setRequestProperty("did", DeviceUtils.getUDID());
            conn.setRequestProperty("channel", ChannelUtil.getChannel());
            conn.setRequestProperty("version_name", VersionUtils.getVersionName(BaseApplication.Companion.instance()));
            conn.setRequestProperty("version_code", "" + VersionUtils.getVersionCode(BaseApplication.Companion.instance()));
            conn.setRequestProperty("user_agent", BaseApplication.Companion.instance().getUserAgent());
            conn.setRequestProperty("is_emulator", (DeviceUtils.isEmulator() ? 1 : 0) + "");
            conn.setRequestProperty("network_type", NetworkUtils.getNetworkType());
            conn.setRequestProperty("system_version", DeviceUtils.getSystemVersion());
            conn.setRequestProperty("system_language", DeviceUtils.getSystemLanguage());

            // Connect and read each time out after 10 seconds; a timeout is caught below and
            // surfaces as a ClientException.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);

            // HttpURLConnection throws here for HTTP error statuses, so those also end in the
            // catch block rather than reaching the JSON parsing.
            input = conn.getInputStream();
            String jsonText = IOUtils.readStreamAsString(input, "utf-8");
            LogUtils.d("OSSAuthProvider", "authData:" + jsonText);
            JSONObject jsonObjs = new JSONObject(jsonText);
            // getInt and getString throw if "code" or "msg" is missing; that is also wrapped into
            // a ClientException. This code lives in the body and is separate from the HTTP status.
            int statusCode = jsonObjs.getInt("code");
            String msg = jsonObjs.getString("msg");
            if (statusCode == 200) {
                JSONObject json = jsonObjs.getJSONObject("data");
                Gson gson = new Gson();
                OssBean ossBean = gson.fromJson(json.toString(), OssBean.class);
                // Only sign == 2 together with an assume-role response counts as a grant; any
                // other sign value is treated as a refusal.
                if (ossBean.getSign() != 2 || ossBean.getAssumeRoleResponse() == null) {
                    // The toast shows only when the stored time is -1, or is positive and more
                    // than 3000 ms old. For example, a stamp at t and a failure at t+2500 gives no
                    // toast.
                    Long showToastTime = SPUtils.getInstance().getLong("show_toast_time");
                    if (!TextUtils.isEmpty(ossBean.getMsg())
                            && (showToastTime == -1 || (showToastTime > 0 && (System.currentTimeMillis() - showToastTime) > 3000))) {
                        // The stamp is written before scheduling, so further failures within the
                        // next 3 s skip the toast.
                        SPUtils.getInstance().put("show_toast_time", System.currentTimeMillis());
                        // The toast is delayed 300 ms and delivered on the Android main thread;
                        // this method does not wait for it and throws right away.
                        Flowable.timer(300, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        ToastUtils.showSmallToast(ossBean.getMsg());
                                    }
                                });
                    }

                    // This is thrown inside the try, so the catch wraps it again; callers get a
                    // ClientException whose cause holds this message.
                    throw new ClientException("ErrorCode: " + ossBean.getSign() + "| ErrorMessage: " + ossBean.getMsg());
                } else {
                    OSSFederationToken ossFederationToken = new OSSFederationToken(ossBean.getAccessKeyId(), ossBean.getAccessKeySecret(), ossBean.getSecurityToken(), ossBean.getExpiration());
                    if (onAuthCallback != null) {
                        // Runs synchronously on the calling thread, before the token is returned
                        // to the SDK.
                        onAuthCallback.onAuthSuccess(ossBean);
                    }
                    return ossFederationToken;
                }
            } else {
                throw new ClientException("ErrorCode: " + statusCode + "| ErrorMessage: " + msg);
            }
        } catch (Exception e) {
            // Every failure path is logged and rethrown with the original exception kept as the
            // cause.
            LogUtils.e("OSSAuthProvider", e.getMessage());
            throw new ClientException(e);
        } finally {
            // Close errors are ignored so they cannot replace the returned token or the exception
            // already in flight.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
