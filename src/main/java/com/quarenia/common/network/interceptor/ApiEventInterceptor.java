/*
 * OkHttp interceptor that gates, decorates and inspects API calls. Before sending, it refuses
 * endpoints matched by isNeedLoginNow when no token is stored, then adds app, device, user and
 * session headers gathered from UserModel, ConfigurationModel and the utility classes. After the
 * reply arrives, it buffers a text body, logs it through printlnResponseBody and reads the JSON
 * "code": 119 reports an event and invalidates the token, 130 posts an AccountBlockedEvent, and
 * other codes are only logged or ignored. Network errors are logged and rethrown; every other path
 * returns the original response.
 */
package com.quarenia.common.network.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.branotia.dataplatform.model.ConfigurationModel;
import com.branotia.dataplatform.utils.CTParamUtils;
import com.branotia.dataplatform.utils.DeviceUtils;
import com.branotia.dataplatform.utils.StringUtils;
import com.henley.logger.Logger;
import com.quarenia.common.base.BaseApplication;
import com.quarenia.common.event.AccountBlockedEvent;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.utils.ChannelUtil;
import com.quarenia.common.utils.EReport;
import com.quarenia.common.utils.LogUtils;
import com.quarenia.common.utils.NetworkUtils;
import com.quarenia.common.utils.RouteUtils;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.utils.VersionUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ApiEventInterceptor implements Interceptor {

    /**
     * Fallback charset when the response has no content type, or its content type names no
     * charset.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");
    private final String TAG = "xxx";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // With no token, a request to a login-only endpoint is never sent. The user is routed to
        // login and the call fails with an IOException.
        String token = UserModel.getInstance().getToken();
        // A non-empty token skips the URL check. With an empty or null token, endpoints not
        // matched by isNeedLoginNow still go out, carrying an empty authorization header.
        if (TextUtils.isEmpty(token)) {
            if (isNeedLoginNow(chain.request().url().toString())) {
                RouteUtils.go2LoginActivity();
                throw new IOException("login required: " + chain.request().url().encodedPath());
            }
        }

        long t1 = System.currentTimeMillis();

        // addHeader appends instead of replacing, so a name already on the incoming request is
        // sent with several values. Several values also go out under both an underscore or
        // camel-case name and a hyphenated one. OkHttp rejects null header values, so each getter
        // used here must return non-null; only the token is mapped from null to an empty string.
        Request request = chain.request().newBuilder()
                .addHeader("app_id", "2")
                .addHeader("app-id", "2")
                .addHeader("companyId", "1")//应用的公司id
                .addHeader("company-id", "1")//应用的公司id
                .addHeader("appPackage", VersionUtils.getPackage(BaseApplication.Companion.instance()))//app的包名
                .addHeader("app-package", VersionUtils.getPackage(BaseApplication.Companion.instance()))//app的包名
                .addHeader("authorization", token == null ? "" : token)
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("platform", "1")
                .addHeader("application-id", BaseApplication.Companion.instance().getCurProcessName())
                .addHeader("uid", UserModel.getInstance().getUserUid())
                .addHeader("user-id", ConfigurationModel.getInstance().getUserId())
                .addHeader("ctid", ConfigurationModel.getInstance().getCtid())
                .addHeader("channel", ChannelUtil.getChannel())
                .addHeader("device-ip", "" + com.quarenia.common.utils.DeviceUtils.getIpAddress(BaseApplication.Companion.instance()))
                .addHeader("device-model", com.quarenia.common.utils.DeviceUtils.getDevicemModel())
                .addHeader("version-name", VersionUtils.getVersionName(BaseApplication.Companion.instance()))
                .addHeader("version-code", "" + VersionUtils.getVersionCode(BaseApplication.Companion.instance()))
                .addHeader("user-agent", BaseApplication.Companion.instance().getUserAgent())
                .addHeader("is-emulator", "" + (com.quarenia.common.utils.DeviceUtils.isEmulator() ? 1 : 0))
                .addHeader("network-type", NetworkUtils.getNetworkType())
                .addHeader("system-version", com.quarenia.common.utils.DeviceUtils.getSystemVersion())
                .addHeader("system-language", com.quarenia.common.utils.DeviceUtils.getSystemLanguage())

                .addHeader("os", "Android")//操作系统
                .addHeader("app-key", ConfigurationModel.getInstance().getAppKey())//app的key
                .addHeader("app-version", ConfigurationModel.getInstance().getAppVersion())//app版本号
                .addHeader("app-channel", ConfigurationModel.getInstance().getAppChannel())//渠道
                .addHeader("os-version", com.quarenia.common.utils.DeviceUtils.getSystemVersion())//操作系统版本
                .addHeader("device-brand", com.quarenia.common.utils.DeviceUtils.getDeviceBrand())//设备品牌
                .addHeader("device-model", com.quarenia.common.utils.DeviceUtils.getDevicemModel())//设备型号
                .addHeader("network-type", NetworkUtils.getNetworkType())//网络类型
                .addHeader("language", DeviceUtils.getSystemLanguage() + "")
                .addHeader("timezone", StringUtils.getGmtTimeZone() + "")//时区
                .addHeader("cli-ts", "" + System.currentTimeMillis() + "")//毫秒时间戳
                .addHeader("screen-width", ConfigurationModel.getInstance().getScreenWidth())//设备屏幕宽度
                .addHeader("screen-height", ConfigurationModel.getInstance().getScreenHeight())//设备屏幕高度
                .addHeader("density", ConfigurationModel.getInstance().getDensity())//设备密度
                .addHeader("session-id", ConfigurationModel.getInstance().getSessionId())//sessionID
                .addHeader("session_count", SpUtils.get("session_count", 1).toString())//当前用户会话次数
                .addHeader("session-count", SpUtils.get("session_count", 1).toString())//当前用户会话次数
                .addHeader("ab-test-group", ConfigurationModel.getInstance().getAbTestGroup())//ABTest 的组名
                .build();
        Response response;
        // On a transport failure the URL and exception are logged and the same exception is
        // rethrown, so no body inspection or code handling runs.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            LogUtils.e(TAG, "<-- HTTP FAILED: " + request.url() + "\n" + e.toString());
            throw e;
        }
        ResponseBody responseBody = response.body();
        String url = request.url().toString();
        // Taken from the response's own request, which can differ from url when redirects are
        // followed further down the chain.
        List<String> urlString = response.request().url().pathSegments();
        // Matches a path segment exactly equal to 404.html, not a substring; such responses are
        // returned without their body being read.
        if (urlString.contains("404.html")) {
            LogUtils.e(TAG, "<-- HTTP 404 FAILED: " + response.request().url());
            return response;
        }
        // Skips responses that by HTTP rules carry no body, such as replies to HEAD or with status
        // 204 or 304, and responses with no body object.
        if (HttpHeaders.promisesBody(response) && responseBody != null) {
            // Header-declared length, or -1 when unknown. A value of -1 still passes the non-zero
            // check below, so a chunked JSON reply is parsed, while a declared length of 0 skips
            // parsing.
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // After this the whole body sits in the source's buffer; the caller later reads that
            // same buffer, so the body is still available downstream.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            // Uses the charset named in the Content-Type, or UTF-8 if none is named. An
            // unsupported charset name returns the response untouched, with no logging and no code
            // handling.
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }

            // Bodies that look binary are returned here; isPlaintext examines only the start of
            // the buffer.
            if (!isPlaintext(buffer)) {
                Logger.d("http", "<-- END HTTP (binary " + buffer.size() + "-byte 非明文省略body)");
                return response;
            }
            if (contentLength != 0) {
                // Reading a clone leaves buffer intact; reading buffer itself would drain it and
                // hand the caller an empty body.
                Buffer cloneBuffer = buffer.clone();
                String result = cloneBuffer.readString(charset);
                printlnResponseBody(url, buffer, contentType, result);
                try {
                    // Any failure here is caught and printed, and the response is still returned:
                    // a non-JSON body, a missing or non-numeric code, or a missing msg for 119 or
                    // 130. For 119 the msg is read while the report is built, so a missing msg
                    // also skips the token invalidation.
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // Codes 200 and 110 count as success. Codes 401 and 120 cause no action beyond
                    // the 120 log line, and anything unlisted falls to the default log.
                    switch (code) {
                        case 200:
                        case 110:
                            break;
                        case 401:
                            break;
                        case 119:
                            LogUtils.e("login", "token失效,119,开始重新验证");
                            EReport.INSTANCE.reportEvent(
                                    "error_119",
                                    CTParamUtils.error119(url, jsonObject.getString("msg")));
                            // The flag tells invalidateToken whether this URL is on the login-only
                            // list, the same test used before sending.
                            boolean needLoginNow = isNeedLoginNow(url);
                            UserModel.getInstance().invalidateToken(needLoginNow);
                            break;
                        case 120:
                            LogUtils.e("login", "token失效,需重新登录");
                            break;
                        case 130:
                            //账号被封操作
                            EventBus.getDefault().post(new AccountBlockedEvent(jsonObject.getString("msg")));
                            break;
                        default:
                            LogUtils.e("login", "服务端返回未定义code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * 打印请求
     */
    private void printlnRequestParams(Request request) {
        if ("POST".equals(request.method())) {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                StringBuilder sb = new StringBuilder();
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    String encodedValue = formBody.encodedValue(i);
                    sb.append(formBody.encodedName(i))
                            .append("=")
                            .append(encodedValue == null ? "null" : encodedValue)
                            .append(",");
                }
                Log.e("###", "POST请求>>>: " + request.url() + " <<<, RequestParams:{" + sb.toString() + "}");
            }
        } else {
            Log.e("###", "GET请求>>> params==" + request.url());
        }
    }


    /**
     * 打印响应的body
     */
    private void printlnResponseBody(String url, Buffer buffer, MediaType contentType, String result) {
        LogUtils.e(TAG, "<--- (Body开始) url->>>" + url);
        LogUtils.e(TAG, "bufferSize->>> (" + buffer.size() + "-byte body)");
        if (contentType != null) {
            String subtype = contentType.subtype();
            if (subtype.equals("json")) {
                Logger.json(TAG, result);
                LogUtils.i(TAG, result);
            } else if (subtype.equals("html")) {
                Logger.xml(TAG, result);
            } else {
                Logger.w(TAG, result);
            }
        }
        LogUtils.e(TAG, "<-- (Body结束)");
    }

    /**
     * 是否需要登录
     */
    private boolean isNeedLoginNow(String url) {
        return url.contains("/media/publishing") || url.contains("/media/v2/originalList") || url.contains("/media/delOriginal") || url.contains("/media/v2/watchHistory") || url.contains("/media/deleteHistoryUser") || url.contains("/media/addCollect") || url.contains("/media/v2/myCollections") || url.contains("/media/delMyCollections") || url.contains("/media/myCollections") || url.contains("/media/watchHistory") || url.contains("/media/originalList") ||
                url.contains("/media/giveThumbsUp") || url.contains("/hot/getRate") || url.contains("/hot/videoHotting") || url.contains("/hot/getVideo") || url.contains("/hot/submitOrder") || url.contains("/hot/getOrderList") || url.contains("/hot/getOrderInfo") || url.contains("/hot/orderPlacementReport") || url.contains("/comment/v2/publishComment") || url.contains("/comment/replyComment") || url.contains("/comment/addLike") || url.contains("/comment/topComment") || url.contains("/comment/removeComment") ||
                url.contains("/comment/publishComment") || url.contains("/sysUser/setupUser") || url.contains("/sysUser/setupUserImgs") || url.contains("/sysUser/updateHashId") || url.contains("/sysUser/updateDes") || url.contains("/sysUser/updateUserInfo") || url.contains("/sysUser/getUserInfo") || url.contains("/sysUser/addFollow") || url.contains("/sysUser/cancelFollow") || url.contains("/sysUser/followList") || url.contains("/sysUser/fansList") || url.contains("/sysUser/v2/followMediaList") || url.contains("/sysUser/chooseFriends") || url.contains("/sysUser/giftMessageList") || url.contains("/sysUser/giftMessageListByMedia") || url.contains("/sysUser/fansMessageList")
                ||
                url.contains("/sysUser/atMessageList") || url.contains("/sysUser/addDislike") || url.contains("/sysUser/flowerLeft") || url.contains("/sysUser/sendFlowers") || url.contains("/sysUser/userLevelExp") || url.contains("/sysUser/followMediaList") || url.contains("/sysUser/getCommentMessage") || url.contains("/notification/read") || url.contains("/notification/userNotification") || url.contains("/report/publish") ||
                url.contains("/vhot/getCoinsCount") || url.contains("/vhot/getTransactionsList") || url.contains("/vhot/getPersonMissionList") || url.contains("/vhot/receiveReward") || url.contains("/vhot/getRedDotStatus") ||
                url.contains("/new_user_recommend/categoryList") || url.contains("/new_user_recommend/getUserWithCategory") || url.contains("/new_user_recommend/getUserNoCategory") || url.contains("/new_user_recommend/addRecommandFollow") ||
                url.contains("/personalized/personalBackgroundList") || url.contains("/personalized/usePersonalBackground") ||
                url.contains("/personalized/avatarFrameList") || url.contains("/personalized/useAvatarFrame");
    }

    /**
     * 判断body是否为明文
     */
    boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Sixteen code points of at most four UTF-8 bytes need at most 64 bytes. The EOF case
            // below therefore arises only when the whole body is shorter than 64 bytes and ends
            // inside a multi-byte sequence.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * 返回是否经过编码
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
