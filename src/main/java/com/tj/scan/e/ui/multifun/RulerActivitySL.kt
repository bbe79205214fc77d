/*
 * Shows a ruler screen: after the status-bar padding and dark mode are applied, initView hands the
 * RulerView the centre point of the default display.
 */
package com.tj.scan.e.ui.multifun

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.util.YDStatusBarUtil

class RulerActivitySL : YDBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.cs_activity_ruler
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this@RulerActivitySL, findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this@RulerActivitySL)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        // The x argument is half the display width as a float and y is half the height by integer
        // division, e.g. 1080×2340 gives 540.0 and 1170.
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        findViewById<RulerView>(R.id.rulerView).setLineXY((wm.getDefaultDisplay().getWidth() / 2).toFloat(), wm.getDefaultDisplay().getHeight() / 2)
    }
}
