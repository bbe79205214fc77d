/*
 * Writes a message to the system log at error level under the given tag.
 */
package com.tj.scan.e.util

import android.util.Log

object YDLogUtils {
    fun eTag(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
