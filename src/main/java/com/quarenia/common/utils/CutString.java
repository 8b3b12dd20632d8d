package com.quarenia.common.utils;

import android.text.TextUtils;

/**
 * Cuts the scheme and host off a media URL, leaving its path and query ("/a/b.jpg?x"), so it can
 * be put behind another CDN host or stored without one.
 */
public class CutString {

    public static String CutCdnUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        int scheme = url.indexOf("://");
        if (scheme < 0) return url;
        int path = url.indexOf('/', scheme + 3);
        return path < 0 ? "" : url.substring(path);
    }

    public static String cutCdnUrl(String url) {
        return CutCdnUrl(url);
    }
}
