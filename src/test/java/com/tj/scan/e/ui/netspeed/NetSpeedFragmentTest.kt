/*
 * Runs the speed-test screen under Robolectric: main opens the main activity on the tab holding
 * mNetSpeedFragment, whose start button the tests click. Without a network a click only shows a
 * toast. With a network a click runs a test, saves one history entry and opens the finish screen
 * showing it. The history screen is filled directly through NetSpeedHistoryUtils and cleared
 * through its confirm dialog.
 */
package com.tj.scan.e.ui.netspeed

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.tj.scan.e.AppTest
import com.tj.scan.e.R
import com.tj.scan.e.app.YDMyApplication
import com.tj.scan.e.ui.YDMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class NetSpeedFragmentTest : AppTest() {

    /**
     * Lazy, so the no-network test can clear the active network before the activity starts; the
     * history test never builds it.
     */
    private val main by lazy {
        Robolectric.setupActivity(YDMainActivity::class.java).also {
            it.findViewById<View>(R.id.ll_four).performClick()
            // Processes the tab click's queued work so the fragment has a view; requireView throws
            // while it has none.
            ShadowLooper.idleMainLooper()
        }
    }
    private val start get() = main.mNetSpeedFragment!!.requireView().findViewById<TextView>(R.id.tv_start)

    @Test
    fun withoutNetworkNothingStarts() {
        val cm = YDMyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        start.performClick()
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", start.text.toString())
        assertNull(main.mNetSpeedFragment!!.mSpeedViewModel)
    }

    @Test
    fun aTestAgainstTheServerIsSavedAndShown() {
        start.performClick()
        assertEquals("测速中...", start.text.toString())
        // The test is over once the finish activity is queued, and by then the button has returned
        // to its idle text.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("开始测速", start.text.toString())
        val saved = NetSpeedHistoryUtils.getHistoryList().single()
        assertTrue(saved.downSpeed.toFloat() > 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(NetSpeedFinishActivity::class.java.name, intent.component!!.className)
        val finish = Robolectric.buildActivity(NetSpeedFinishActivity::class.java, intent).setup().get()
        assertEquals(saved.downSpeed, finish.findViewById<TextView>(R.id.tv_up_speed).text.toString())
        assertEquals(saved.createTime, finish.findViewById<TextView>(R.id.tv_create_time).text.toString())
    }

    @Test
    fun historyKeepsTheNewestTwentyAndClearsAfterAsking() {
        for (i in 1..21) NetSpeedHistoryUtils.addNetSpeed(NetSpeedBean().apply { createTime = "t$i" })
        val history = Robolectric.setupActivity(NetSpeedHistoryActivity::class.java)
        // Newest first, and only twenty: t21 down to t2, with t1 dropped as the oldest.
        assertEquals((21 downTo 2).map { "t$it" }, history.adapter!!.data.map { it.createTime })
        val delete = history.findViewById<View>(R.id.iv_delete)
        delete.performClick()
        assertEquals(20, history.adapter!!.data.size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(history.adapter!!.data.isEmpty())
        assertEquals(View.GONE, delete.visibility)
    }
}
