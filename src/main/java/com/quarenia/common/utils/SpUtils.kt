/*
 * Wraps two MMKV stores, "user_data" as the default and "user_config". Any other file name throws
 * IllegalArgumentException. put picks the encoder from the value's runtime type. get picks the
 * decoder from the type of the default value. The typed getters fall back to zero, false, or empty
 * values when a key is missing. importSharedPreferences moves entries from an old
 * SharedPreferences file into the data store.
 */
package com.quarenia.common.utils

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

object SpUtils {

    const val SP_FILE_NAME_DATA = "user_data"
    const val SP_FILE_NAME_CONFIG = "user_config"

    /**
     * Both stores are opened when SpUtils is first accessed, so MMKV must already be initialized
     * by then.
     */
    private val mDataInstance: MMKV = MMKV.mmkvWithID(SP_FILE_NAME_DATA)
    private val mConfigInstance: MMKV = MMKV.mmkvWithID(SP_FILE_NAME_CONFIG)


    /**
     * 获取 MMKV 实例
     * @param fileName 文件名（自定义分组）
     */
    private fun getInstance(fileName: String): MMKV {
        return when (fileName) {
            SP_FILE_NAME_DATA -> mDataInstance
            SP_FILE_NAME_CONFIG -> mConfigInstance
            else -> throw IllegalArgumentException("没这玩意儿")
        }
    }


    /**
     * 存储
     */
    @JvmStatic
    @JvmOverloads
    fun put(key: String?, obj: Any?, fileName: String = SP_FILE_NAME_DATA) {
        val kv = getInstance(fileName)
        // Types not listed are stored as their toString() text, and a null value is stored as the
        // string "null".
        when (obj) {
            is String  -> kv.encode(key, obj)
            is Int     -> kv.encode(key, obj)
            is Boolean -> kv.encode(key, obj)
            is Float   -> kv.encode(key, obj)
            is Long    -> kv.encode(key, obj)
            is Double  -> kv.encode(key, obj)
            is ByteArray -> kv.encode(key, obj)
            else -> kv.encode(key, obj.toString())
        }
    }

    /**
     * 取出
     */
    @JvmStatic
    @JvmOverloads
    operator fun get(key: String?, defaultObject: Any?, fileName: String = SP_FILE_NAME_DATA): Any? {
        val kv = getInstance(fileName)
        // Double, ByteArray, null or other default types skip the read and return the default
        // itself, so a Double saved with put must be read with getDouble.
        return when (defaultObject) {
            is String  -> kv.decodeString(key, defaultObject)
            is Int     -> kv.decodeInt(key, defaultObject)
            is Boolean -> kv.decodeBool(key, defaultObject)
            is Float   -> kv.decodeFloat(key, defaultObject)
            is Long    -> kv.decodeLong(key, defaultObject)
            else -> defaultObject
        }
    }

    /**
     * 存储Set<String>
     */
    fun putSet(key: String?, sets: Set<String>?, fileName: String = SP_FILE_NAME_DATA) {
        getInstance(fileName).encode(key, sets)
    }

    /**
     * 存储Parcelable
     */
    fun putParcelable(key: String?, obj: Parcelable?, fileName: String = SP_FILE_NAME_DATA) {
        getInstance(fileName).encode(key, obj)
    }

    /**
     * int
     */
    fun getInt(key: String?, fileName: String = SP_FILE_NAME_DATA) : Int {
        // A missing key yields 0.
        return getInstance(fileName).decodeInt(key, 0)
    }

    /**
     * double
     */
    fun getDouble(key: String?, fileName: String = SP_FILE_NAME_DATA) : Double {
        return getInstance(fileName).decodeDouble(key, 0.0)
    }

    /**
     * long
     */
    @JvmStatic
    @JvmOverloads
    fun getLong(key: String?, fileName: String = SP_FILE_NAME_DATA) : Long {
        return getInstance(fileName).decodeLong(key, 0L)
    }

    /**
     * boolean
     */
    fun getBoolean(key: String?) : Boolean {
        // Delegates through the two-argument overload to the three-argument one, reading the data
        // store with false as the default.
        return getBoolean(key, false)
    }

    fun getBoolean(key: String?, defaultValue: Boolean = false) : Boolean {
        return getBoolean(key, defaultValue, SP_FILE_NAME_DATA)
    }

    fun getBoolean(key: String?, defaultValue: Boolean = false, fileName: String = SP_FILE_NAME_DATA) : Boolean {
        return getInstance(fileName).decodeBool(key, defaultValue)
    }

    /**
     * Float
     */
    fun getFloat(key: String?, fileName: String = SP_FILE_NAME_DATA) : Float {
        return getInstance(fileName).decodeFloat(key, 0.0f)
    }

    /**
     * ByteArray
     */
    fun getBytes(key: String?, fileName: String = SP_FILE_NAME_DATA) : ByteArray {
        // A missing key gives null from decodeBytes, which is turned into an empty array.
        return getInstance(fileName).decodeBytes(key) ?: ByteArray(0)
    }

    /**
     * String
     */
    fun getString(key: String?, fileName: String = SP_FILE_NAME_DATA) : String {
        // A missing key yields an empty string.
        return getInstance(fileName).decodeString(key, "")
    }

    /**
     * Set<String>
     */
    fun getStringSet(key: String?, fileName: String = SP_FILE_NAME_DATA) : Set<String> {
        return getInstance(fileName).decodeStringSet(key, setOf())
    }

    /**
     * Parcelable
     */
    fun <T: Parcelable> getParcelable(key: String?, tClass: Class<T>?, fileName: String = SP_FILE_NAME_DATA) : T? {
        // Returns null when nothing is stored under the key.
        return getInstance(fileName).decodeParcelable(key, tClass)
    }

    /**
     * 删除数据
     */
    @JvmStatic
    @JvmOverloads
    fun remove(key: String?, fileName: String = SP_FILE_NAME_DATA) {
        getInstance(fileName).removeValueForKey(key)
    }

    /**
     * 清空数据
     */
    fun clearAll(fileName: String = SP_FILE_NAME_DATA) {
        // Wipes only the chosen store, and the other store keeps its data.
        getInstance(fileName).clearAll()
    }

    /**
     * 升级后进行一次数据迁移即可
     */
    fun importSharedPreferences(context: Context) {
        // Reads the old "spirit_data" preferences.
        val sp = context.getSharedPreferences("spirit_data", Context.MODE_PRIVATE)
        //检查迁移文件并转移
        if (!sp.all.isNullOrEmpty()) {
            // Copies the old entries into the data store, then clears the old file with a
            // synchronous commit, so later calls find it empty and skip the import.
            mDataInstance.importFromSharedPreferences(sp)
            sp.edit().clear().commit()
        }
    }

}
