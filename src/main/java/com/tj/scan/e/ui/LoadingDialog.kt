/*
 * Loading dialog that sets its layout in init, so it is ready before show; create only calls the
 * constructor.
 */
package com.tj.scan.e.ui

import android.app.Dialog
import android.content.Context
import com.tj.scan.e.R

class LoadingDialog(context: Context) : Dialog(context, R.style.UpdateDialog) {

    init {
        setContentView(R.layout.yd_dialog_loading)
    }

    companion object {
        fun create(context: Context): LoadingDialog {
            return LoadingDialog(context)
        }
    }
}
