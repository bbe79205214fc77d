// Stands in for the view colour helper (not served): paints a view's background, keeping a shape's corners.
package viewhelper.color.background

import android.graphics.drawable.GradientDrawable
import android.view.View

object ViewColorHelper {
    @JvmStatic
    fun applyColor(view: View, color: Int) {
        val background = view.background
        if (background is GradientDrawable) {
            background.mutate()
            background.setColor(color)
        } else {
            view.setBackgroundColor(color)
        }
    }
}
