package com.branotia.webpage.web;

import android.webkit.WebView;

/**
 * What a page hosting WaBaoWebView hears of its loading: start, progress, title, finish and errors.
 */
public interface WebViewListener {

    void onPageStart();

    void onLoad(WebView view, int newProgress);

    void onSetTitle(WebView view, String title);

    void onFinish();

    void onError(WebView view);

    void onError(WebView view, int errorCode, String description, String failingUrl);
}
