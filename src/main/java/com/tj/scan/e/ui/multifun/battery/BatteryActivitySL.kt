/*
 * Shows a battery status screen fed by two LiveData streams from CSBatteryViewModel, with the
 * field percent as the state both observers share. Battery change events store the new percent,
 * fill the percent, health, temperature, voltage and technology views, then re-deliver the last
 * connect event. Connect events use that stored percent to estimate charge or run time and to pick
 * which charge stage is highlighted. Because of that re-delivery, the time text and stage colours
 * follow each percent change without a new connect event.
 */
package com.tj.scan.e.ui.multifun.battery

import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import org.jetbrains.anko.textColorResource

import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.ui.multifun.BatteryPower3View
import com.tj.scan.e.util.YDStatusBarUtil

class BatteryActivitySL : YDBaseActivity() {
    //当前电池电量百分比
    private var percent = -1

    /**
     * Last charger state from a connect event; it picks the charging or discharging branch below.
     */
    private var isConnected = false

    //把小时数转换成“X小时Y分钟”的文字
    private fun getTime(hours: Float): String {
        // Splits hours into whole hours and minutes, truncating both: 7.5 gives 7 and 30, so
        // "7小时30分钟". abs turns a negative input such as -0.25 into "0小时15分钟".
        var wholeHours: Int = hours.toInt()
        return Math.abs(wholeHours).toString() + "小时" + Math.abs(((hours - wholeHours) * 60).toInt()).toString() + "分钟"
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.cs_activity_battery;
    }

    public override fun onStart() {
        super.onStart()
    }

    override fun initView(savedInstanceState: Bundle?) {
        //找到布局顶部父容器，并且进行适配
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        //让白色背景的文字变成黑色
        YDStatusBarUtil.darkMode(this)

        // Scoped to this activity, so both observers below use the same view model instance.
        val batteryViewModel = ViewModelProviders.of(this).get(CSBatteryViewModel::class.java)

        //电池状态，如充电，放电
        batteryViewModel.batteryConnectEventMutableLiveData.observe(this, object : Observer<CSBatteryConnectEvent> {
            override fun onChanged(event: CSBatteryConnectEvent) {
                isConnected = event.isConnected;
                if (isConnected) {//充电

                    // Uses the percent stored when this event arrives; each change of percent
                    // delivers this event again, so tv_time and the charge colours follow it.
                    if (percent == 100) {
                        findViewById<TextView>(R.id.tv_time).text = "已充满"
                    } else {
                        // Counts 10 minutes per missing percent point: at 55%, (100 - 55) * 10 /
                        // 60f = 7.5 hours, shown as "预计需要7小时30分钟充满".
                        findViewById<TextView>(R.id.tv_time).text = "预计需要${getTime((100 - percent) * 10 / 60f)}充满"
                    }

                    findViewById<ImageView>(R.id.iv_charge).visibility = View.VISIBLE

                    // Below 80 highlights stage 1, 80–99 stage 2, exactly 100 stage 3.
                    if (percent < 80) {

                        findViewById<TextView>(R.id.tv_charge_1).textColorResource = R.color.colorAccent
                        findViewById<TextView>(R.id.tv_charge_2).textColorResource = R.color.colorAccent66
                        findViewById<TextView>(R.id.tv_charge_3).textColorResource = R.color.colorAccent66

                    } else if (percent == 100) {
                        findViewById<TextView>(R.id.tv_charge_1).textColorResource = R.color.colorAccent66
                        findViewById<TextView>(R.id.tv_charge_2).textColorResource = R.color.colorAccent66
                        findViewById<TextView>(R.id.tv_charge_3).textColorResource = R.color.colorAccent
                    } else {
                        findViewById<TextView>(R.id.tv_charge_1).textColorResource = R.color.colorAccent66
                        findViewById<TextView>(R.id.tv_charge_2).textColorResource = R.color.colorAccent
                        findViewById<TextView>(R.id.tv_charge_3).textColorResource = R.color.colorAccent66
                    }


                } else {//放电
                    // At exactly 100 the discharge branch also shows the full-charge text instead
                    // of a run-time estimate.
                    if (percent == 100) {
                        findViewById<TextView>(R.id.tv_time).text = "已充满"
                    } else {
                        // Same 10 minutes per point: 30% gives 300 / 60f = 5.0 hours,
                        // "预计可用5小时0分钟".
                        findViewById<TextView>(R.id.tv_time).text =
                            "预计可用${getTime(percent * 10 / 60f)}"
                    }
                    // Unplugged hides the charge icon and dims all three stages.
                    findViewById<ImageView>(R.id.iv_charge).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_charge_1).textColorResource = R.color.colorAccent66
                    findViewById<TextView>(R.id.tv_charge_2).textColorResource = R.color.colorAccent66
                    findViewById<TextView>(R.id.tv_charge_3).textColorResource = R.color.colorAccent66
                }
            }
        })

        //电池变化，电池电量、健康、电压、温度等都能监听到
        batteryViewModel.batteryChangeEventMutableLiveData.observe(
            this,
            object : Observer<CSBatteryChangeEvent> {
                override fun onChanged(event: CSBatteryChangeEvent) {
                    // percent starts at -1, so the first event with a real reading passes; a
                    // repeat with the same percent skips every view update here, including health
                    // and temperature.
                    if (percent != event.percent) {//发生变化才设置
                        percent = event.percent
                        findViewById<TextView>(R.id.tv_percent).text = percent.toString() + "%"
                        findViewById<BatteryPower3View>(R.id.battery3).setProgress(percent)
                        // Only BATTERY_HEALTH_GOOD and BATTERY_HEALTH_COLD get the better labels;
                        // every other health code shows the poor label.
                        findViewById<TextView>(R.id.tv_health).text =
                            if (event.batteryHealth == BatteryManager.BATTERY_HEALTH_GOOD) "健康优秀"
                            else if (event.batteryHealth == BatteryManager.BATTERY_HEALTH_COLD) "健康良好"
                            else "健康较差"
                        findViewById<TextView>(R.id.tv_currb).text = percent.toString() + "%"
                        findViewById<TextView>(R.id.tv_temp).text = event.batteryTem + "°C"
                        findViewById<TextView>(R.id.tv_voltage).text = event.batteryVoltage
                        findViewById<TextView>(R.id.tv_technology).text = event.technology
                        // Writing the current connect value back into its LiveData runs the
                        // connect observer again with the new percent; before any connect event
                        // arrives, nothing is re-sent.
                        batteryViewModel.batteryConnectEventMutableLiveData.value?.let { batteryViewModel.batteryConnectEventMutableLiveData.value = it }
                    }
                }
            })

        // The back icon closes this screen.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
