/*
 * True only when an active network exists and reports itself connected; no active network gives
 * false.
 */
package com.tj.scan.e.util

import android.content.Context
import android.net.ConnectivityManager
import com.tj.scan.e.app.YDMyApplication

fun isInternetAvailable(): Boolean {
    val cm = YDMyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo?.isConnected == true
}
