// Stand-in for PictureSelector 2.x's SPUtils (com.luck.picture.lib.tools, JitPack only): values kept
// in this app's SharedPreferences.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            Context app;
            try {
                app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instance = new SPUtils(app.getSharedPreferences("spUtils", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** The stored value, or -1 when there is none. */
    public long getLong(String key) {
        return sp.getLong(key, -1L);
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
