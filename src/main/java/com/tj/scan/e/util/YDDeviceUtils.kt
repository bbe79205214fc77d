/*
 * Returns the device maker and model from the platform's Build fields.
 */
package com.tj.scan.e.util

import android.os.Build

object YDDeviceUtils {
    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getModel(): String {
        return Build.MODEL
    }
}
