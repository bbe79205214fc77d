/*
 * Confirmation dialog for deleting net-speed records. It sits in the center, has a transparent
 * background, and cannot be closed by the back key or an outside tap. The close icon only
 * dismisses it. The sure button calls the listener's sure() first and then dismisses. onCreate
 * stores the display metrics, and onAttachedToWindow reads them to set the window width, so the
 * window must not attach before onCreate has run.
 */
package com.tj.scan.e.ui.netspeed

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.tj.scan.e.R

class DeleteNetSpeedDialog(val activity: Activity) : Dialog(activity, R.style.UpdateDialog) {

    var width = 0

    var dm: DisplayMetrics? = null

    var widthScale = 1.0f
    private fun initView() {
        findViewById<View>(R.id.iv_close).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(mClickListener())

        // This container is always hidden in this dialog.
        findViewById<FrameLayout>(R.id.fl_a_container).visibility = View.GONE


    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window

        this.widthScale = 0.9f

        // widthScale is set to 0.9 just above, so the WRAP_CONTENT branch is never taken. On a
        // 1080 px wide screen, for example, the width is (1080 × 0.9) = 972 px.
        this.width = if (this.widthScale == 0.0f)
            WindowManager.LayoutParams.WRAP_CONTENT
        else
            (dm!!.widthPixels.toFloat() * this.widthScale).toInt()
        val lp = window!!.attributes

        lp.width = width
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_netspeed_delete)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window
        window!!.attributes.gravity = Gravity.CENTER
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        initView()
    }

    var listener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    /**
     * One instance is made for each clickable view, and it acts on the id of the clicked view.
     */
    inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.iv_close -> {
                    dismiss()
                }
                R.id.tv_sure -> {
                    // With no listener set, the sure button only closes the dialog.
                    listener?.sure()
                    dismiss()
                }

            }
        }
    }
}
