/*
 * Runs a download speed test on a background thread and reports each step as a SpeedTestStepInfo
 * through a LiveData that the screen observes. Every step is passed to the main thread through a
 * Handler. Step 3 carries the milliseconds of a one-byte request and step 5 the rate over each
 * stretch of at least 500 ms. Step 6 carries the average rate at the end, or 0 when an IOException
 * occurs.
 */
package com.tj.scan.e.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tj.scan.e.R
import com.tj.scan.e.app.YDMyApplication
import com.tj.scan.e.ui.netspeed.SpeedTestStepInfo
import java.io.IOException
import java.net.URL

class SpeedViewModel : ViewModel() {
    private val liveData = MutableLiveData<SpeedTestStepInfo?>()
    private val handler = Handler(Looper.getMainLooper())

    fun getSpeedTestStepInfoMutableLiveData(): MutableLiveData<SpeedTestStepInfo?> = liveData

    /**
     * Sets the LiveData value directly, so this must be called on the main thread.
     */
    fun startSpeedTest() {
        // Clears the last test's finish step, so a new observer does not receive it again.
        liveData.value = null
        Thread {
            val url = YDMyApplication.CONTEXT.getString(R.string.speed_test_url)
            try {
                val t0 = System.currentTimeMillis()
                URL("$url?bytes=1").openStream().use { it.readBytes() }
                post(3, (System.currentTimeMillis() - t0).toInt())

                val buf = ByteArray(65536)
                val start = System.currentTimeMillis()
                var total = 0L
                var mark = start
                var markBytes = 0L
                // Downloads for about 3 s and opens a new request whenever a body ends before
                // then. The inner check stops in the middle of a stream once 3 s have passed.
                while (System.currentTimeMillis() - start < 3000) {
                    URL("$url?bytes=16777216").openStream().use { input ->
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            total += n
                            val now = System.currentTimeMillis()
                            if (now - mark >= 500) {
                                // Each interim rate counts only the bytes since the last mark:
                                // 1,048,576 bytes in 500 ms posts 2,097,152.
                                post(5, rate(total - markBytes, now - mark))
                                mark = now
                                markBytes = total
                            }
                            if (now - start >= 3000) break
                        }
                    }
                }
                post(6, rate(total, System.currentTimeMillis() - start))
            } catch (e: IOException) {
                post(6, 0)
            }
        }.start()
    }

    /**
     * Gives bytes per second. ms is raised to at least 1 so there is never a division by zero, and
     * the result is capped at Int.MAX_VALUE.
     */
    private fun rate(bytes: Long, ms: Long): Int =
        minOf(bytes * 1000 / maxOf(ms, 1L), Int.MAX_VALUE.toLong()).toInt()

    // setValue on the main thread, so no step is merged away as postValue would.
    private fun post(type: Int, data: Int) {
        handler.post { liveData.value = SpeedTestStepInfo(type, data) }
    }
}
