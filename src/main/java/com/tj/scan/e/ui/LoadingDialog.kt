package com.tj.scan.e.ui

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tj.scan.e.R

class LoadingDialog(context: Context) : Dialog(context, R.style.UpdateDialog) {

    init {
        setContentView(R.layout.yd_dialog_loading)
    }

    // Callers never dismiss it, so it closes itself after a moment (unless its window is already gone).
    override fun show() {
        super.show()
        Handler(Looper.getMainLooper()).postDelayed({
            if (window?.decorView?.isAttachedToWindow == true) dismiss()
        }, 1000)
    }

    companion object {
        fun create(context: Context): LoadingDialog {
            return LoadingDialog(context)
        }
    }
}
