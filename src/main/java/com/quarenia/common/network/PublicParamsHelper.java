package com.quarenia.common.network;

import android.content.Context;

import com.quarenia.common.base.BaseApplication;
import com.quarenia.common.utils.VersionUtils;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Parameters that several requests share, and the container that holds the subscriptions not
 * tied to a screen.
 */
public class PublicParamsHelper {

    private static CompositeDisposable sWeakDisposable;

    public static synchronized CompositeDisposable getWeakDisposable() {
        if (sWeakDisposable == null || sWeakDisposable.isDisposed()) {
            sWeakDisposable = new CompositeDisposable();
        }
        return sWeakDisposable;
    }

    /**
     * The installed app's version, to compare with the newest one.
     */
    public static HashMap<String, Object> getAppParams() {
        Context context = BaseApplication.Companion.instance();
        HashMap<String, Object> map = new HashMap<>();
        map.put("appType", 1);
        map.put("versionCode", VersionUtils.getVersionCode(context));
        map.put("versionName", VersionUtils.getVersionName(context));
        map.put("packageName", VersionUtils.getPackage(context));
        return map;
    }

    /**
     * Page of the recommended feed.
     */
    public static HashMap<String, Object> requestRecommendationList(int pageNo, int type, int flag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("type", type);
        map.put("flag", flag);
        return map;
    }
}
