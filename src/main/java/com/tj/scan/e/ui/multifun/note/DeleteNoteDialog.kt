/*
 * Shows a centred confirmation dialog for deleting a note and reports a confirm tap through
 * OnSelectButtonListener. The caller creates it, registers a listener with
 * setOnSelectButtonListener and calls show(). onCreate then inflates the layout and captures the
 * display metrics. onAttachedToWindow runs after that and sizes the window from those metrics.
 * Either button dismisses the dialog, but only the confirm button notifies the listener first.
 */
package com.tj.scan.e.ui.multifun.note

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.tj.scan.e.R

class DeleteNoteDialog(val activity: Activity):Dialog(activity, R.style.UpdateDialog) {


    /**
     * Fraction of the screen width the dialog window takes; a value of 0 selects wrap-content
     * width instead.
     */
    var widthScale = 1.0f

    var width = 0

    /**
     * Assigned in onCreate and read with !! in onAttachedToWindow, so it must be set before the
     * window is attached.
     */
    var dm: DisplayMetrics? = null
    var listener: OnSelectButtonListener? = null



    interface OnSelectButtonListener {
        fun sure()
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        widthScale = 0.9f
        // With the 0.9 scale on a 1080 px wide screen, the window becomes (1080 * 0.9).toInt() =
        // 972 px wide, and its height wraps the content.
        width = (if (widthScale == 0.0f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (dm!!.widthPixels * widthScale).toInt()
        })
        window!!.attributes = window.attributes.apply {
            width = this@DeleteNoteDialog.width
            height= FrameLayout.LayoutParams.WRAP_CONTENT
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cs_dialog_note_delete)
        // Neither outside touches nor the back key close the dialog, so the two buttons are the
        // only way to leave it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        initView()
    }

    private fun initView() {
        // Both buttons share one listener class that dispatches on the view id.
        findViewById<View>(R.id.tv_cancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(mClickListener())
        val flContainer = findViewById<FrameLayout>(R.id.fl_a_container)
        // The container in the layout is hidden, so only the message and the buttons show.
        flContainer.visibility = View.GONE
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_cancel -> {
                    dismiss()
                }
                R.id.tv_sure -> {
                    // The listener runs before dismiss. If no listener is registered, the tap just
                    // closes the dialog.
                    listener?.sure()
                    dismiss()
                }
                else -> {}
            }
        }
    }

}
