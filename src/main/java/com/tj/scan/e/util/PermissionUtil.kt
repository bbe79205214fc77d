/*
 * Permission helpers. isGran is true only when every listed permission is granted, and an empty
 * array gives true. GoToSetting does nothing when activity is null.
 */
package com.tj.scan.e.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

object PermissionUtil {
    fun isGran(permissions: Array<String>, context: Context): Boolean {
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    // Opens the app's page in the system settings.
    fun GoToSetting(activity: Activity?) {
        activity?.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
