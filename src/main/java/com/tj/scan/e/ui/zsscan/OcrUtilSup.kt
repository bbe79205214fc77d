/*
 * Runs AuthService.getAuth on a new thread because it blocks on the network, then posts to the
 * main looper so onResult runs on the UI thread. The result reports whether any token is stored,
 * so one saved earlier also counts.
 */
package com.tj.scan.e.ui.zsscan

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tj.scan.e.config.YDAppConfig
import com.tj.scan.e.util.AuthService

object OcrUtilSup {
    interface InitListener {
        fun onResult(result: Boolean?)
    }

    // Gets the OCR token off the main thread and reports on it whether one is held.
    fun initOcr(context: Context, listener: InitListener) {
        Thread {
            AuthService.getAuth()
            Handler(Looper.getMainLooper()).post { listener.onResult(YDAppConfig.hasGotToken()) }
        }.start()
    }
}
