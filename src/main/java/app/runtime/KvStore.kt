/*
 * Wraps the default MMKV instance as a key-value store. Strings, primitives and byte arrays are
 * written directly. Any other non-null value is turned into a JSON string with Gson and stored as
 * a string, which getObject later parses back into the requested class.
 */
package app.runtime

import app.keepalive.isStr
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object KvStore {
    private var mmkv = MMKV.defaultMMKV()
    /**
     * 获取mmkv
     */
    fun getMmkv() = mmkv ?: createMmkv()

    private fun createMmkv(): MMKV {
        mmkv = MMKV.defaultMMKV()
        // If defaultMMKV() still returns null, an instance is built through reflection instead.
        return mmkv ?: MMKV::class.java.newInstance()
    }

    fun putValue(key: String, value: Any?) {
        when(value) {
            is String -> {
                getMmkv().encode(key, value)
            }
            is Float -> {
                getMmkv().encode(key, value)
            }
            is Boolean -> {
                getMmkv().encode(key, value)
            }
            is Int -> {
                getMmkv().encode(key, value)
            }
            is Long -> {
                getMmkv().encode(key, value)
            }
            is Double -> {
                getMmkv().encode(key, value)
            }
            is ByteArray -> {
                getMmkv().encode(key, value)
            }
            else -> {
                // Every other type lands here, including null, which stores nothing, and Short:
                // putValue("n", 5.toShort()) stores the string "5".
                putObject(key, value)
            }
        }
    }

    fun getBoolean(key: String, default: Boolean): Boolean = getMmkv().decodeBool(key, default)

    fun getString(key: String, default: String): String = getMmkv().decodeString(key, default).isStr( default)

    /**
     * A missing or empty stored string yields null; otherwise the string is read a second time and
     * parsed.
     */
    fun <T> getObject(name: String, clazz: Class<T>): T? = if (getString(name,"").isNotEmpty()) Gson().fromJson(getString(name, ""), clazz) else null

    fun <T> putObject(key: String, obj: T?) {
        obj?.let {
            putValue(key, Gson().toJson(it))
        }
    }
}
