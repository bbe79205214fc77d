/*
 * Wraps a view's click listener so that taps close together fire the callback only once.
 */
package com.tj.scan.e.util

import android.os.SystemClock
import android.view.View

object YDRxUtils {

    interface OnEvent {
        fun onEventClick()
    }

    // A second tap within a second of the last accepted one is ignored.
    fun doubleClick(view: View, onEvent: OnEvent) {
        // Each call has its own next in its closure, so every view wrapped here keeps its own
        // window. For example, taps at 0, 500 and 1000 ms fire at 0 and at 1000.
        var next = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now >= next) {
                next = now + 1000
                onEvent.onEventClick()
            }
        }
    }
}
