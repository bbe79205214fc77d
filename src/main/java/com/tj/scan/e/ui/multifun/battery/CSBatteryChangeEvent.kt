package com.tj.scan.e.ui.multifun.battery

//电池变化：电量百分比、健康、温度(°C)、电压、技术
class CSBatteryChangeEvent(
    var percent: Int,
    var batteryHealth: Int,
    var batteryTem: String,
    var batteryVoltage: String,
    var technology: String
)
