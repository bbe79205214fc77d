/*
 * Base class for the Robolectric tests. It starts the stub server on port 18089 once per test
 * class and stops Koin after each test. It also offers setting, to replace a string resource, and
 * waitFor, to advance the main looper until a condition holds.
 */
package com.tj.scan.e

import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import com.tj.scan.e.app.YDMyApplication
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** Runs each test on Robolectric with the stub server of stubs/server answering the app's settings. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = StubServer.start(18089)
    }

    /** Robolectric makes an Application a test in one process, and each starts Koin. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /** Points the setting [id] at [value] for this test, as a build with other settings would. */
    fun setting(id: Int, value: String) {
        val app = YDMyApplication.CONTEXT
        // Only getString(Int) is replaced, and the wrapper stays in CONTEXT for the rest of the
        // test unless a test puts the old one back. Each call wraps the current CONTEXT, so calls
        // stack and each falls back to the one before it.
        YDMyApplication.CONTEXT = object : ContextWrapper(app) {
            override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(res: Int) = if (res == id) value else app.resources.getString(res)
            }
        }
    }

    /** Runs the main looper on, 50 ms a turn, until [done] holds: server answers arrive on other threads. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The short sleep gives other threads time to run, and idleFor then moves the main
            // looper's clock on by 50 ms. check throws IllegalStateException after 15 s of real
            // time.
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
