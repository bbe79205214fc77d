/*
 * Fills a device-information screen once, in initView. It reads the display metrics, the window
 * size, the time since boot, the manufacturer, the model and the Android release, and writes each
 * as text into a TextView of the layout. The back arrow only finishes the activity, and no value
 * is refreshed afterwards.
 */
package com.tj.scan.e.ui.multifun

import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.util.YDDeviceUtils
import com.tj.scan.e.util.YDStatusBarUtil
import java.text.DecimalFormat

class PhoneStateActivitySL : YDBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.cs_activity_phone_state
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this@PhoneStateActivitySL, findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this@PhoneStateActivitySL)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
        //分辨率
        var dm: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
        findViewById<TextView>(R.id.tv_fbl).setText(dm.widthPixels.toString() + "×" + dm.heightPixels)

        //手机尺寸英寸
        var point: Point = Point();
        windowManager.getDefaultDisplay().getSize(point);
        // Physical size is pixels divided by dots per inch on each axis, and the diagonal then
        // follows by Pythagoras; e.g. 1080 px at 400 xdpi is 2.7 in and 2340 px at 400 ydpi is
        // 5.85 in, giving about 6.44, shown as "6.4IN".
        var widthInches = (point.x / dm.xdpi).toDouble()
        var heightInches = (point.y / dm.ydpi).toDouble()
        var yScreenSize = Math.sqrt(widthInches * widthInches + heightInches * heightInches)
        findViewById<TextView>(R.id.tv_size).setText(DecimalFormat("#.0").format(yScreenSize) + "IN")


        //开机时间
        var time: Long = SystemClock.elapsedRealtime()

        var minutes = (time / 1000 / 60).toInt() % 60
        var hour = (time / 1000 / 60 / 60).toInt() % 24
        var day = (time / 1000 / 60 / 60 / 24).toInt()
        findViewById<TextView>(R.id.tv_clock_time).setText(day.toString() + "天" + hour + "小时" + minutes + "分钟")

        //生产商
        findViewById<TextView>(R.id.tv_mau).setText(YDDeviceUtils.getManufacturer())

        //型号
        findViewById<TextView>(R.id.tv_modle).setText(YDDeviceUtils.getModel())


        //安卓系统版本
        findViewById<TextView>(R.id.tv_version).setText(Build.VERSION.RELEASE)
    }

    override fun onStart() {
        super.onStart()
    }

}
