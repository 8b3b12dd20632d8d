// Stand-in for TUICore (Tencent TUIKit, shipped as source modules, not served): login through the
// IM stand-in, and page starts by activity name.
package com.tencent.qcloud.tuicore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class TUICore {
    private static final String TAG = "TUICore";

    /**
     * Starts the activity of this app whose class has that simple name, with the bundle as extras.
     * TUIKit's own pages are not part of this build, so a name no activity carries starts nothing.
     */
    public static void startActivity(Context context, String activityName, Bundle param) {
        if (context == null || activityName == null) return;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo a : info.activities) {
                    if (a.name.equals(activityName) || a.name.endsWith("." + activityName)) {
                        Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(), a.name));
                        if (param != null) intent.putExtras(param);
                        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Log.w(TAG, "no activity named " + activityName);
    }
}
