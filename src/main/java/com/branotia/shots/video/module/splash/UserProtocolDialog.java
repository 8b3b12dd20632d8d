/*
 * Modal dialog with an accept button and two text links. Each forwards its click to a
 * caller-supplied listener and then logs the click through StatisticHelper. The title is read only
 * in onCreate, so it has to be set before the first show; listeners are read at click time. Back
 * and outside touches cannot close it, and no click handler here dismisses it, so closing is left
 * to the listeners.
 */
package com.branotia.shots.video.module.splash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.quarenia.common.utils.StatisticHelper;

public class UserProtocolDialog extends Dialog {
    private String titleStr;
    private onYesOnclickListener yesOnclickListener;
    private onUserProtocolOnclickListener userProtocolOnclickListener;
    private onPrivacyPolicOnclickListener privacyPolicOnclickListener;
    private TextView titleTV;
    private Button yes;
    private String yesStr;
    private TextView tv_user_protocol;
    private TextView tv_privacy_policy;

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onUserProtocolOnclickListener {
        void onUserProtocolOnclick();
    }

    public interface onPrivacyPolicOnclickListener {
        void onPrivacyPolicOnclick();
    }

    public UserProtocolDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setUserProtocolOnclickListener(onUserProtocolOnclickListener userProtocolOnclickListener) {
        this.userProtocolOnclickListener = userProtocolOnclickListener;
    }

    public void setPrivacyPolicOnclickListener(onPrivacyPolicOnclickListener privacyPolicOnclickListener) {
        this.privacyPolicOnclickListener = privacyPolicOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_protocol);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Order matters: views must be found before initData and initEvent use them.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        titleTV = findViewById(R.id.title);
        tv_user_protocol = findViewById(R.id.tv_user_protocol);
        tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
    }

    private void initData() {

        // The title is parsed as HTML, so tags in it are rendered. A null title keeps the layout's
        // text, and a null yesStr likewise keeps the button's layout text.
        if (titleStr != null) {
            titleTV.setText(Html.fromHtml(titleStr));
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing listener is skipped, but the click is still logged.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
                StatisticHelper.viewOnClick(view);
            }
        });
        tv_user_protocol.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userProtocolOnclickListener != null) {
                    userProtocolOnclickListener.onUserProtocolOnclick();
                }
                StatisticHelper.viewOnClick(view);
            }
        });
        tv_privacy_policy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (privacyPolicOnclickListener != null) {
                    privacyPolicOnclickListener.onPrivacyPolicOnclick();
                }
                StatisticHelper.viewOnClick(view);
            }
        });
    }

    /**
     * Takes effect only if called before the first show, since initData copies it into the view
     * once during onCreate.
     */
    public void setMyTitle(String title) {
        this.titleStr = title;
    }
}
