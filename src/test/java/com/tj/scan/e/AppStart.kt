/*
 * Drives the app from its launcher activity through the agreement dialog to the main screen,
 * printing the visible texts of each screen. The main screen is printed only after waitFor sees
 * rows in rcv_games, because that content comes from the stub server on other threads.
 */
package com.tj.scan.e

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tj.scan.e.app.YDMyApplication
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The README's start command (not a test of its own: surefire's default names leave it out): the launcher
 * activity that the manifest names, under Robolectric with the stub server, printing what each screen shows.
 */
class AppStart : AppTest() {

    private fun show(title: String, root: View) {
        println("== $title")
        // Walks the view tree depth first and prints every shown TextView that has text. Buttons
        // and edit fields are TextViews, so their texts print too.
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.isNotEmpty()) println("   ${view.text}")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun start() {
        val launch = YDMyApplication.CONTEXT.packageManager.getLaunchIntentForPackage(YDMyApplication.CONTEXT.packageName)!!
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        show(launcher.simpleName, splash.window.decorView)
        val agreement = ShadowDialog.getLatestDialog()
        show("agreement dialog", agreement.window!!.decorView)
        agreement.findViewById<View>(R.id.tv_agree).performClick()
        // Runs three seconds of main-looper time, so work the splash screen posted with a delay
        // has run before its next started activity is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        waitFor { main.findViewById<RecyclerView>(R.id.rcv_games).childCount > 0 }
        show(main.javaClass.simpleName, main.window.decorView)
    }
}
