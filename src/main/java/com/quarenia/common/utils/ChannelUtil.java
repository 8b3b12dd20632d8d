/*
 * Resolves the app's distribution channel string and caches it in SpUtils preferences under
 * CHANNEL_KEY, so the PackageManager lookup runs only while the cached value is empty. The lookup
 * reads the "UMENG_CHANNEL" manifest meta-data. If that is empty it falls back to a string
 * resource, and if the lookup throws it returns "google". getChannelLevel splits the channel on
 * underscores.
 */
package com.quarenia.common.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quarenia.common.R;
import com.quarenia.common.base.BaseApplication;

public class ChannelUtil {

    private static final String CHANNEL_KEY = "cztchannel";

    public static String getChannel() {
        String value = (String) SpUtils.get(CHANNEL_KEY, "");

        // An empty cached value counts as absent, so the lookup is repeated and the result is
        // written back.
        if (TextUtils.isEmpty(value)) {
            value = getChannelFromApk();
            SpUtils.put(CHANNEL_KEY, value);
        }

        return value;
    }

    public static String getChannelLevel(int level) {
        String channelStr = getChannel();
        String[] channelArr = channelStr.split("_");

        // For example, "store_a_b" at level 1 gives "a". A level at or past the segment count
        // gives null. Level must be non-negative.
        return level < channelArr.length ? channelArr[level] : null;
    }

    /**
     * get channel from apk file
     */
    private static String getChannelFromApk(){
        BaseApplication app = BaseApplication.Companion.instance();

        //从apk包中获取
        ApplicationInfo appinfo = null;
        try {
            appinfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA);

            // If the application has no meta-data bundle, metaData is null and the resulting
            // exception lands in the catch, which leads to the "google" return.
            String channelName = appinfo.metaData.getString("UMENG_CHANNEL");
            if(TextUtils.isEmpty(channelName)){
                channelName = StringUtils.getString(R.string.channel_value_release);
            }
            return channelName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "google"; //默认返回google
    }
}
