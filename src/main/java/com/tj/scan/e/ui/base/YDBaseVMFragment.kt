/*
 * Adds a view model to the base fragment. mViewModel is set and observers are started before the
 * base onViewCreated runs initView and initData, so both of those can use mViewModel.
 */
package com.tj.scan.e.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel

abstract class YDBaseVMFragment<VM : ViewModel> : YDBaseFragment() {

    protected lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        super.onViewCreated(view, savedInstanceState)
    }
}
