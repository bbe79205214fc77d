/*
 * Serializable record of one net-speed result, read from an intent extra by the result screen;
 * every field starts as an empty string.
 */
package com.tj.scan.e.ui.netspeed

import java.io.Serializable

class NetSpeedBean() : Serializable {
    var wifiName: String = ""
    var deviceName: String = ""
    var downSpeed: String = ""
    var upSpeed: String = ""
    var nds: String = ""
    var createTime: String = ""
}
