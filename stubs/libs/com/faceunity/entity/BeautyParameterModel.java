// Stand-in for the FaceUnity beauty module (com.faceunity, a demo module around the native "nama"
// engine, not served): plain views and classes; the renderer passes frames through unchanged.
package com.faceunity.entity;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Beauty levels by beauty box id (0 = off); unset levels read as 0. */
public class BeautyParameterModel {
    public static Filter sFilter = FilterEnum.ORIGIN;
    public static Map<String, Float> sFilterLevel = new HashMap<>();
    public static Map<Integer, Float> sBackupParams = new HashMap<>();
    private static final Map<Integer, Float> sValues = new HashMap<>();

    public static void initConfigMap(Context context) {
    }

    public static boolean isOpen(int id) {
        Float v = sValues.get(id);
        return v != null && v > 0f;
    }

    public static void setValue(int id, float value) {
        sValues.put(id, value);
    }

    public static boolean checkIfFaceSkinChanged() {
        for (Float v : sValues.values()) if (v != null && v != 0f) return true;
        return false;
    }

    public static void recoverFaceSkinToDefValue() {
        sValues.clear();
    }
}
