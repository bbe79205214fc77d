/*
 * Draws the activity's content beneath a transparent status bar and pads the top view clear of it.
 * It also switches the status bar icons between dark and light. Both work by OR-ing or masking
 * bits in the decor view's systemUiVisibility, so flags that are already set stay in place.
 */
package com.tj.scan.e.util

import android.app.Activity
import android.graphics.Color
import android.view.View

object YDStatusBarUtil {

    // Lays the screen out under a transparent status bar and pads the top bar by its height.
    fun setPaddingSmart(activity: Activity, view: View) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // The height is added to the current top padding, so a second call on the same view pads
        // it twice. When the dimen is not found, getIdentifier returns 0 and nothing is added.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    // dark = true gives dark status bar icons, for light top bars.
    fun darkMode(activity: Activity, dark: Boolean = true) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = if (dark) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Masks out only the light-status-bar bit and keeps every other flag.
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
