/*
 * Keeps one shared instance, built when the companion loads, that holds network state. wifiname
 * falls back to its backing field, which is empty unless assigned, when WifiManager reports no
 * connection info or no SSID. testNet is only stored.
 */
package com.tj.scan.e.config

import android.content.Context
import android.net.wifi.WifiManager
import com.tj.scan.e.app.YDMyApplication

class YDAC {

    // The current Wi-Fi name, read from WifiManager on each access, without its quotes.
    var wifiname: String = ""
        get() {
            val wifiManager = YDMyApplication.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return wifiManager.connectionInfo?.ssid?.replace("\"", "") ?: field
        }

    // The last speed sample in KB/s.
    var testNet: Float = 0f

    companion object {
        private val instance = YDAC()

        fun getInstance(): YDAC {
            return instance
        }
    }
}
