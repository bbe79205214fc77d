/*
 * Reads this package's versionName from PackageManager using the application CONTEXT.
 */
package com.tj.scan.e.util

import com.tj.scan.e.app.YDMyApplication

object YDAppUtils {
    fun getAppVersionName(): String {
        val context = YDMyApplication.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
