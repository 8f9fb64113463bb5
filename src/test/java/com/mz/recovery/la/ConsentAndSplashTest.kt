/*
 * Drives the first-open consent flow, the refusal path, a returning user's start and the splash ad
 * on the real screens. The tests assert which dialog shows, what Settings stores and which
 * activity starts next, with nextStarted showing that a start happened only once.
 */
package com.mz.recovery.la

import android.widget.FrameLayout
import app.config.HttpClientHolder
import app.privacy.PrivacyDialog
import app.privacy.PrivacyRefuseDialog
import com.mz.recovery.la.ui.SplashActivity
import com.mz.recovery.la.ui.SplashInitActivity
import com.mz.recovery.la.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.util.ReleaseTree
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import java.time.Duration

class ConsentAndSplashTest : AppTest() {

    @Test
    fun firstOpenConsentAgreedGoesToSplash() {
        val activity = start<SplashInitActivity>()
        val consent = dialog()
        assertTrue(consent is PrivacyDialog && consent.isShowing)
        consent.click(R.id.text_agree)
        // Agreeing before ticking the box is refused: a toast asks for the tick and the dialog
        // stays open.
        assertEquals("请勾选按钮，确认已阅读并同意以上协议", ShadowToast.getTextOfLatestToast())
        assertTrue(consent.isShowing)
        // Ticking ll_select first lets the second agree close the dialog and clear both first-run
        // flags.
        consent.click(R.id.ll_select)
        consent.click(R.id.text_agree)
        assertFalse(consent.isShowing)
        assertFalse(settings.firstOpen)
        assertFalse(settings.isFirstPermission)
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedConsentCanBeReviewedOrQuit() {
        val activity = start<SplashInitActivity>()
        // Refusing opens PrivacyRefuseDialog, and text_agree_back returns to a fresh consent
        // dialog. Refusing again and confirming quits, leaving firstOpen true and starting
        // nothing.
        dialog().click(R.id.text_determine)
        assertTrue(dialog() is PrivacyRefuseDialog)
        dialog().click(R.id.text_agree_back)
        val again = dialog()
        assertTrue(again is PrivacyDialog && again.isShowing)
        again.click(R.id.text_determine)
        dialog().click(R.id.text_determine_confim)
        assertTrue(activity.isFinishing)
        assertTrue(settings.firstOpen)
        assertNull(nextStarted())
    }

    @Test
    fun returningUserGoesOnWithoutDialog() {
        // With firstOpen off and ads closed, no consent dialog shows and the start goes straight
        // to MainActivity, not the splash.
        settings.firstOpen = false
        settings.closeAd = true
        val activity = start<SplashInitActivity>()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(activity.isFinishing)
        // No marker file at start: the release log tree and no HTTP body logging.
        assertTrue(Timber.forest().all { it is ReleaseTree })
        assertEquals(HttpLoggingInterceptor.Level.NONE, HttpClientHolder.loggingInterceptor.level)
    }

    @Test
    fun splashShowsAdThenGoesToMainOnce() {
        val splash = start<SplashActivity>()
        val container = splash.findViewById<FrameLayout>(R.id.fl_container_splash)
        val metrics = splash.resources.displayMetrics
        // The ad container gets 85% of the screen height, truncated; for example, 1920 px gives
        // 1632.
        assertEquals((metrics.heightPixels * 0.85).toInt(), container.layoutParams.height)
        // Laid out at the height handed to the ad; the icon-and-name row takes the rest.
        assertEquals(container.layoutParams.height, container.height)
        // An ATSplashAd log line shows that the ad SDK was asked to load.
        assertTrue(ShadowLog.getLogsForTag("ATSplashAd").isNotEmpty())
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)
        // The 4 s fallback was dropped when the ad loaded: no second start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(nextStarted())
    }
}
