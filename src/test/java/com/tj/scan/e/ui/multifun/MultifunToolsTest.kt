/*
 * Tests the multifunction tools: the phone info screen, the battery screen fed by system
 * broadcasts, the subtitle dialog with its colour picker, and dragging the ruler. Screens are
 * driven through views, broadcasts and hand-made touches. Each is then checked through the text
 * its views show or the ruler draws.
 */
package com.tj.scan.e.ui.multifun

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.BatteryManager
import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import com.tj.scan.e.AppTest
import com.tj.scan.e.R
import com.tj.scan.e.ui.YDMainActivity
import com.tj.scan.e.ui.multifun.battery.BatteryActivitySL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

class MultifunToolsTest : AppTest() {

    /**
     * Builds one touch at (x, 10) with down time 0 and no meta state, and sends it straight to the
     * view's dispatchTouchEvent.
     */
    private fun touch(view: View, action: Int, x: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10f, 0))

    private fun TextView.shown() = text.toString()

    @Test
    fun phoneStateShowsDisplayAndBuild() {
        val screen = Robolectric.setupActivity(PhoneStateActivitySL::class.java)
        val dm = Resources.getSystem().displayMetrics
        assertEquals("${dm.widthPixels}×${dm.heightPixels}", screen.findViewById<TextView>(R.id.tv_fbl).shown())
        // The size must be digits, one decimal and IN. The uptime must be days, hours and minutes.
        assertTrue(screen.findViewById<TextView>(R.id.tv_size).shown().matches(Regex("\\d*\\.\\dIN")))
        assertTrue(screen.findViewById<TextView>(R.id.tv_clock_time).shown().matches(Regex("\\d+天\\d+小时\\d+分钟")))
        assertEquals(Build.MANUFACTURER, screen.findViewById<TextView>(R.id.tv_mau).shown())
        assertEquals(Build.MODEL, screen.findViewById<TextView>(R.id.tv_modle).shown())
        assertEquals(Build.VERSION.RELEASE, screen.findViewById<TextView>(R.id.tv_version).shown())
    }

    @Test
    fun batteryFollowsTheSystemBroadcasts() {
        val controller = Robolectric.buildActivity(BatteryActivitySL::class.java).setup()
        var screen = controller.get()
        // Sends one ACTION_BATTERY_CHANGED broadcast with scale 100, then idles the main looper so
        // the screen's receiver has handled it before the checks.
        fun battery(level: Int, plugged: Int) {
            screen.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300).putExtra(BatteryManager.EXTRA_VOLTAGE, 3800)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"))
            ShadowLooper.idleMainLooper()
        }
        battery(40, BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals("40%", screen.findViewById<TextView>(R.id.tv_percent).shown())
        assertEquals("健康优秀", screen.findViewById<TextView>(R.id.tv_health).shown())
        // A temperature of 300 is in tenths of a degree, so the screen shows 30.0°C.
        assertEquals("30.0°C", screen.findViewById<TextView>(R.id.tv_temp).shown())
        assertEquals("Li-ion", screen.findViewById<TextView>(R.id.tv_technology).shown())
        // Both estimates fit ten minutes per percent. Charging at 40 % leaves 60 % to fill, which
        // is 10 h, and unplugged at 30 % gives 5 h.
        assertEquals("预计需要10小时0分钟充满", screen.findViewById<TextView>(R.id.tv_time).shown())
        // iv_charge shows while plugged into AC and is GONE when plugged is 0.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_charge).visibility)
        battery(30, 0)
        assertEquals("预计可用5小时0分钟", screen.findViewById<TextView>(R.id.tv_time).shown())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_charge).visibility)
        // a new screen (a rotation) gets the charge state before the level, and the estimate follows the level
        screen = controller.recreate().get()
        assertEquals("预计可用5小时0分钟", screen.findViewById<TextView>(R.id.tv_time).shown())
    }

    @Test
    fun subtitleDialogHandsTheChoicesToTheTile() {
        val main = Robolectric.setupActivity(YDMainActivity::class.java)
        main.findViewById<View>(R.id.ll_five).performClick()
        ShadowLooper.idleMainLooper()
        val tile = main.findViewById<TextView>(R.id.tv_subtitle)
        // Tapping the tile opens the text dialog, and what is set in it reaches the tile only when
        // that dialog's tv_sure is tapped.
        tile.performClick()
        val text = ShadowDialog.getLatestDialog()
        text.findViewById<EditText>(R.id.et_title).setText("你好")
        text.findViewById<RadioButton>(R.id.rb_no).isChecked = true
        text.findViewById<SeekBar>(R.id.seekbar).progress = 30
        fun pickColour(sure: Int) {
            text.findViewById<View>(R.id.view_color).performClick()
            val colour = ShadowDialog.getLatestDialog()
            // Full alpha makes the chosen colour opaque, so it can equal Color.GREEN.
            colour.findViewById<SeekBar>(R.id.seekbar_alpah).progress = 255
            val bar = colour.findViewById<View>(R.id.gradient_seekbar)
            // The bar is laid out by hand at 360 px wide, so the touch at x = 120 lands a third of
            // the way along it.
            bar.layout(0, 0, 360, 40)
            touch(bar, MotionEvent.ACTION_DOWN, 120f)
            colour.findViewById<View>(sure).performClick()
        }
        pickColour(R.id.tv_sure)
        // The second pick ends with tv_cancel, so the colour from the first pick must survive it.
        pickColour(R.id.tv_cancel)
        text.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("你好", tile.shown())
        assertEquals(Color.GREEN, tile.currentTextColor)
        // A seek bar value of 30 becomes a 30 sp text size, which is 30 times scaledDensity in
        // pixels.
        assertEquals(30f * main.resources.displayMetrics.scaledDensity, tile.textSize, 0.01f)
    }

    @Test
    fun draggingTheRulerLineChangesItsLength() {
        val ruler = Robolectric.setupActivity(RulerActivitySL::class.java).findViewById<RulerView>(R.id.rulerView)
        // Lays the ruler out by hand at 600 by 800 so it has a size to draw in and take touches
        // in.
        ruler.layout(0, 0, 600, 800)
        // the length is the last text the ruler draws
        fun length(): String {
            val canvas = Canvas(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888))
            ruler.draw(canvas)
            val drawn = shadowOf(canvas)
            return drawn.getDrawnTextEvent(drawn.textHistoryCount - 1).text
        }
        val before = length()
        // A move on its own, with no down before it, is enough to put the line at x = 100.
        touch(ruler, MotionEvent.ACTION_MOVE, 100f)
        val after = length()
        assertNotEquals(before, after)
        // There are xdpi / 25.4 pixels per millimetre. With an xdpi of 254 that is 10, so 100 px
        // reads 10.0mm.
        assertEquals(String.format("%.1fmm", 100f / (ruler.resources.displayMetrics.xdpi / 25.4f)), after)
    }
}
