/*
 * Holds charger connection state and type plus battery readings.
 */
package com.tj.scan.e.ui.multifun.battery

//电池状态，如充电，放电
class CSBatteryConnectEvent @JvmOverloads constructor(var isConnected:Boolean=false , var conncectType:Int=0){
    var percent = 0
    var batteryHealth = 0
    var batteryTem = "" // 温度
}
