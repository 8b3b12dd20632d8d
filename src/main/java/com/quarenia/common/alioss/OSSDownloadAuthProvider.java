/*
 * Fetches temporary OSS credentials from the app's backend for the download client.
 * getFederationToken opens an HTTP connection to the token endpoint under the API base domain,
 * adds app, user and device headers, and parses the JSON reply. It turns the "data" object into an
 * OSSFederationToken. When the reply code equals HttpNetCode.SUCCESS, a registered OnAuthCallback
 * also gets the same data decoded as AuthData. Every failure, a non-success code included, reaches
 * the SDK as a ClientException, and the stream and connection are closed on every path.
 */
package com.quarenia.common.alioss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.quarenia.common.base.BaseApplication;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.HttpNetCode;
import com.quarenia.common.network.api.ApiDomainManager;
import com.quarenia.common.utils.ChannelUtil;
import com.quarenia.common.utils.DeviceUtils;
import com.quarenia.common.utils.JsonUtils;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.VersionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class OSSDownloadAuthProvider extends OSSAuthCredentialsProvider {

    /**
     * Built once per instance from the base domain; getFederationToken reads this field for its
     * request, not any value held by the superclass.
     */
    private String mAuthServerUrl = ApiDomainManager.getBaseUrlDomain() + "/api/oss/token";

    /**
     * Stays null until setOnAuthCallback is called; a null callback only skips the success
     * notification.
     */
    private OnAuthCallback onAuthCallback;

    public OSSDownloadAuthProvider() {
        // The superclass gets the same endpoint string that the field above holds.
        super(ApiDomainManager.getBaseUrlDomain() + "/api/oss/token");
        LogUtils.d("OSSAuthProvider", "mAuthServerUrl:" + mAuthServerUrl);
    }

    public void setOnAuthCallback(OnAuthCallback onAuthCallback) {
        this.onAuthCallback = onAuthCallback;
    }

    /**
     * The OSS SDK calls this when it needs credentials; each call makes one blocking HTTP request.
     */
    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        HttpURLConnection conn = null;
        InputStream input = null;
        try {

            URL stsUrl = new URL(mAuthServerUrl);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(stsUrl.openConnection());
            conn.setRequestProperty("companyId", "1");
            conn.setRequestProperty("appPackage", VersionUtils.getPackage(BaseApplication.Companion.instance()));
            conn.setRequestProperty("appPackage", VersionUtils.getPackage(BaseApplication.Companion.instance()));
            // A missing user token is sent as an empty header rather than omitted.
            conn.setRequestProperty("authorization", UserModel.getInstance().getToken() == null ? "" : UserModel.getInstance().getToken());
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setRequestProperty("platform", "1");
            conn.setRequestProperty("application_id", BaseApplication.Companion.instance().getCurProcessName());
            conn.setRequestProperty("uid", UserModel.getInstance().getUserUid());
            conn.setRequestProperty("did", DeviceUtils.getUDID());
            conn.setRequestProperty("channel", ChannelUtil.getChannel());
            conn.setRequestProperty("version_name", VersionUtils.getVersionName(BaseApplication.Companion.instance()));
            conn.setRequestProperty("version_code", VersionUtils.getVersionCode(BaseApplication.Companion.instance())+"");
            conn.setRequestProperty("version_name", VersionUtils.getVersionName(BaseApplication.Companion.instance()));
            conn.setRequestProperty("version_code", VersionUtils.getVersionCode(BaseApplication.Companion.instance())+"");
            conn.setRequestProperty("user_agent", BaseApplication.Companion.instance().getUserAgent());
            // The emulator check is sent as the string "1" or "0".
            conn.setRequestProperty("is_emulator", DeviceUtils.isEmulator() ? 1 +"" : 0+"");
            conn.setRequestProperty("network_type", NetworkUtils.getNetworkType());
            conn.setRequestProperty("system_version", DeviceUtils.getSystemVersion());
            conn.setRequestProperty("system_language", DeviceUtils.getSystemLanguage());

            // The connect phase and reading the response each get a 10 s limit.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // This sends the request; an HTTP error status makes HttpURLConnection throw an
            // IOException, which the catch below wraps in a ClientException.
            input = conn.getInputStream();
            String tokenContent = IOUtils.readStreamAsString(input, "utf-8");
            LogUtils.d("OSSAuthProvider", "authData received");
            JSONObject jsonObj = new JSONObject(tokenContent);
            // getJSONObject and getString throw JSONException when a key is absent, so a reply
            // without "data" or any of these four fields fails before the code is checked.
            JSONObject jsonData = jsonObj.getJSONObject("data");
            String token = jsonData.getString("token");
            String expiration = jsonData.getString("expiration");
            String ak = jsonData.getString("accessKeyId");
            String sk = jsonData.getString("accessKeySecret");

            // "code" and "message" are required as well; a reply missing either fails the same
            // way.
            int code = jsonObj.getInt("code");
            String message = jsonObj.getString("message");

            LogUtils.e("OSSAuthProvider", "token received");

            if (code != HttpNetCode.SUCCESS) {
                LogUtils.e("OSSAuthProvider", "--------------error--------" + code);
                // Thrown inside the try, so the catch wraps it once more and the SDK gets a
                // ClientException whose cause carries this code and message.
                throw new ClientException("ErrorCode: " + code + "| ErrorMessage: " + message);
            } else {
                // Only the callback gets AuthData; the returned token is built from the raw
                // strings read above.
                AuthData authData = JsonUtils.decode(jsonData.toString(), AuthData.class);
                if (null != onAuthCallback) {
                    onAuthCallback.onAuthSuccess(authData);
                }
                // Argument order is access key id, secret, security token, then the expiration
                // string as received.
                return new OSSFederationToken(ak, sk, token, expiration);
            }
        } catch (Exception e) {
            LogUtils.e("OSSAuthProvider", e.getMessage());
            throw new ClientException(e);
        } finally {
            // A close failure is ignored so it can't hide the result or the exception already on
            // its way out.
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

    public interface OnAuthCallback {
        public void onAuthSuccess(AuthData authData);
    }
}
