// Stands in for the status bar controller (not served): hands on to ImmersionBar.
package statusbar.immersive.core

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

class StatusBarController private constructor(private val activity: Activity) {
    private var lightMode = false

    fun setLightMode(light: Boolean) {
        lightMode = light
    }

    fun applyStyle() {
        ImmersionBar.with(activity).statusBarDarkFont(lightMode).init()
    }

    companion object {
        fun create(activity: Activity) = StatusBarController(activity)
    }
}
