/*
 * Drives the main screen and its Mine page under Robolectric. Each test starts MainActivity, taps
 * an entry, then builds the next screen from the Intent that tap sent and checks what it shows or
 * launches. The shared helpers start, idle, click, nextStarted, dialog and settings do this work.
 * The local mine and open helpers keep the order each test needs: switch the bottom navigation and
 * let the looper run first, then assert that the started Intent names the expected class before
 * building it. One test points the app at a local StubServer through a system property, and clears
 * that property in finally so later tests never see the address.
 */
package com.mz.recovery.la

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.privacy.PrivacyDialog
import app.privacy.PrivacyRefuseDialog
import app.ui.about.web.FeedbackChromeClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mz.recovery.la.ui.about.AboutActivity
import com.mz.recovery.la.ui.about.view.BaseWebView
import com.mz.recovery.la.ui.about.web.FeedbackActivity
import com.mz.recovery.la.ui.about.web.WebActivity
import com.mz.recovery.la.ui.main.MainActivity
import com.mz.recovery.la.ui.per.PerActivity
import com.tencent.smtt.sdk.ValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

class MainAndMineTest : AppTest() {

    /** MainActivity switched to the Mine page through the bottom navigation. */
    private fun mine(): MainActivity {
        // Setting selectedItemId acts like a tap on that item, and idle() then runs the posted
        // work so the pager has moved before callers look at it.
        val main = start<MainActivity>()
        main.findViewById<BottomNavigationView>(R.id.navigation_main).selectedItemId = R.id.navigation_mine
        idle()
        return main
    }

    private inline fun <reified A : Activity> open(intent: Intent?): A {
        // The target class is checked before building, so a wrong screen fails as a class-name
        // mismatch rather than a cast error; setup() takes the activity through to resumed and
        // visible so its views can be queried at once.
        assertEquals(A::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    @Test
    fun mainPagesSwitchAndStoredKeyIsCheckedWithServer() {
        // Port 0 lets the server pick any free port, and the property then gives that port to the
        // app as its server base URL.
        val server = StubServer.start(0)
        System.setProperty("recovery.server", "http://localhost:${server.port()}/")
        try {
            // Both values are stored before mine() starts the activity, so the screen finds a
            // stored key and user id when it opens.
            settings.activeKey = "stored-key"
            settings.userId = "u1"
            val main = mine()
            val pager = main.findViewById<ViewPager2>(R.id.pager_main)
            // There are two pages: mine() selected index 1, and choosing home must move the pager
            // back to 0.
            assertEquals(2, pager.adapter!!.itemCount)
            assertEquals(1, pager.currentItem)
            main.findViewById<BottomNavigationView>(R.id.navigation_main).selectedItemId = R.id.navigation_home
            idle()
            assertEquals(0, pager.currentItem)
            // The licence stand-in refuses the key: the stored user id is cleared.
            waitFor { settings.userId == "" }
        } finally {
            // Stopping the server and clearing the property in finally happens even when an
            // assertion above fails.
            server.stop()
            System.clearProperty("recovery.server")
        }
    }

    @Test
    fun aboutShowsVersionAndBackCloses() {
        val main = mine()
        main.click(R.id.item_about)
        val about = open<AboutActivity>(nextStarted())
        // The version text is compared with a literal, so this line must change whenever the app's
        // version name does.
        assertEquals("1.1.20", about.findViewById<TextView>(R.id.text_version).text)
        about.click(R.id.image_about_back)
        assertTrue(about.isFinishing)
    }

    @Test
    fun permissionRowsOpenAppSettings() {
        mine().click(R.id.item_per)
        val per = open<PerActivity>(nextStarted())
        val list = per.findViewById<RecyclerView>(R.id.recyle)
        assertEquals(4, list.adapter!!.itemCount)
        // Measuring and laying out the list gives it child views, so
        // findViewHolderForAdapterPosition can return a holder for the row at position 2.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val settingsPage = nextStarted()!!
        // A permission row opens the system details page for this app: that action plus a package:
        // URI built from the running package name.
        assertEquals(ACTION_APPLICATION_DETAILS_SETTINGS, settingsPage.action)
        assertEquals("package:" + app.packageName, settingsPage.dataString)
    }

    @Test
    fun agreementPagesLoadInWebActivity() {
        val main = mine()
        main.click(R.id.item_person)
        val web = open<WebActivity>(nextStarted())
        val page = web.findViewById<BaseWebView>(R.id.web_view)
        // The shadow records the last URL passed to loadUrl, so this checks which document
        // item_person loads without any network.
        assertEquals("http://www.privacy-docs.example/html/privacy/privacy_1001_person.html", shadowOf(page).lastLoadedUrl)
        val chrome = shadowOf(page).webChromeClient
        // The shadow web view never loads pages, so the title and the progress are fed to the
        // chrome client by hand; progress 100 must hide the bar.
        chrome.onReceivedTitle(page, "个人信息")
        assertEquals("个人信息", web.findViewById<TextView>(R.id.text_web_title).text)
        chrome.onProgressChanged(page, 100)
        assertEquals(View.GONE, web.findViewById<ProgressBar>(R.id.progress_web).visibility)
        // Other schemes and downloads go to other apps.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "mailto:a@b.example"))
        // Returning true means the web view does not load the mailto link itself; the activity
        // starts an Intent that carries the link instead.
        assertEquals("mailto:a@b.example", nextStarted()!!.dataString)
        // The empty strings and the length of 1 only fill out the listener's signature; the apk
        // URL is handed out as ACTION_VIEW.
        shadowOf(page).downloadListener.onDownloadStart("http://d.example/a.apk", "", "", "", 1)
        assertEquals(Intent.ACTION_VIEW, nextStarted()!!.action)
        // The other agreement entries are only checked to target WebActivity, not for which page
        // each one loads.
        for (item in intArrayOf(R.id.item_user, R.id.item_privacy, R.id.item_sdk)) {
            main.click(item)
            assertEquals(WebActivity::class.java.name, nextStarted()!!.component!!.className)
        }
    }

    @Test
    fun consentLinksOpenAgreementPages() {
        // Starting the splash screen shows the consent dialog, whose text carries the agreement
        // links as ClickableSpans.
        start<com.mz.recovery.la.ui.SplashInitActivity>()
        val text = dialog().findViewById<AppCompatTextView>(R.id.text_privacy_content)!!
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // There are exactly two links, clicked in order, and the two started Intents must carry
        // different html URLs in their url extra.
        assertEquals(2, spans.size)
        spans.forEach { it.onClick(text) }
        val urls = listOf(nextStarted()!!, nextStarted()!!).map { it.getStringExtra("url") }
        assertTrue(urls.all { it!!.endsWith(".html") } && urls[0] != urls[1])
    }

    @Test
    fun feedbackHandsPickedFileToPage() {
        mine().click(R.id.item_feedback)
        val feedback = open<FeedbackActivity>(nextStarted())
        val picked = mutableListOf<Array<Uri>?>()
        // The chrome client is built directly with a null web view and null params, and the
        // ValueCallback collects whatever the page would receive.
        FeedbackChromeClient(feedback).onShowFileChooser(null, ValueCallback { picked.add(it) }, null)
        // The chooser is started for a result, which the shadow records so the test can answer it
        // with receiveResult.
        val chooser = shadowOf(feedback).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val file = Uri.parse("content://files/1")
        shadowOf(feedback).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        // The picked Uri comes back as a one-element array handed to the callback.
        assertEquals(file, picked.single()!!.single())
        // A cancelled pick answers the page with none.
        FeedbackChromeClient(feedback).onShowFileChooser(null, ValueCallback { picked.add(it) }, null)
        shadowOf(feedback).receiveResult(shadowOf(feedback).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(picked.last())
    }

    @Test
    fun withdrawConsentThenQuit() {
        val main = mine()
        main.click(R.id.item_close_privacy)
        // The first tap shows the consent dialog; ticking ll_select before text_agree lets the
        // agreement clear firstOpen.
        val consent = dialog() as PrivacyDialog
        consent.click(R.id.ll_select)
        consent.click(R.id.text_agree)
        assertFalse(settings.firstOpen)
        main.click(R.id.item_close_privacy)
        // On the second tap, confirming the withdrawal sets firstOpen back to true and brings up
        // the refuse dialog.
        dialog().click(R.id.text_determine)
        assertTrue(settings.firstOpen)
        val refuse = dialog() as PrivacyRefuseDialog
        // Going back from the refuse dialog shows the consent dialog again, and confirming twice
        // from there finishes the main activity.
        refuse.click(R.id.text_agree_back)
        assertTrue(dialog() is PrivacyDialog && dialog().isShowing)
        dialog().click(R.id.text_determine)
        dialog().click(R.id.text_determine_confim)
        assertTrue(main.isFinishing)
    }
}
