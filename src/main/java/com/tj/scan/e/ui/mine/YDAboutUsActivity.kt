/*
 * Shows an about screen with a title, the app version and a back button that closes the activity,
 * with the status bar helper applied to the top bar.
 */
package com.tj.scan.e.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.util.YDAppUtils
import com.tj.scan.e.util.YDStatusBarUtil

class YDAboutUsActivity :YDBaseActivity(){

    override fun setLayoutId(): Int {
        return R.layout.yd_activity_about_us_sup
    }

    override fun initData() {
        YDStatusBarUtil.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this,false)
        findViewById<TextView>(R.id.tv_title).text="关于我们"
        // The version name gets a leading V, so a version name of 1.2.0 shows as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text="V${YDAppUtils.getAppVersionName()}"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Finishing returns the user to the screen that opened this one.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }


}
