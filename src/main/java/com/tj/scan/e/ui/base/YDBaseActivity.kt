/*
 * Template activity: onCreate sets the layout from setLayoutId, then calls initView and then
 * initData, so views exist before either runs.
 */
package com.tj.scan.e.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class YDBaseActivity : FragmentActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
