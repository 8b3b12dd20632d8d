/*
 * Forwards a WebView's load progress and page titles to the given listener after the default
 * handling, and lets the JsBridge answer JavaScript prompts before the default prompt handling.
 */
package com.branotia.webpage.web;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.apkfuns.jsbridge.JsBridge;

/**
 * Reports a page's progress and title to its WebViewListener; JS prompts go to the JsBridge.
 */
public class WaBaoWebChromeClient extends WebChromeClient {

    private final WebViewListener mListener;
    private final JsBridge mJsBridge;

    public WaBaoWebChromeClient(Context context, WebViewListener listener, JsBridge jsBridge) {
        mListener = listener;
        mJsBridge = jsBridge;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The listener is used without a null check, so a non-null one must be passed in.
        mListener.onLoad(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mListener.onSetTitle(view, title);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Returning true tells the WebView the prompt was answered, so no default dialog is shown;
        // a prompt the bridge does not take falls through.
        if (mJsBridge != null && mJsBridge.callJsPrompt(message, result)) {
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
