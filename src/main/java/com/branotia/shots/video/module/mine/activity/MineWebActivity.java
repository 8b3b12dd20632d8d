/*
 * Shows a web page in a WebView with JavaScript enabled, titled and addressed by the intents
 * WEBVIEW_TITLE and WEBVIEW_TITLE_URL extras. The page is loaded only when a title is supplied;
 * the back button closes the screen and the click is recorded.
 */
package com.branotia.shots.video.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.base.BaseBackActivity;
import com.branotia.shots.video.util.StatusBarUtils;
import com.quarenia.common.utils.StatisticHelper;

public class MineWebActivity extends BaseBackActivity implements View.OnClickListener {
    private WebView mWebview;
    private TextView mTv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_web);
        StatusBarUtils.setStatusBarViewHeight(findViewById(R.id.status_bar_view), StatusBarUtils.getStatusBarHeight(this));
        StatusBarUtils.setStatusBarViewVisibility(findViewById(R.id.status_bar_view));
        initView();
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mWebview = (WebView) findViewById(R.id.webview);
        WebSettings view_settings = mWebview.getSettings();
        // Zoom controls and wide viewport are off, so the page renders at device width without
        // pinch-zoom buttons.
        view_settings.setBuiltInZoomControls(false);
        view_settings.setUseWideViewPort(false);
        view_settings.setJavaScriptEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("WEBVIEW_TITLE");
            String url = intent.getStringExtra("WEBVIEW_TITLE_URL");
            // The URL is loaded only when a title is present, so a URL without a title leaves the
            // WebView empty.
            if (title != null) {
                mTv_title.setText(title);
                mWebview.loadUrl(url);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
        // Runs for every click that reaches this listener, including back.
        StatisticHelper.viewOnClick(v);
    }
}
