/*
 * Shows a permission tip with sure and cancel buttons. Cancel only dismisses; sure dismisses and
 * then calls the listener if one is set. The views are wired in onCreate, on first show. The
 * listener is read at tap time, so it can be set any time before sure is tapped.
 */
package com.tj.scan.e.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.tj.scan.e.R

class YDPermissionsTipDialog(context: Context, type: Int) : Dialog(context, R.style.UpdateDialog) {

    interface OnSelectQuitListener {
        fun sure()
    }

    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yd_dialog_permissions_tip)
        // Dismissed before sure(), so a sure() that shows this dialog again is not closed by it.
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            dismiss()
            listener?.sure()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
