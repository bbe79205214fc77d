/*
 * Shared screen for activities that only display a title. The base onCreate sets
 * activity_plain_screen, then initView passes the top bar to YDStatusBarUtil, makes the back icon
 * finish, and writes mode() into the title. mode() runs inside onCreate, so it can read intent but
 * nothing set later; initData does nothing.
 */
package com.tj.scan.e.ui.camera

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tj.scan.e.R
import com.tj.scan.e.ui.base.YDBaseActivity
import com.tj.scan.e.util.YDStatusBarUtil

/**
 * Base of the stand-in screens whose own work the first commit doesn't hold (the camera device is
 * not rebuilt): a top bar with a back icon and the mode the screen was opened in.
 */
abstract class PlainScreenActivity : YDBaseActivity() {

    abstract fun mode(): String

    override fun setLayoutId(): Int {
        return R.layout.activity_plain_screen
    }

    override fun initView(savedInstanceState: Bundle?) {
        YDStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YDStatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = mode()
    }

    override fun initData() {
    }
}
