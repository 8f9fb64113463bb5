package com.mz.recovery.la

import android.os.Environment
import app.config.HttpClientHolder
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer
import timber.log.Timber
import java.io.File

/**
 * The app is created only when a test first touches it, so each test sets up what the start reads.
 * Surefire runs each test class in its own process, so the start-once state is fresh here.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest : AppTest() {

    @Test
    fun startAppliesRemoteConfigAndDebugMarker() {
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        dcim.mkdirs()
        File(dcim, "xx0044.23").writeText("")
        val server = StubServer.start(0)
        System.setProperty("recovery.server", "http://localhost:${server.port()}/")
        try {
            app
            // The config's price 38, pay type 2 and this channel's ads closed are stored.
            waitFor { settings.vipPrice == 38 }
            waitFor { settings.closeAd }
            assertEquals(2, settings.paySupportType)
            // The marker file switches debug logging on.
            assertTrue(Timber.forest().single() is Timber.DebugTree)
            assertEquals(HttpLoggingInterceptor.Level.BODY, HttpClientHolder.loggingInterceptor.level)
        } finally {
            server.stop()
            System.clearProperty("recovery.server")
        }
    }
}
