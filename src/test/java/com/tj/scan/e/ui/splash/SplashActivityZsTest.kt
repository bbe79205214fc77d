/*
 * Checks the splash screen's privacy-agreement gate under Robolectric. On first launch a dialog
 * asks. Agreeing saves the choice and, about three seconds of main-looper time later, starts the
 * main activity tagged "splash" and finishes the splash; the agreement links also arrive in
 * YDMmkvUtil. A saved agreement skips the dialog, and declining closes the splash without starting
 * anything.
 */
package com.tj.scan.e.ui.splash

import android.view.View
import com.tj.scan.e.AppTest
import com.tj.scan.e.R
import com.tj.scan.e.config.YDAppConfig
import com.tj.scan.e.ui.YDMainActivity
import com.tj.scan.e.util.YDMmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class SplashActivityZsTest : AppTest() {

    private fun opensMainAfterThreeSeconds(splash: SplashActivityZs) {
        // 2900 ms and then 200 ms more bracket the three-second delay: nothing may start before
        // it, and the main activity must have started by 3100 ms.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(YDMainActivity::class.java.name, next.component!!.className)
        assertEquals("splash", next.getStringExtra("tag"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstLaunchAsksAndAgreeingOpensMain() {
        val splash = Robolectric.setupActivity(SplashActivityZs::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(YDAppConfig.isAgree())
        opensMainAfterThreeSeconds(splash)
        // the agreement URLs come from the app API's config, type 1 under privacy_agreement
        waitFor { YDMmkvUtil.getString("privacy_agreement") != null }
        assertTrue(YDMmkvUtil.getString("detailed_list_agreement")!!.startsWith("https://"))
    }

    @Test
    fun laterLaunchSkipsTheDialog() {
        YDAppConfig.saveAgreement(true)
        val splash = Robolectric.setupActivity(SplashActivityZs::class.java)
        assertNull(ShadowDialog.getLatestDialog())
        opensMainAfterThreeSeconds(splash)
    }

    @Test
    fun decliningCloses() {
        val splash = Robolectric.setupActivity(SplashActivityZs::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(YDAppConfig.isAgree())
        // Five seconds is past the three-second delay, so any delayed start would already be
        // queued.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
