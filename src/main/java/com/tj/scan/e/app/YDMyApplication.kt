/*
 * Sets up app-wide state when the process starts. It stores the application as CONTEXT for code
 * that has no Context, and starts Koin with the main view model. It starts the SDKs only when an
 * agreement is already recorded.
 */
package com.tj.scan.e.app

import android.app.Application
import android.content.Context
import com.tj.scan.e.config.YDAppConfig
import com.tj.scan.e.util.YDLogUtils
import com.tj.scan.e.vm.YDMainViewModelSup
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class YDMyApplication : Application() {

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        startKoin {
            androidContext(this@YDMyApplication)
            modules(module { viewModel { YDMainViewModelSup() } })
        }
        // Accepted on an earlier launch; otherwise the splash calls initSDK once the user agrees.
        if (YDAppConfig.isAgree()) {
            initSDK()
        }
    }

    fun initSDK() {
        // Analytics and ad SDKs are not rebuilt: this stand-in only logs.
        YDLogUtils.eTag("YDMyApplication", "initSDK")
    }
}
