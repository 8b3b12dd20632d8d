/*
 * Web page activity that reads its settings from a WebPageEntity and is opened through static
 * startWebPageActivity helpers that put the entity into the Intent under WEBPAGE_ENTITY. After the
 * parent's onCreate, it applies a transparent status bar whose font colour follows the entity's
 * isDarkFont. It also locks the screen to portrait when it is already portrait and sets the title
 * bar colour and back icon. getResources pins the font scale to 1.
 */
package com.quarenia.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.quarenia.common.R;
import com.quarenia.common.model.WebPageEntity;
import com.quarenia.common.utils.JsonUtils;
import com.quarenia.common.utils.LogUtils;

public class BaseH5Activity extends BaseWebpageActivity {

    public static final String UA = "JWeather";

    public static final String WEBPAGE_ENTITY = "webpage_entity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webPageEntity is inherited and must be non-null once the parent's onCreate returns,
        // since isDarkFont is read from it next.
        LogUtils.d("ahq", "webPageEntity:" + JsonUtils.encode(webPageEntity));
        if (isImmersionBarEnabled()) {
            initImmersionBar(webPageEntity.isDarkFont);
        }
        // Locks portrait only when the current configuration is portrait; entering in landscape
        // leaves the requested orientation unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setTitleBarRes(R.color.app_tab_color, R.mipmap.back_white);
    }

    protected void initImmersionBar(boolean isDarkFont) {
        // Sets only a transparent status bar with the given font colour; no navigation bar colour
        // or keyboard listener is set here.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(isDarkFont, 0.3f)
                .statusBarColor(R.color.transparent)
                .init();
    }

    public static void startWebPageActivity(Context context, WebPageEntity webPageEntity) {
        // A null context or entity makes the call do nothing.
        if (context == null || webPageEntity == null) {
            return;
        }
        Intent intent = new Intent(context, BaseH5Activity.class);
        // The entity travels as an Intent extra, so WebPageEntity must be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra(WEBPAGE_ENTITY, webPageEntity);
        context.startActivity(intent);
    }

    public static void startWebPageActivity(Context context, WebPageEntity webPageEntity, int flag) {
        if (context == null || webPageEntity == null) {
            return;
        }
        Intent intent = new Intent(context, BaseH5Activity.class);
        // The flag is added to the Intent's flags, for example FLAG_ACTIVITY_NEW_TASK when
        // starting from a non-activity context.
        intent.addFlags(flag);
        intent.putExtra(WEBPAGE_ENTITY, webPageEntity);
        context.startActivity(intent);
    }

    public static void startWebPageActivity(Context context, String title, String url, boolean isShowTitleBar, boolean isDarkStatus) {
        WebPageEntity webPageEntity = new WebPageEntity();
        webPageEntity.title = title;
        webPageEntity.url = url;
        webPageEntity.isShowTitleBar = isShowTitleBar;
        webPageEntity.isDarkFont = isDarkStatus;
        startWebPageActivity(context, webPageEntity);
    }


    /***
     * @param context
     * @param title   页面标题
     * @param url     加载的url
     */

    public static void startWebPageActivity(Context context, String title, String url) {
        WebPageEntity webPageEntity = new WebPageEntity();
        webPageEntity.title = title;
        webPageEntity.url = url;
        // Defaults: title bar shown and a light status-bar font.
        webPageEntity.isShowTitleBar = true;
        webPageEntity.isDarkFont = false;
        startWebPageActivity(context, webPageEntity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /***
     * 重写getResources()方法，让app内的字体大小不随系统字体大小改变而改变
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Forces fontScale to 1 on every call, so text sizes ignore the system font setting.
        config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
