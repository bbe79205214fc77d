/*
 * Tests the home tab of YDMainActivity. It covers the rcv_games list filled page by page from the
 * stub server through SmartRefreshLayout pulls, the answer reveal, the network-error toast, and
 * the tiles that open other screens. The activity is built lazily, so a test can change a setting
 * before it first touches main.
 */
package com.tj.scan.e.ui.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tj.scan.e.AppTest
import com.tj.scan.e.R
import com.tj.scan.e.adapter.HomeGamesAdapter
import com.tj.scan.e.app.YDMyApplication
import com.tj.scan.e.ui.YDMainActivity
import com.tj.scan.e.ui.camera.YDCameraNewActivity
import com.tj.scan.e.ui.huoshan.ac.FunctionalDisplayActivity
import com.tj.scan.e.ui.mine.YDAboutUsActivity
import com.tj.scan.e.ui.mine.YDProtectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class YDHomeFragmentScanTest : AppTest() {

    private val main by lazy { Robolectric.setupActivity(YDMainActivity::class.java) }
    /**
     * Each read looks the view up again from main.
     */
    private val list get() = main.findViewById<RecyclerView>(R.id.rcv_games)
    private val adapter get() = list.adapter as HomeGamesAdapter
    private val refresh get() = main.findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    /** Waits for the page that a pull asked for and for the layout to settle back after it. */
    private fun waitForPage(size: Int, last: String) =
        waitFor { adapter.data.size == size && adapter.data.last().question == last && refresh.state == RefreshState.None }

    @Test
    fun pullsLoadPagesUntilTheLastAndRefreshLoadsTheFirstAgain() {
        // Pages end at 5, 10 and then 12 rows, so the third page holds only 2 rows and is the
        // last. Matching the last question as well tells apart pages with the same size, such as
        // the refresh that returns to 5 rows.
        waitForPage(5, "什么人一年只工作一天？")
        // a load-more that fails is asked for again by the next pull
        val app = YDMyApplication.CONTEXT
        // A host under .invalid never resolves, so this pull fails with a toast. Putting CONTEXT
        // back afterwards restores the real URL.
        setting(R.string.games_api_url, "http://games.invalid/")
        refresh.autoLoadMore()
        waitFor { ShadowToast.getTextOfLatestToast() != null && refresh.state == RefreshState.None }
        YDMyApplication.CONTEXT = app
        refresh.autoLoadMore()
        // The next pull still ends at 10 rows, so the failed pull did not move the page count on.
        waitForPage(10, "什么瓜不能吃？")
        refresh.autoLoadMore()
        waitForPage(12, "什么东西打破了大家反而高兴？")
        // Once the last page is in, autoLoadMore starts no further load and returns false.
        assertFalse(refresh.autoLoadMore())
        refresh.autoRefresh()
        // A refresh goes back to the first 5 rows instead of appending to the list.
        waitForPage(5, "什么人一年只工作一天？")
    }

    @Test
    fun tappingTheAnswerRevealsIt() {
        waitFor { list.childCount > 0 }
        val answer = list.getChildAt(0).findViewById<TextView>(R.id.tv_answer)
        assertEquals("点击查看答案", answer.text.toString())
        answer.performClick()
        waitFor { list.getChildAt(0).findViewById<TextView>(R.id.tv_answer).text.toString() == "水" }
    }

    @Test
    fun anUnknownHostShowsTheNetworkToast() {
        setting(R.string.games_api_url, "http://games.invalid/")
        // Touching main here builds the activity after the setting is in place, so the very first
        // load already uses the failing host.
        main
        waitFor { ShadowToast.getTextOfLatestToast() == "请检查网络是否连接!" }
        assertTrue(adapter.data.isEmpty())
    }

    @Test
    fun tilesOpenTheirScreens() {
        // Each entry is (view id to extra key) to value. tile.first is the view, tile.second the
        // extra's name, and value the int that extra must carry.
        val expected = listOf(
            R.id.ll_home0 to "contentType" to 0, R.id.ll_home4 to "contentType" to 2, R.id.ll_home5 to "contentType" to 7,
            R.id.ll_home7 to "contentType" to 4, R.id.ll_home6 to "contentType" to 8,
            R.id.ll_home1 to "type" to 6, R.id.ll_home3 to "type" to 12
        )
        for ((tile, value) in expected) {
            main.findViewById<View>(tile.first).performClick()
            val intent = shadowOf(main).nextStartedActivity
            // Tiles with a "type" extra open FunctionalDisplayActivity, and the rest open
            // YDCameraNewActivity with contentType.
            val screen = if (tile.second == "type") FunctionalDisplayActivity::class else YDCameraNewActivity::class
            assertEquals(screen.java.name, intent.component!!.className)
            assertEquals(value, intent.getIntExtra(tile.second, -1))
        }
        main.findViewById<View>(R.id.ll_home2).performClick()
        assertEquals(YDPhotoFormatListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<View>(R.id.iv_setting).performClick()
        assertEquals(YDProtectActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aboutUsShowsTheVersion() {
        val protect = Robolectric.setupActivity(YDProtectActivity::class.java)
        protect.findViewById<View>(R.id.tv_about_us).performClick()
        val about = Robolectric.buildActivity(YDAboutUsActivity::class.java, shadowOf(protect).nextStartedActivity).setup().get()
        // The about screen must show V1.0.0 and stay open.
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        assertFalse(about.isFinishing)
    }
}
