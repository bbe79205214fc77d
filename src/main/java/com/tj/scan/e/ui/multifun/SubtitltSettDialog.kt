/*
 * A modal dialog for editing one subtitle: text prefilled from content, a type chosen by radio
 * buttons, a size from a SeekBar and a colour picked in a nested SubtitltSettColorDialog. The
 * controls only update private fields. Nothing is reported until the sure button hands the current
 * text, type, size and colour to the listener and dismisses. Cancel dismisses without a callback.
 */
package com.tj.scan.e.ui.multifun

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import com.tj.scan.e.R
import viewhelper.color.background.ViewColorHelper

class SubtitltSettDialog(private val activity: Activity, private var content: String) :
    Dialog(activity, R.style.UpdateDialog) {

    /**
     * Called once on confirm with the edited text, type 1 or 2, the raw SeekBar progress as size,
     * and the colour string.
     */
    interface OnSelectButtonListener {
        fun sure(
            content: String, type: Int, size: Int, color: String
        )
    }

    var heightScale: Float = 1.0f
    var listener: OnSelectButtonListener? = null

    var dm: DisplayMetrics? = null

    var height: Int = 0

    /**
     * Defaults returned if the user never touches the controls: type 1, size 40, black.
     */
    private var txtType=1
    private var txtSize=40
    private var colorStr="#000000"

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        heightScale = 0.8f
        // heightScale is fixed at 0.8, so the dialog's window height is 80% of the screen height in
        // pixels and its width wraps the content.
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
        setContentView(R.layout.cs_dialog_subtitle_sett_text)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // dm has to be set here because onAttachedToWindow dereferences it when sizing the window.
        dm = activity.resources.displayMetrics
        initView()

        // The text is set after initView, so the field shows content when the dialog opens.
        val et_title=findViewById<EditText>(R.id.et_title)
        et_title.setText(Editable.Factory.getInstance().newEditable(content))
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
        findViewById<View>(R.id.view_color).setOnClickListener(
            mClickListener()
        )
        // Only rb_ch and rb_no change the type; any other checked id leaves the previous value.
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_ch -> {
                    txtType=1
                }
                R.id.rb_no -> {
                    txtType=2
                }
            }
        }

        findViewById<SeekBar>(R.id.seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Size is stored as the raw progress, with no scaling or minimum.
                txtSize=progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })


        // Paints the preview with the default colour before any colour is picked.
        ViewColorHelper.applyColor(findViewById(R.id.view_color), Color.parseColor(colorStr));
    }

    inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_cancel -> {
                    dismiss()
                }
                R.id.tv_sure -> {
                    // The text is read from the field at click time, so edits made after opening
                    // are included.
                    listener?.sure(findViewById<EditText>(R.id.et_title).text.toString(),txtType,txtSize,colorStr)
                    dismiss()
                }
                R.id.view_color -> {

                    // A new colour dialog is created on each tap; its result replaces colorStr and
                    // repaints the preview, and nothing changes if it is cancelled.
                    val dialog = SubtitltSettColorDialog(activity)
                    dialog.setOnSelectButtonListener(object : SubtitltSettColorDialog.OnSelectButtonListener{
                        override fun sure(colorStrs: String) {
                            colorStr=colorStrs
                            ViewColorHelper.applyColor(findViewById(R.id.view_color), Color.parseColor(colorStr))
                        }
                    })
                    dialog.show()

                }

            }
        }
    }
}
