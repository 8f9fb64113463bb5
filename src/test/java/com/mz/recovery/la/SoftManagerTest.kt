/*
 * Tests the app manager, the package-file manager and the cache cleaner that the home page opens,
 * where the actions without a key are gated behind the reward-video tips dialog. openSoft asserts
 * that the entry's Intent targets SoftActivity before building it. button lays the list out tall
 * enough to hold every row, finds a row by its index in adapter.items, and checks that row's name
 * and action label. watchAfter taps that button, expects the tips dialog, and taps watch so the
 * action runs after the video. The last test reaches through reflection into AdManager's reward
 * video to deliver a failed load.
 */
package com.mz.recovery.la

import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recovery.dialog.listener.ScanSaveTipsDialog
import app.startup.AdManager
import app.util.StorageUtils
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.mz.recovery.la.ui.main.MainActivity
import com.mz.recovery.la.ui.soft.SoftActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile

class SoftManagerTest : AppTest() {

    /** SoftActivity as the home entry starts it. */
    private fun openSoft(entry: Int): ActivityController<SoftActivity> {
        start<MainActivity>().click(entry)
        val intent = nextStarted()!!
        assertEquals(SoftActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SoftActivity::class.java, intent).setup()
    }

    private fun SoftActivity.names() = adapter.items.map { it.name }

    /** The action button ("删除"/"卸载") of the row named [name], as the list lays it out now. */
    private fun SoftActivity.button(name: String, action: String): View {
        val list = findViewById<RecyclerView>(R.id.recycler_soft)
        // A height of 4000 px lays out every row, so findViewHolderForAdapterPosition finds a
        // holder for any index in these short lists.
        list.measure(0, 0)
        list.layout(0, 0, 480, 4000)
        // The holder is found by its index in adapter.items, and then its shown name is checked,
        // so rows that lag behind the items fail here.
        val row = list.findViewHolderForAdapterPosition(names().indexOf(name))!!.itemView
        assertEquals(name, row.findViewById<TextView>(R.id.text_soft_name).text)
        val button = row.findViewById<TextView>(R.id.text_soft_action)
        assertEquals(action, button.text)
        return button
    }

    private fun SoftActivity.actOn(name: String, action: String) = watchAfter(button(name, action))

    /** Taps [button], then watches the video. */
    private fun watchAfter(button: View) {
        button.performClick()
        idle()
        // The tips dialog must be showing before anything happens; the action only runs after
        // watch is tapped.
        assertTrue(dialog() is ScanSaveTipsDialog && dialog().isShowing)
        dialog().click(R.id.bt_watch_now)
        idle()
    }

    /** A phone's mounted external storage. */
    @Before
    fun mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.addExternalDir("sdcard")
    }

    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    @Test
    fun apkManagerListsStoredApksAndDeletesAfterVideo() {
        val storage = Environment.getExternalStorageDirectory()
        // Text saved under an apk name, which the list must show by its file name because it
        // cannot be parsed.
        val broken = File(storage, "Download/broken.apk").apply { parentFile!!.mkdirs(); writeText("not an apk") }
        File(storage, "Download/notes.txt").writeText("text")
        // The build's resource package is an APK that the framework's parser reads.
        val real = File("target/resources.ap_").copyTo(File(storage, "a/b/real.apk"))
        // MODE_IGNORED counts as not granted, so the screen first asks for access.
        allFilesAccess(AppOpsManager.MODE_IGNORED)
        val controller = openSoft(R.id.text_apk_manager)
        val soft = controller.get()
        assertEquals("安装包管理", soft.findViewById<TextView>(R.id.text_soft_title).text)
        // Without all-files access the settings page is asked for; the scan runs on return.
        dialog().click(R.id.text_allow)
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", nextStarted()!!.action)
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // A full stop and restart replays the return from the settings page, and the scan runs on
        // resume now that access is allowed.
        controller.pause().stop().restart().start().resume()
        waitFor { soft.adapter.items.isNotEmpty() }
        assertEquals(View.GONE, soft.findViewById<View>(R.id.progress_load).visibility)
        // The unparsable file shows its file name, the parsed one shows its label, and notes.txt
        // is left out.
        assertEquals(listOf("broken.apk", "数据恢复"), soft.names())
        // The size is in megabytes with exactly one decimal, for example 1.5M.
        assertTrue(soft.adapter.items[1].size.matches(Regex("\\d+\\.\\dM")))
        // The button is taken while this row is still at position 1, before broken.apk goes.
        val moved = soft.button("数据恢复", "删除")
        soft.actOn("broken.apk", "删除")
        assertFalse(broken.exists())
        assertEquals(listOf("数据恢复"), soft.names())
        // The row that moved up deletes its own file, even before the list lays it out again.
        watchAfter(moved)
        assertFalse(real.exists())
        assertTrue(soft.names().isEmpty())
    }

    @Test
    fun appManagerListsInstalledAppsAndUninstallsAfterVideo() {
        install("com.example.notes", "Notes", "2.3")
        val soft = openSoft(R.id.text_soft_manager).get()
        waitFor { "Notes" in soft.names() }
        // For installed apps the size field holds the version name.
        assertEquals("2.3", soft.adapter.items.single { it.name == "Notes" }.size)
        soft.actOn("Notes", "卸载")
        // Uninstalling hands off to the system delete prompt for that package.
        val prompt = nextStarted()!!
        assertEquals(Intent.ACTION_DELETE, prompt.action)
        assertEquals("package:com.example.notes", prompt.dataString)
        // The system removes it and tells the app: the row goes at once, without a reload (Late,
        // installed meanwhile, would show on one).
        shadowOf(app.packageManager).deletePackage("com.example.notes")
        install("com.example.late", "Late", "1.0")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")))
        idle()
        assertFalse("Notes" in soft.names())
        assertFalse("Late" in soft.names())
        // A package not in the list reloads it.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")))
        waitFor { "Late" in soft.names() }
    }

    private fun install(pkg: String, label: String, version: String) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = version
            // nonLocalizedLabel gives the shadow package manager a label the list can show without
            // any resources.
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
    }

    private fun fill(dir: File, name: String, size: Long) {
        // setLength makes a file of exactly size bytes without writing any content, so the
        // measured cache total is exact.
        File(dir, name).apply { parentFile!!.mkdirs() }.let { RandomAccessFile(it, "rw").use { f -> f.setLength(size) } }
    }

    @Test
    fun clearCacheAfterVideoMeasuresAndEmptiesBothCaches() {
        // 512 KB in the cache plus 1 MB in the external cache add up to the 1.5M in the toast.
        fill(app.cacheDir, "img/a.tmp", 512 * 1024)
        fill(app.externalCacheDir!!, "b.tmp", 1024 * 1024)
        val main = start<MainActivity>()
        main.click(R.id.text_clear_cache)
        assertEquals("看视频清缓存", (dialog() as ScanSaveTipsDialog).title)
        dialog().click(R.id.bt_watch_now)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("成功清除缓存：1.5M", ShadowToast.getTextOfLatestToast())
        // Both directories must end up empty, including the img subfolder.
        assertTrue(app.cacheDir.list()!!.isEmpty() && app.externalCacheDir!!.list()!!.isEmpty())
    }

    @Test
    fun clearCacheForVipRunsAtOnceAndFakesFirstSmallSizeOnce() {
        // fakeSizeShown is static and outlives a test, so it is cleared to make this test's first
        // clean the one it applies to.
        StorageUtils.fakeSizeShown = false
        val main = start<MainActivity>()
        settings.activeKey = "key"
        fill(app.cacheDir, "a.tmp", 100)
        main.click(R.id.text_clear_cache)
        waitFor { ShadowToast.shownToastCount() == 1 }
        // The first toast only has to show some number of K, while the second clean of the same
        // 100 bytes shows 100B.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(Regex("成功清除缓存：\\d+K")))
        // With a key set, no tips dialog appears and the clean runs at once.
        assertTrue(ShadowDialog.getShownDialogs().none { it is ScanSaveTipsDialog })
        fill(app.cacheDir, "a.tmp", 100)
        main.click(R.id.text_clear_cache)
        waitFor { ShadowToast.shownToastCount() == 2 }
        assertEquals("成功清除缓存：100B", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aVideoThatFailsToLoadStillRunsTheWaitingActionAndTheNextOnePlays() {
        // showRewardVideo is called before any video is ready, so its action has to wait for the
        // load.
        val ads = AdManager(start<MainActivity>()) // its first load is still on its way
        var ran = 0
        ads.showRewardVideo { ran++ }
        // The ad network answers that load: it failed.
        val video = AdManager::class.java.getDeclaredField("rewardVideoAd").apply { isAccessible = true }.get(ads)
        val listener = ATRewardVideoAd::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(video)
        (listener as ATRewardVideoListener).onRewardedVideoAdFailed(AdError("4001", "no fill"))
        // The failed load still runs the waiting action exactly once.
        assertEquals(1, ran)
        idle() // a later load succeeds
        // After the later load succeeds, the next call plays the video and runs its action once
        // the looper idles.
        ads.showRewardVideo { ran++ }
        idle()
        assertEquals(2, ran)
    }
}
