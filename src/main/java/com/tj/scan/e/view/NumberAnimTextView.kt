/*
 * A TextView that counts from one number to another over duration ms, showing as many decimals as
 * the target string has. Each frame goes through super.setText so it skips the override. Any text
 * set from outside cancels the running count.
 */
package com.tj.scan.e.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.util.Locale

class NumberAnimTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    var duration: Long = 1000
    private var animator: ValueAnimator? = null

    fun setNumberString(from: String, to: String) {
        // "12.34" gives 2 decimals. "12" has no '.', so substringAfter returns its default "" and
        // the scale is 0.
        val scale = to.substringAfter('.', "").length
        // Cancelling first keeps two counts from writing into the view at once.
        animator?.cancel()
        val a = ValueAnimator.ofFloat(from.toFloat(), to.toFloat())
        a.setDuration(duration)
        a.addUpdateListener {
            super.setText(String.format(Locale.US, "%.${scale}f", it.animatedValue as Float), TextView.BufferType.NORMAL)
        }
        a.start()
        animator = a
    }

    // Text set from outside (a real reading) stops the count.
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        animator?.cancel()
        super.setText(text, type)
    }
}
