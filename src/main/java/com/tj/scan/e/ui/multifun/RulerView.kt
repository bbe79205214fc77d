/*
 * Draws a millimetre ruler along the top edge, one tick per millimetre derived from the screen's
 * xdpi. Ticks are 6 mm tall at each centimetre, with its number, 4.5 mm at each half, and 3 mm
 * elsewhere. A red line follows touches and is labelled with its distance from zero in
 * millimetres.
 */
package com.tj.scan.e.ui.multifun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

//沿顶边的毫米刻度尺，竖线可拖动，显示竖线到0刻度的长度
class RulerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Pixels per millimetre: at xdpi 254 this is 10, so tick 25 sits at x=250.
     */
    private val mm = resources.displayMetrics.xdpi / 25.4f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2f; textSize = 4 * mm }
    private var lineX = 0f
    private var lineY = 0f

    fun setLineXY(x: Float, y: Int) {
        lineX = x
        lineY = y.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.BLACK
        var i = 0
        while (i * mm <= width) {
            val x = i * mm
            canvas.drawLine(x, 0f, x, if (i % 10 == 0) 6 * mm else if (i % 5 == 0) 4.5f * mm else 3 * mm, paint)
            if (i % 10 == 0) canvas.drawText((i / 10).toString(), x + mm / 2, 10 * mm, paint)
            i++
        }
        paint.color = Color.RED
        canvas.drawLine(lineX, 0f, lineX, height.toFloat(), paint)
        val text = String.format("%.1fmm", lineX / mm)
        // Past mid-width the label goes left of the line so it stays in view; lineY is the last
        // touch height.
        canvas.drawText(text, if (lineX > width / 2) lineX - mm - paint.measureText(text) else lineX + mm, lineY, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        setLineXY(event.x.coerceIn(0f, width.toFloat()), event.y.toInt())
        return true
    }
}
