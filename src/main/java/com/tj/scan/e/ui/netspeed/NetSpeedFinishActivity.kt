/*
 * Result screen shown after a net-speed test. Opening it sets the "isFirst" and "isFirstNetSpeed"
 * flags to true through YDMmkvUtil. It pads the top bar for the status bar and uses a light
 * status-bar font. It then fills its text views from a NetSpeedBean read from the "netspeetbean"
 * extra. reStart returns without touching the views when that extra is missing, so the layout's
 * default texts stay.
 */
package com.tj.scan.e.ui.netspeed

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.util.YDMmkvUtil
import com.tj.scan.e.util.YDStatusBarUtil
import com.tj.scan.e.view.NumberAnimTextView
import java.io.Serializable

class NetSpeedFinishActivity : YDBaseActivity() {
    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_net_speed_finish
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The flags are written every time the screen opens, whether or not a result extra is
        // present.
        YDMmkvUtil.set("isFirst", true)
        YDMmkvUtil.set("isFirstNetSpeed", true)
        val rlTop = findViewById<LinearLayout>(R.id.rl_main_top)
        YDStatusBarUtil.setPaddingSmart(this, rlTop)
        ImmersionBar.with(this).apply {
            statusBarDarkFont(false)
            init()
        }

        // The key must match, letter for letter, the one used by the screen that starts this
        // activity.
        val netSpeedBean = intent.getSerializableExtra("netspeetbean")
        reStart(netSpeedBean)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }

    }


    private fun reStart(netSpeedBean: Serializable?) {
        if (netSpeedBean == null) {
            return
        }

        // The null case has already returned, so the cast and the following !! only fail when the
        // extra is some other Serializable type.
        val netSpeedBean = netSpeedBean as NetSpeedBean?
        val tvWifiName = findViewById<TextView>(R.id.tv_wifi_name)
        tvWifiName.text = netSpeedBean!!.wifiName
        val tvDownSpeed = findViewById<NumberAnimTextView>(R.id.tv_down_speed)
        tvDownSpeed.text = netSpeedBean.upSpeed
        val tvUpSpeed = findViewById<NumberAnimTextView>(R.id.tv_up_speed)
        tvUpSpeed.text = netSpeedBean.downSpeed
        val tvNds = findViewById<NumberAnimTextView>(R.id.tv_nds)
        tvNds.text = netSpeedBean.nds
        // createTime and deviceName are shown exactly as stored, with no formatting.
        val tvCreateTime = findViewById<TextView>(R.id.tv_create_time)
        tvCreateTime.text = netSpeedBean.createTime
        val tvDeviceName = findViewById<TextView>(R.id.tv_device_model)
        tvDeviceName.text = netSpeedBean.deviceName
    }
}
