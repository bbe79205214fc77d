/*
 * Keeps small settings in the private SharedPreferences file yd_mmkv. The file is opened through
 * YDMyApplication.CONTEXT on every access, so that context must be set before any call.
 */
package com.tj.scan.e.util

import android.content.Context
import android.content.SharedPreferences
import com.tj.scan.e.app.YDMyApplication

object YDMmkvUtil {

    private val sp: SharedPreferences
        get() = YDMyApplication.CONTEXT.getSharedPreferences("yd_mmkv", Context.MODE_PRIVATE)

    /**
     * Booleans stay booleans and anything else is stored as text, so set("n", 5) is read back as
     * "5" with getString. A null value writes a null string, which removes the key.
     */
    fun set(key: String, value: Any?) {
        val editor = sp.edit()
        if (value is Boolean) {
            editor.putBoolean(key, value)
        } else {
            editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun getBoolean(key: String): Boolean {
        return sp.getBoolean(key, false)
    }

    fun getString(key: String): String? {
        return sp.getString(key, null)
    }
}
