package com.mz.recovery.la

import android.widget.Toast
import app.privacy.PrivacyDialog
import app.privacy.PrivacyRefuseDialog
import com.mz.recovery.la.ui.SplashActivity
import com.mz.recovery.la.ui.SplashInitActivity
import com.mz.recovery.la.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class StartJobsTest : AppTest() {

    @Test
    fun firstOpenConsentAgreedGoesToSplash() {
        val activity = start<SplashInitActivity>()
        val consent = dialog()
        assertTrue(consent is PrivacyDialog && consent.isShowing)
        consent.click(R.id.text_agree)
        assertEquals("请勾选按钮，确认已阅读并同意以上协议", ShadowToast.getTextOfLatestToast())
        assertTrue(consent.isShowing)
        consent.click(R.id.ll_select)
        consent.click(R.id.text_agree)
        assertFalse(consent.isShowing)
        assertFalse(settings.firstOpen)
        assertFalse(settings.isFirstPermission)
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
