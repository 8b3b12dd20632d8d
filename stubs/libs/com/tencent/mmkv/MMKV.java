// Stand-in for MMKV (com.tencent:mmkv), whose native library can't load here: a key-value store
// handing on to SharedPreferences, one preferences file per MMKV id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV {
    private static Context sContext;
    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Nothing is stored under the returned path, because each store is a SharedPreferences
        // file named mmkv_ plus its id, whereas MMKV keeps its files in that directory.
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (sContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    /**
     * Each encode returns true before the value reaches disk, since apply() writes later, unlike
     * MMKV, which writes into its memory-mapped file during the call.
     */
    public boolean encode(String key, String value) { sp.edit().putString(key, value).apply(); return true; }
    public boolean encode(String key, int value) { sp.edit().putInt(key, value).apply(); return true; }
    public boolean encode(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); return true; }
    public boolean encode(String key, float value) { sp.edit().putFloat(key, value).apply(); return true; }
    public boolean encode(String key, long value) { sp.edit().putLong(key, value).apply(); return true; }
    public boolean encode(String key, double value) { sp.edit().putLong(key, Double.doubleToRawLongBits(value)).apply(); return true; }
    public boolean encode(String key, Set<String> value) { sp.edit().putStringSet(key, value).apply(); return true; }

    public boolean encode(String key, byte[] value) {
        sp.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        return true;
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return encode(key, (byte[]) null);
        Parcel p = Parcel.obtain();
        try {
            value.writeToParcel(p, 0);
            return encode(key, p.marshall());
        } finally {
            p.recycle();
        }
    }

    public String decodeString(String key, String defaultValue) {
        try { return sp.getString(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
    }
    public int decodeInt(String key, int defaultValue) {
        try { return sp.getInt(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
    }
    public boolean decodeBool(String key, boolean defaultValue) {
        try { return sp.getBoolean(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
    }
    public float decodeFloat(String key, float defaultValue) {
        try { return sp.getFloat(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
    }
    public long decodeLong(String key, long defaultValue) {
        try { return sp.getLong(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
    }
    public double decodeDouble(String key, double defaultValue) {
        if (!sp.contains(key)) return defaultValue;
        try { return Double.longBitsToDouble(sp.getLong(key, 0L)); } catch (ClassCastException e) { return defaultValue; }
    }
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        try {
            Set<String> s = sp.getStringSet(key, null);
            return s == null ? defaultValue : new HashSet<>(s);
        } catch (ClassCastException e) { return defaultValue; }
    }
    public byte[] decodeBytes(String key) {
        String s = decodeString(key, null);
        return s == null ? null : Base64.decode(s, Base64.NO_WRAP);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null || tClass == null) return null;
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(bytes, 0, bytes.length);
            p.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(p);
        } catch (Exception e) {
            return null;
        } finally {
            p.recycle();
        }
    }

    public void removeValueForKey(String key) { sp.edit().remove(key).apply(); }

    public void clearAll() { sp.edit().clear().apply(); }

    /** Copies every entry of the given preferences into this store; returns how many. */
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        if (all == null) return 0;
        SharedPreferences.Editor e = sp.edit();
        for (Map.Entry<String, ?> en : all.entrySet()) {
            Object v = en.getValue();
            String k = en.getKey();
            if (v instanceof String) e.putString(k, (String) v);
            else if (v instanceof Integer) e.putInt(k, (Integer) v);
            else if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
            else if (v instanceof Float) e.putFloat(k, (Float) v);
            else if (v instanceof Long) e.putLong(k, (Long) v);
            else if (v instanceof Set) e.putStringSet(k, (Set<String>) v);
        }
        e.apply();
        return all.size();
    }
}
