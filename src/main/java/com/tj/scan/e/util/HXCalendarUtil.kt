/*
 * Today's date as yyyy-MM-dd text, formatted by YDDateUtils.dateToStr.
 */
package com.tj.scan.e.util

import java.util.Date

object HXCalendarUtil {
    fun getCurrentDate(): String {
        return YDDateUtils.dateToStr(Date(), "yyyy-MM-dd")
    }
}
