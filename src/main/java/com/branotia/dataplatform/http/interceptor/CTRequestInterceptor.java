/*
 * Stamps every outgoing OkHttp call with a fixed set of identity, device, screen, network and
 * session headers, then logs the request URL, its headers and the full response body. intercept
 * builds the new request through createRequest, passes it down the chain and hands the response to
 * debugRequest before returning it unchanged. Header values come from the shared
 * ConfigurationModel singleton and from device, screen and network helpers read through the
 * Context given at construction. A value changed on the singleton therefore shows up on the next
 * request.
 */
package com.branotia.dataplatform.http.interceptor;

import android.content.Context;

import com.branotia.dataplatform.model.ConfigurationModel;
import com.branotia.dataplatform.utils.DeviceUtils;
import com.branotia.dataplatform.utils.LogUtils;
import com.branotia.dataplatform.utils.NetworkUtils;
import com.branotia.dataplatform.utils.ScreenUtils;
import com.branotia.dataplatform.utils.StringUtils;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class CTRequestInterceptor implements Interceptor {
    private static final String TAG = CTRequestInterceptor.class.getSimpleName();
    /**
     * Charset used to decode the buffered response body for the log.
     */
    private final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Needed only for the device, screen and network lookups made while building headers.
     */
    private final Context context;

    public CTRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The headers go onto a copy of the caller's request built from newBuilder, so the
        // original Request object is left as it was and every header value is read again on each
        // call.
        okhttp3.Response response = chain.proceed(createRequest(context, chain.request().newBuilder()));
        // Logging runs after the network call returns and before the response goes back up the
        // chain.
        debugRequest(response);
        return response;
    }

    private Request createRequest(Context context, Request.Builder builder) {
        // newBuilder always yields a builder, so this guard does not fire on the intercept path.
        if (builder == null) return null;

        // addHeader appends rather than replaces, so a header of the same name already on the
        // caller's request stays and is sent twice. OkHttp does not accept a null header value,
        // which is why the nullable lookups go through checkOrNull; the ConfigurationModel getters
        // are passed through as stored. cli-ts carries the current epoch milliseconds as decimal
        // text.
        builder.addHeader("app_id", "2")
                .addHeader("app-id", "2")
                .addHeader("Content-Type", "application/json;charset=utf-8")
                //应用Key
                .addHeader("app-key", ConfigurationModel.getInstance().getAppKey())
                //应用版本
                .addHeader("app-version", ConfigurationModel.getInstance().getAppVersion())
                //app渠道
                .addHeader("app-channel", ConfigurationModel.getInstance().getAppChannel())
                //用户ID
                .addHeader("user-id", ConfigurationModel.getInstance().getUserId())
                //操作系统
                .addHeader("os", "Android")
                //操作系统版本
                .addHeader("os-version", DeviceUtils.getSystemVersion())
                //手机品牌
                .addHeader("device-brand", DeviceUtils.getDeviceBrand())
                //手机型号
                .addHeader("device-model", DeviceUtils.getDevicemModel())
                //连接ip（Client IP）
                .addHeader("device-ip", checkOrNull(DeviceUtils.getIpAddress(context)))
                //Android Id
                .addHeader("android-id", checkOrNull(DeviceUtils.getAndroidId(context)))
                //平台UUID
                .addHeader("uuid", ConfigurationModel.getInstance().getUuid())
                //OAID，当前固定为空
                .addHeader("oaid", "")
                //CTID
                .addHeader("ctid", ConfigurationModel.getInstance().getCtid())
                //手机宽
                .addHeader("screen-width", checkOrNull(ScreenUtils.getScreenWidth(context)))
                //手机高
                .addHeader("screen-height", checkOrNull(ScreenUtils.getScreenHeight(context)))
                //屏幕像素密度
                .addHeader("density", checkOrNull(ScreenUtils.getScreenDensity(context)))
                //网络类型
                .addHeader("network-type", checkOrNull(NetworkUtils.getNetworkType(context)))
                //语言
                .addHeader("language", checkOrNull(DeviceUtils.getSystemLanguage()))
                //时区
                .addHeader("timezone", checkOrNull(StringUtils.getGmtTimeZone()))
                //时间
                .addHeader("cli-ts", checkOrNull(System.currentTimeMillis()))
                //本次会话ID
                .addHeader("session-id", ConfigurationModel.getInstance().getSessionId())
                //ab测试字段
                .addHeader("ab-test-group", ConfigurationModel.getInstance().getAbTestGroup());
        return builder.build();
    }

    /**
     * 调试网络请求
     */
    private void debugRequest(okhttp3.Response response) {
        if (response == null) {
            return;
        }
        try {
            // These are the headers of the request this response answers, which include the ones
            // added above, not the response's own headers.
            Headers headers = response.request().headers();
            LogUtils.d(TAG, "RequestInterceptor \n请求 url->>>" + response.request().url().toString() +
                    "\n返回 headers->>>\n" + headers.toString());
            BufferedSource bufferedSource = response.body().source();
            // Asking for Long.MAX_VALUE bytes makes okio read until the body is exhausted, so the
            // whole body is held in memory.
            bufferedSource.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = bufferedSource.getBuffer();
            LogUtils.d(TAG, "-------------------response body---------------------");
            // Reading from a clone leaves the source buffer intact, so the caller can still
            // consume the body after this log.
            LogUtils.d(TAG, "RequestInterceptor result:" + buffer.clone().readString(UTF8));
        } catch (JsonSyntaxException | IOException e) {
            // Failures here only print a stack trace; the response is still returned to the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * String concatenation turns any value into text: null becomes "null", an int 1080 becomes
     * "1080", and a float density of 2.75 becomes "2.75".
     */
    private String checkOrNull(Object content) {
        return content + "";
    }
}
