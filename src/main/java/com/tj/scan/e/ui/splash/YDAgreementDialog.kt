/*
 * Shows the agreement prompt as a non-cancelable dialog, so Back and outside taps leave it open.
 * Each button dismisses first and then calls onAgree or onDelay. The dialog stores nothing itself.
 */
package com.tj.scan.e.ui.splash

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.tj.scan.e.R

object YDAgreementDialog {

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    fun showAgreementDialog(activity: Activity, callBack: AgreementCallBack) {
        val dialog = Dialog(activity, R.style.UpdateDialog)
        dialog.setContentView(R.layout.yd_dialog_agreement)
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            callBack.onAgree()
        }
        dialog.findViewById<View>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            callBack.onDelay()
        }
        dialog.show()
    }
}
