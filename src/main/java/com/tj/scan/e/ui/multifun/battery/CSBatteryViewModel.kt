/*
 * Turns the ACTION_BATTERY_CHANGED broadcast into two LiveData streams. Because that broadcast is
 * sticky, registering in init delivers the current state at once. Each later broadcast then sets a
 * change event followed by a connect event. The receiver is registered on the application, and
 * onCleared unregisters it when the owner is done. onReceive runs on the main thread, which
 * setting value requires.
 */
package com.tj.scan.e.ui.multifun.battery

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class CSBatteryViewModel(application: Application) : AndroidViewModel(application) {
    val batteryChangeEventMutableLiveData = MutableLiveData<CSBatteryChangeEvent>()
    val batteryConnectEventMutableLiveData = MutableLiveData<CSBatteryConnectEvent>()

    private val receiver = object : BroadcastReceiver() {
        // Level 45 of scale 50 gives 90 percent; temperature 312 tenths gives 31.2 and voltage
        // 4012 mV gives 4.01V.
        override fun onReceive(context: Context, intent: Intent) {
            // The change event goes first: the connect observer reads the percent it stores.
            batteryChangeEventMutableLiveData.value = CSBatteryChangeEvent(
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0),
                (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f).toString(),
                String.format("%.2fV", intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f),
                intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: ""
            )
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
            // Any non-zero plugged value, whichever charger type, counts as connected.
            batteryConnectEventMutableLiveData.value = CSBatteryConnectEvent(plugged != 0, plugged)
        }
    }

    init {
        application.registerReceiver(receiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onCleared() {
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
