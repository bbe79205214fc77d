/*
 * Checks YDMainActivity's tab switching and the scan shortcut opened by the extra intent=DCScan.
 * With a network, a token is fetched from the stub server and the camera screen starts. Without
 * one, only a toast appears and no activity starts.
 */
package com.tj.scan.e.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tj.scan.e.AppTest
import com.tj.scan.e.R
import com.tj.scan.e.app.YDMyApplication
import com.tj.scan.e.config.YDAppConfig
import com.tj.scan.e.ui.camera.YDCameraNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class YDMainActivityTest : AppTest() {

    private fun scanIntent() = Intent(YDMyApplication.CONTEXT, YDMainActivity::class.java).putExtra("intent", "DCScan")

    @Test
    fun eachTabShowsItsFragmentAlone() {
        val main = Robolectric.setupActivity(YDMainActivity::class.java)
        ShadowLooper.idleMainLooper()
        // the loading dialog closes once the tab's fragment is in
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        val tabs = listOf(R.id.ll_two to R.id.tv_two, R.id.ll_four to R.id.tv_four, R.id.ll_five to R.id.tv_five, R.id.ll_one to R.id.tv_one)
        // Tabs are tapped in the order two, four, five, one, so the run ends back on ll_one, which
        // the last checks show belongs to XTHomeFragment.
        for ((tab, label) in tabs) {
            main.findViewById<View>(tab).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
            val fragments: List<Fragment?> = listOf(main.XTHomeFragment, main.XTMineDocumentFragment, main.mNetSpeedFragment, main.mMultifunFragmentSL)
            val shown = fragments.filter { it != null && it.isVisible }
            // Exactly one of the four fragments may be visible, and its view must sit directly in
            // fl_container.
            assertEquals(1, shown.size)
            assertTrue(shown[0]!!.requireView().parent === main.findViewById<View>(R.id.fl_container))
            val accent = main.getColor(R.color.colorAccent)
            for ((_, other) in tabs) {
                // Only the tapped tab's label is in colorAccent, and every other label must not
                // be.
                assertEquals(other == label, main.findViewById<TextView>(other).currentTextColor == accent)
            }
        }
        assertTrue(main.XTHomeFragment!!.isVisible)
        // mMultifunFragmentSL still exists after its tab is left, but it is hidden.
        assertTrue(main.mMultifunFragmentSL!!.isHidden)
    }

    @Test
    fun scanIntentGetsATokenThenOpensTheCamera() {
        // No token exists before this test, so fetching one is part of what is checked.
        assertFalse(YDAppConfig.hasGotToken())
        val main = Robolectric.buildActivity(YDMainActivity::class.java, scanIntent()).setup().get()
        // Uses waitFor instead of a single idle because the token answer comes back on another
        // thread before the camera starts.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(YDAppConfig.hasGotToken())
        val camera = shadowOf(main).nextStartedActivity
        assertEquals(YDCameraNewActivity::class.java.name, camera.component!!.className)
        assertEquals(0, camera.getIntExtra("contentType", -1))
        assertTrue(camera.getStringExtra("outputFilePath")!!.startsWith(main.filesDir.path))
    }

    @Test
    fun scanIntentWithoutNetworkOnlyToasts() {
        val cm = YDMyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the scan shortcut must show the network toast and start no
        // activity.
        shadowOf(cm).setActiveNetworkInfo(null)
        val main = Robolectric.buildActivity(YDMainActivity::class.java, scanIntent()).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
