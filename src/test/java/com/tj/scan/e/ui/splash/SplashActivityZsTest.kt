package com.tj.scan.e.ui.splash

import android.app.Dialog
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
import java.time.Duration

class SplashActivityZsTest : AppTest() {

    @Test
    fun firstLaunchAsksThenOpensMainAfterThreeSeconds() {
        val splash = Robolectric.setupActivity(SplashActivityZs::class.java)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.tv_agree).performClick()
        assertTrue(YDAppConfig.isAgree())
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(YDMainActivity::class.java.name, next.component!!.className)
        assertEquals("splash", next.getStringExtra("tag"))
        assertTrue(splash.isFinishing)
        waitFor { YDMmkvUtil.getString("privacy_agreement") != null }
    }
}
