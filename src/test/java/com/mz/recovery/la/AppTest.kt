/*
 * Base class for the app's Robolectric tests. Tests open screens with start, reach the newest
 * dialog with dialog and read launched screens with nextStarted. Every click drains the main
 * looper, so the UI is settled before the next assertion. waitFor polls for results coming back
 * from background threads, and resetProcess undoes the process-wide state after each test.
 */
package com.mz.recovery.la

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.prefs.Settings
import app.repo.RepositoryManager
import app.scan.ScanCallbacks
import com.mz.recovery.la.repo.db.AppDatabase
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs each test on the real App and manifest, and clears the app's process-wide singletons after
 * it, as a new process would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: App get() = ApplicationProvider.getApplicationContext()
    val settings: Settings get() = RepositoryManager.getInstance().getRepository(Settings::class.java)

    /**
     * Runs every task queued on the paused main looper, so work posted by clicks or callbacks is
     * done before assertions read the UI.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background work (Room, scans, network) hand its results back to the main looper. */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        // Polls about every 20 ms, draining the looper each time. After the default 10000 ms,
        // check throws IllegalStateException("timed out").
        val end = System.currentTimeMillis() + timeoutMs
        idle()
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    inline fun <reified A : Activity> start(intent: Intent? = null): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    /**
     * Each call takes the next queued start and removes it, so a second call returns null unless
     * another screen was started.
     */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun Dialog.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    @After
    fun resetProcess() {
        // The scan worker is flagged and interrupted before its reference is dropped, so it stops
        // before the next test runs.
        ScanCallbacks.activeWorker?.let { it.cancelled = true; it.interrupt() }
        ScanCallbacks.activeWorker = null
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        // Sets the static field named instance to null by reflection, so the next getInstance call
        // builds fresh repositories; renaming that field makes this throw.
        RepositoryManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
