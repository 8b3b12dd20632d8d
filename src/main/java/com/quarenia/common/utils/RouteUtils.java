package com.quarenia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quarenia.common.base.BaseApplication;
import com.quarenia.common.constants.AppConstants;
import com.quarenia.common.network.model.BaseActionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens screens. The forms without a context start from the top activity, else from the
 * application as a new task.
 */
public class RouteUtils {

    public static void goToActivity(Context context, Class<?> clazz) {
        goToActivity(context, clazz, null);
    }

    public static void goToActivity(Context context, Class<?> clazz, Bundle bundle) {
        if (context == null) context = topContext();
        Intent intent = new Intent(context, clazz);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToActivity(Class<?> clazz) {
        goToActivity(null, clazz, null);
    }

    public static void goToActivity(Class<?> clazz, Bundle bundle) {
        goToActivity(null, clazz, bundle);
    }

    /**
     * The login screen belongs to the app; its main screen opens it on this event.
     */
    public static void go2LoginActivity() {
        EventBus.getDefault().post(new BaseActionEvent(AppConstants.EVENT_TO_LOGIN));
    }

    private static Context topContext() {
        BaseApplication app = BaseApplication.Companion.instance();
        Activity top = app.getTopActivity();
        return top != null ? top : app;
    }
}
