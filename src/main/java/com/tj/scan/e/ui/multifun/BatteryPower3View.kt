/*
 * Draws a battery outline sized from the view. The stroke s is height/16, the body takes 11/12 of
 * the width and the terminal fills the rest, and the inner fill grows with progress. For a 120×48
 * px view, s=3 and body=110, so progress 50 fills from x=6 to 6+98×0.5=55.
 */
package com.tj.scan.e.ui.multifun

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tj.scan.e.R

//电池外框，按百分比填充
class BatteryPower3View(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.colorAccent) }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val s = height / 16f
        val body = width * 11 / 12f
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = s
        canvas.drawRect(s / 2, s / 2, body - s / 2, height - s / 2, paint)
        paint.style = Paint.Style.FILL
        canvas.drawRect(body, height / 3f, width.toFloat(), height * 2 / 3f, paint)
        canvas.drawRect(2 * s, 2 * s, 2 * s + (body - 4 * s) * progress / 100f, height - 2 * s, paint)
    }
}
