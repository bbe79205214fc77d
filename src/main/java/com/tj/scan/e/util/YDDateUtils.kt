/*
 * Formats a Date with a pattern in the device's default locale, using a new formatter on each
 * call.
 */
package com.tj.scan.e.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object YDDateUtils {
    fun dateToStr(date: Date, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }
}
