/*
 * Reads the app's manifest meta-data entry CHANNEL, giving null when the application has no
 * meta-data or no such key.
 */
package com.tj.scan.e.util

import android.content.Context
import android.content.pm.PackageManager

object YDChannelUtilSup {
    // The application's meta-data "CHANNEL" from the manifest.
    fun getChannel(context: Context): String? {
        return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL")
    }
}
