/*
 * A modal dialog that builds an ARGB colour string from two controls: the gradient bar supplies
 * the RGB part and the alpha SeekBar the opacity. Each change rebuilds colorStr through setColor,
 * which also repaints the preview view, so the preview shows the string that would be returned.
 * Confirming passes colorStr to the listener and dismisses, while cancelling only dismisses.
 * onCreate has to run before onAttachedToWindow, because the latter reads dm to size the window.
 */
package com.tj.scan.e.ui.multifun

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.tj.scan.e.R
import viewhelper.color.background.ViewColorHelper

class SubtitltSettColorDialog(private val activity: Activity) : Dialog(activity, R.style.UpdateDialog) {

    /**
     * Receives the final colour as "#" plus two alpha digits plus selCo when the sure button is
     * pressed.
     */
    interface OnSelectButtonListener {
        fun sure(color: String)
    }

    var heightScale: Float = 1.0f
    var listener: OnSelectButtonListener? = null

    var dm: DisplayMetrics? = null

    var height: Int = 0
    /**
     * Last built colour; setColor replaces this default at the end of initView.
     */
    private var colorStr = "#000000"
    /**
     * RGB part without '#', appended after the two alpha digits.
     */
    private var selCo = "ff0000"
    /**
     * Alpha as an integer that setColor splits into a high and a low hex digit.
     */
    private var alpha = 100


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // heightScale is set to 0.8 just before the check. The window height is therefore 80% of
        // the screen height, e.g. 2000 px gives 1600, and its width wraps the content.
        heightScale = 0.8f
        height = if (heightScale == 0F) {
            FrameLayout.LayoutParams.WRAP_CONTENT
        } else {
            (dm!!.heightPixels * heightScale).toInt()
        }
        val params = this.window!!.attributes
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        params.height = height
        this.window!!.setAttributes(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cs_dialog_subtitle_sett_color)
        // Neither a touch outside nor the back key closes the dialog, so only the two buttons end
        // it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes.gravity = Gravity.CENTER
        // A transparent window background lets only the layout's own background show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        initView()


    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener(
            mClickListener()
        )
        findViewById<View>(R.id.tv_sure).setOnClickListener(
            mClickListener()
        )
        //滑动事件设置
        findViewById<GradientColorSeekBar>(R.id.gradient_seekbar)
            .setOnselectColorListener(object : GradientColorSeekBar.OnSelectColorChangedListener {
                override fun onSelectColorChanged(view: View, color: String) {
                    // The bar's string is used directly as the RGB digits, so it must be six hex
                    // digits with no '#' for Color.parseColor to accept the result.
                    selCo=color
                    setColor()
                }
            })
        findViewById<SeekBar>(R.id.seekbar_alpah).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                alpha = progress
                setColor()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Builds the colour from the defaults, #64ff0000, so the preview is painted before any
        // input.
        setColor()
    }

    private fun setColor() {
        // The alpha is written as two hex digits, high then low; e.g. 100 gives m=6 and l=4, hence
        // "#64" followed by selCo.
        var m=alpha/16
        var l=alpha%16
        val s1 = toHex(m)
        val s2 = toHex(l)
        colorStr = "#" + s1 + s2 + selCo
        ViewColorHelper.applyColor(findViewById(R.id.view_color), Color.parseColor(colorStr))

    }

    //十进制转十六进制
    private fun toHex(num: Int): String {
        // Values up to 9 come back as their decimal text, 10 to 14 as a to e, and anything larger
        // as "f".
        if (num <= 9) {
            return num.toString()
        } else if (num == 10) {
            return "a"
        } else if (num == 11) {
            return "b"
        } else if (num == 12) {
            return "c"
        } else if (num == 13) {
            return "d"
        } else if (num == 14) {
            return "e"
        } else {
            return "f"
        }
    }

    /**
     * A new instance is attached to each button, and the click is dispatched on the view id.
     */
    inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_cancel -> {
                    dismiss()
                }
                R.id.tv_sure -> {
                    listener?.sure(colorStr)
                    dismiss()
                }

            }
        }
    }
}
