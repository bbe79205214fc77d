/*
 * Builds the settings screen. Each agreement row reads its URL under a fixed key through
 * YDMmkvUtil and opens it with an ACTION_VIEW intent; if nothing is stored, it shows a toast.
 * About us starts YDAboutUsActivity. Every click goes through YDRxUtils.doubleClick. The URL is
 * read at click time, not when the screen opens, so a URL stored while the screen is already
 * showing is still used.
 */
package com.tj.scan.e.ui.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.util.YDMmkvUtil
import com.tj.scan.e.util.YDRxUtils
import com.tj.scan.e.util.YDStatusBarUtil
import com.tj.scan.e.util.YDToastUtils

/**
 * Settings list: the four agreements stored by SplashActivityZs open in the browser, and About us.
 */
class YDProtectActivity : YDBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.yd_activity_protect
    }

    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "设置"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        openUrl(R.id.tv_privacy, "privacy_agreement")
        openUrl(R.id.tv_user, "user_agreement")
        openUrl(R.id.tv_sdk_list, "sdk_list_agreement")
        openUrl(R.id.tv_detailed_list, "detailed_list_agreement")
        YDRxUtils.doubleClick(findViewById<View>(R.id.tv_about_us), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@YDProtectActivity, YDAboutUsActivity::class.java))
            }
        })
    }

    /**
     * Binds one row to one storage key; id must name a view in the yd_activity_protect layout.
     */
    private fun openUrl(id: Int, key: String) {
        YDRxUtils.doubleClick(findViewById<View>(id), object : YDRxUtils.OnEvent {
            override fun onEventClick() {
                // The URLs arrive from the app API after launch, so one may not be stored yet.
                val url = YDMmkvUtil.getString(key)
                if (url.isNullOrEmpty()) {
                    YDToastUtils.showShort("请检查网络是否连接!")
                } else {
                    // Uri.parse accepts any text; if no activity handles the intent, startActivity
                    // throws ActivityNotFoundException.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        })
    }

    override fun initData() {
    }
}
