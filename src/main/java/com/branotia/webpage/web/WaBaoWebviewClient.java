package com.branotia.webpage.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apkfuns.jsbridge.JsBridge;
import com.branotia.webpage.web.coolindicator.CoolIndicator;

/**
 * Reports a page's start, finish and load errors to its WebViewListener and shows the progress
 * indicator, when there is one, while the page loads.
 */
public class WaBaoWebviewClient extends WebViewClient {

    private final WebViewListener mListener;
    private final CoolIndicator mIndicator;

    public WaBaoWebviewClient(Context context, WebViewListener listener, JsBridge jsBridge, CoolIndicator indicator) {
        mListener = listener;
        mIndicator = indicator;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mIndicator != null) {
            mIndicator.setVisibility(View.VISIBLE);
        }
        mListener.onPageStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mListener.onFinish();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mListener.onError(view, errorCode, description, failingUrl);
    }
}
