/*
 * Draws a full-saturation hue bar and reports the hue under the finger. onSizeChanged rebuilds a
 * seven-stop gradient for the new width: hues 0, 60 … 300, then 360%360, which is red again, all
 * evenly spaced. A touch moves a white thumb line, clamped to the view. The hue thumbX/width×360
 * goes to the listener as six lowercase hex digits without '#'. Returning true for every action
 * keeps move events arriving.
 */
package com.tj.scan.e.ui.multifun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

//色相渐变条，手指处的颜色以六位十六进制（不带#）回调
class GradientColorSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnSelectColorChangedListener {
        fun onSelectColorChanged(view: View, color: String)
    }

    private var listener: OnSelectColorChangedListener? = null
    private val paint = Paint()
    private val thumbPaint = Paint().apply { color = Color.WHITE; strokeWidth = 4f }
    private var thumbX = 0f

    fun setOnselectColorListener(l: OnSelectColorChangedListener) {
        listener = l
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val colors = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360, 1f, 1f)) }
        paint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        canvas.drawLine(thumbX, 0f, thumbX, height.toFloat(), thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        thumbX = event.x.coerceIn(0f, width.toFloat())
        invalidate()
        // Masking with 0xffffff drops alpha: at thumbX=width/2 the hue is 180, giving 00ffff.
        val rgb = Color.HSVToColor(floatArrayOf(thumbX / width * 360 % 360, 1f, 1f)) and 0xffffff
        listener?.onSelectColorChanged(this, String.format("%06x", rgb))
        return true
    }
}
