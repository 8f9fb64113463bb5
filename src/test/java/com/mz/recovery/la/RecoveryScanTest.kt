/*
 * Runs the recovery flow end to end on Robolectric's emulated storage. Each test writes files
 * under external storage, taps a home entry, builds ScanActivity from the Intent it sends, waits
 * for the scan to settle, and then ticks rows, opens previews or saves. mountStorage must run
 * before any test so the scan has a mounted volume to walk. Each controller from fromHome and from
 * the photo test is kept in screens, so leaveScreens can destroy any that are still alive. Helpers
 * find rows by file name through the adapter's current list, and player outcomes are registered
 * per file path on ShadowMediaPlayer before a row is tapped.
 */
package com.mz.recovery.la

import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.RoomRepository
import app.preview.player.AudioPreviewDialog
import app.preview.player.ImagePreviewDialog
import app.preview.player.VideoPreviewDialog
import app.recovery.dialog.listener.ScanSaveTipsDialog
import app.recovery.dialog.listener.VipActiveTipsDialog
import app.repo.RepositoryManager
import app.scan.ScanCallbacks
import app.splash.PermissionDialog
import app.util.DisplayUtil
import com.mz.recovery.la.repo.db.file.Recovery
import com.mz.recovery.la.ui.main.MainActivity
import com.mz.recovery.la.ui.scan.ScanActivity
import com.mz.recovery.la.ui.scan.view.ScanStateView
import com.mz.recovery.la.ui.vip.VipDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import java.time.Duration

/** Recovery scan, selection, preview and save, each started from its home entry. */
class RecoveryScanTest : AppTest() {
    private val root: File get() = Environment.getExternalStorageDirectory()
    /**
     * Holds the controllers built by fromHome and by the photo test, which leaveScreens destroys
     * if they are still alive.
     */
    private val screens = mutableListOf<ActivityController<ScanActivity>>()
    /**
     * Written as the body of a file with no extension, so that file can only be recognised by its
     * content.
     */
    private val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10)

    @Before
    fun mountStorage() {
        // Robolectric's emulated storage starts with no volume and unmounted; a device's is neither.
        ShadowEnvironment.addExternalDir("emulated")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /** Leaves every scan screen still open, so no list or worker outlives the test's database. */
    @After
    fun leaveScreens() = screens.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    /**
     * Creates the parent directories and then writes the bytes; the defaults put a three-byte file
     * under root. It returns the File so tests can pass its path to the player setup.
     */
    private fun put(path: String, dir: File = root, bytes: ByteArray = byteArrayOf(1, 2, 3)) =
        File(dir, path).apply { parentFile!!.mkdirs(); writeBytes(bytes) }

    /**
     * Sets the all-files-access app-op for this app's uid and package, as granting or revoking it
     * on the settings page would; MODE_ERRORED denies it and MODE_ALLOWED grants it.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /** Taps a recovery entry on the home page and opens the scan screen with the Intent it sends. */
    private fun fromHome(entry: Int): ActivityController<ScanActivity> {
        start<MainActivity>().click(entry)
        // The controller joins screens so leaveScreens can tear it down after the test.
        return Robolectric.buildActivity(ScanActivity::class.java, nextStarted()).setup().also { screens += it }
    }

    /** Waits for the ring to stop with [count] rows listed and shown; gives the listed file names. */
    private fun ScanActivity.scanned(count: Int): Set<String> {
        // All three must hold at once: the ring has stopped, the adapter holds count rows, and no
        // adapter updates are pending, so row() finds laid-out children.
        waitFor {
            !findViewById<ScanStateView>(R.id.view_scan_state).scanning && adapter.itemCount == count &&
                !findViewById<RecyclerView>(R.id.recycler_scan).hasPendingAdapterUpdates()
        }
        return adapter.currentList!!.map { File(it!!.filePath).name }.toSet()
    }

    /**
     * A child index equals a list index only while every row is laid out from position 0, which
     * holds because the lists here are short.
     */
    private fun ScanActivity.row(name: String): View = findViewById<RecyclerView>(R.id.recycler_scan)
        .getChildAt(adapter.currentList!!.indexOfFirst { File(it!!.filePath).name == name })

    private fun ScanActivity.tick(name: String) = row(name).findViewById<CheckBox>(R.id.check_select).performClick()

    private fun ScanActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The text laid last over a preview's content: the player's error message. */
    private fun lastPreviewText(): String {
        val content = dialog().findViewById<FrameLayout>(R.id.fl_preview_content)!!
        // The error view is added last, so the final child of fl_preview_content is the one read.
        return (content.getChildAt(content.childCount - 1) as TextView).text.toString()
    }

    /** Files under [dir] that this process holds open. */
    private fun openFilesUnder(dir: File) = File("/proc/self/fd").listFiles()!!
        .mapNotNull { runCatching { it.canonicalPath }.getOrNull() }.filter { it.startsWith(dir.canonicalPath) }

    /**
     * Returns null while the top dialog is not an AlertDialog, so a waitFor on this keeps polling
     * until the result dialog appears.
     */
    private fun savedMessage() = (dialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun photoEntryAsksForAllFilesAccessThenListsOnlyImagesInTheGrid() {
        // Access starts denied, so the entry must first show PermissionDialog before any scan.
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        // A row left by an earlier scan (Room refuses the main thread).
        Thread { RepositoryManager.getInstance().getRepository(RoomRepository::class.java).recoveryDao.insert(Recovery(1000, "/old.jpg")) }
            .apply { start(); join() }
        // The three images differ in extension and in case; the video, the text file and the file
        // with no extension must all be left out.
        put("DCIM/Camera/a.jpg"); put("Pictures/B.PNG"); put("Download/c.jfif")
        put("Movies/v.mp4"); put("notes.txt"); put("Download/blob")
        start<MainActivity>().click(R.id.text_photo_recovery)
        val sent = nextStarted()!!
        assertEquals(ScanActivity::class.java.name, sent.component!!.className)
        // Pins the scan-type extra the entry sends; 0 is only the default read when the extra is
        // missing.
        assertEquals(1000, sent.getIntExtra("scan_type_key", 0))
        val screen = Robolectric.buildActivity(ScanActivity::class.java, sent).setup().also { screens += it }
        val scan = screen.get()
        assertEquals("图片恢复", scan.text(R.id.text_scan_title))
        // Image scans use a four-column grid, while the audio test checks that its entry's list is
        // not a grid.
        assertEquals(4, (scan.findViewById<RecyclerView>(R.id.recycler_scan).layoutManager as GridLayoutManager).spanCount)
        (dialog() as PermissionDialog).click(R.id.text_allow)
        // Allowing access opens the system all-files-access page aimed at this package.
        val settingsPage = nextStarted()!!
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settingsPage.action)
        assertEquals("package:com.mz.recovery.la", settingsPage.dataString)
        allFilesAccess(AppOpsManager.MODE_ALLOWED) // granted on that page, then back to the scan
        // Pause then resume replays coming back from the settings page, now with access granted,
        // and the scan starts from there.
        screen.pause().resume()
        // The old row is gone; names match by extension in any case, or by the type the name maps to.
        assertEquals(setOf("a.jpg", "B.PNG", "c.jfif"), scan.scanned(3))
        // countText is private in ScanStateView, so reflection reads the number the ring shows,
        // which must match the three rows listed.
        val count = ScanStateView::class.java.getDeclaredField("countText").apply { isAccessible = true }
        assertEquals("3", count.get(scan.findViewById(R.id.view_scan_state)))
        scan.row("a.jpg").performClick()
        idle()
        val preview = dialog() as ImagePreviewDialog
        preview.click(R.id.image_close_dialog_preview)
        assertFalse(preview.isShowing)
        // The worker is captured while the screen is alive, because destroying the screen is what
        // must mark it cancelled.
        val worker = ScanCallbacks.activeWorker!!
        scan.click(R.id.image_scan_back)
        // Back only finishes the activity, so the test drives pause, stop and destroy itself to
        // reach the teardown.
        assertTrue(scan.isFinishing)
        screen.pause().stop().destroy()
        assertTrue(worker.cancelled)
    }

    @Test
    fun wechatAudioEntryScansOnlyTheQqAndWechatRootsIntoAList() {
        val music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        // Cutting the app's own storage paths at its package name gives the parent folders that
        // hold per-package directories, so files can be placed in another package's folder.
        val externalApps = File(app.getExternalFilesDir(null)!!.path.substringBefore(app.packageName))
        val apps = File(app.filesDir.path.substringBefore(app.packageName))
        // Five audio files sit under the roots this entry scans; readme.txt is inside a root but
        // is not audio, and the last two files are audio outside those roots.
        put("tencent/MicroMsg/voice/v.mp3"); put("Tencent/QQfile_recv/q.au")
        put("WeiXin/w.aac", music); put("com.tencent.mm/files/e.ogg", externalApps); put("com.tencent.mobileqq/d.wav", apps)
        put("tencent/readme.txt"); put("Music/other.mp3"); put("Songs/s.mp3", music)
        val scan = fromHome(R.id.text_wechat_audio_recovery).get()
        assertEquals("微信语音恢复", scan.text(R.id.text_scan_title))
        // This entry shows its rows in a plain list rather than a grid.
        assertFalse(scan.findViewById<RecyclerView>(R.id.recycler_scan).layoutManager is GridLayoutManager)
        assertEquals(setOf("v.mp3", "q.au", "w.aac", "e.ogg", "d.wav"), scan.scanned(5))
        // The type probe that turned readme.txt away closed what it read.
        assertEquals(emptyList<String>(), openFilesUnder(root))
    }

    @Test
    fun videoRowsAreTickedOneByOneOrAllAtOnce() {
        put("Movies/a.mp4"); put("Movies/b.3gp"); put("DCIM/c.mov"); put("DCIM/d.jpg"); put("e.mp3")
        val scan = fromHome(R.id.text_video_recovery).get()
        assertEquals(setOf("a.mp4", "b.3gp", "c.mov"), scan.scanned(3))
        // Ticking a.mp4 twice removes it again, so only b.3gp stays selected in adapter.items.
        scan.tick("a.mp4"); scan.tick("b.3gp"); scan.tick("a.mp4")
        idle()
        assertEquals(listOf("b.3gp"), scan.adapter.items.map { File(it.filePath).name })
        // Select all adds every row and switches the label; sorted by list position, the selection
        // must equal the whole current list.
        scan.click(R.id.text_select_all)
        assertEquals("全不选", scan.text(R.id.text_select_all))
        assertEquals(scan.adapter.currentList!!.toList(), scan.adapter.items.sortedBy { scan.adapter.currentList!!.indexOf(it) })
        assertTrue(scan.row("c.mov").findViewById<CheckBox>(R.id.check_select).isChecked)
        // A second tap clears the selection, restores the label and unchecks every box.
        scan.click(R.id.text_select_all)
        assertEquals("全选", scan.text(R.id.text_select_all))
        assertTrue(scan.adapter.items.isEmpty())
        assertFalse(scan.row("b.3gp").findViewById<CheckBox>(R.id.check_select).isChecked)
        // Registers a 1000 ms duration for c.mov's path, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(File(root, "DCIM/c.mov").path), ShadowMediaPlayer.MediaInfo(1000, 0))
        scan.row("c.mov").performClick()
        idle()
        val preview = dialog() as VideoPreviewDialog
        // The window's surface comes, goes while the app is in the background, and comes back.
        val surface = shadowOf(preview.surfaceView).fakeSurfaceHolder
        surface.callbacks.forEach { it.surfaceCreated(surface) }
        val player = preview.mediaPlayer!!
        surface.callbacks.forEach { it.surfaceDestroyed(surface) }
        // Losing the surface must release the player, leaving it in END, and a new surface must
        // build a different player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        surface.callbacks.forEach { it.surfaceCreated(surface) }
        assertTrue(preview.mediaPlayer !== player)
        preview.dismiss()
        // A file that can no longer be read shows the error instead of closing the app.
        ShadowMediaPlayer.addException(DataSource.toDataSource(File(root, "Movies/a.mp4").path), IOException("unreadable"))
        scan.row("a.mp4").performClick()
        idle()
        val unreadable = shadowOf((dialog() as VideoPreviewDialog).surfaceView).fakeSurfaceHolder
        unreadable.callbacks.forEach { it.surfaceCreated(unreadable) }
        // The unreadable file leaves the dialog open and shows its error as the last child of the
        // preview content.
        assertEquals("该视频无法播放", lastPreviewText())
    }

    @Test
    fun audioRowPlaysInItsPreviewAndAnUnplayableOneShowsTheError() {
        val good = put("Music/good.mp3")
        val bad = put("Recordings/bad.wav")
        val gone = put("Music/gone.mp3")
        put("Music/cover.jpg")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(good.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        // The player stand-in rejects this file as soon as playback starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bad.path), ShadowMediaPlayer.MediaInfo(1000, 0).apply {
            // Playback gets MEDIA_ERROR_UNKNOWN with the extra MEDIA_ERROR_UNSUPPORTED 1 ms after
            // it starts.
            scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED)
        })
        // Here setDataSource throws instead, the other failure path, which happens before any
        // playback.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone.path), IOException("unreadable"))
        val scan = fromHome(R.id.text_audio_recovery).get()
        // cover.jpg sits with the audio files but is not audio, so it is left out.
        assertEquals(setOf("good.mp3", "bad.wav", "gone.mp3"), scan.scanned(3))
        scan.row("good.mp3").performClick()
        idle()
        val playing = dialog() as AudioPreviewDialog
        val player = playing.mediaPlayer!!
        assertTrue(player.isPlaying)
        playing.click(R.id.image_close_dialog_preview)
        assertFalse(playing.isShowing)
        // Closing the preview must both drop its player reference and release the player.
        assertNull(playing.mediaPlayer)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        scan.row("bad.wav").performClick()
        // Advancing the clock by 10 ms passes the 1 ms error offset set above; a plain idle()
        // might not move time forward far enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertEquals("该音频无法播放", lastPreviewText())
        dialog().dismiss()
        scan.row("gone.mp3").performClick()
        idle()
        assertEquals("该音频无法播放", lastPreviewText())
    }

    @Test
    fun saveWithoutVipNeedsVipAboveFiveElseAVideoThenStorageAccess() {
        repeat(6) { put("tencent/QQ_Images/p$it.jpg") }
        put("tencent/QQ_Images/log.txt")
        val scan = fromHome(R.id.text_qq_photo_recovery).get()
        scan.scanned(6)
        scan.click(R.id.text_select_all)
        // With six rows selected and no key, saving shows the VIP tips rather than the video
        // route.
        scan.click(R.id.text_save_local)
        (dialog() as VipActiveTipsDialog).click(R.id.bt_watch_now)
        // Watching from the VIP tips opens VipDetailActivity, and no save takes place.
        assertEquals(VipDetailActivity::class.java.name, nextStarted()!!.component!!.className)
        scan.tick("p0.jpg") // five left
        // Taps save, plays the video through the tips dialog, then answers the permission request
        // the screen made, giving answer for every permission asked.
        fun saveAfterVideo(answer: Int) {
            scan.click(R.id.text_save_local)
            val tips = dialog() as ScanSaveTipsDialog
            assertEquals("看视频保存文件", tips.title)
            tips.click(R.id.bt_watch_now) // the reward ad stand-in plays and closes while the looper idles
            val ask = shadowOf(scan).lastRequestedPermission
            // Granting in the shadow app as well keeps later permission checks in line with the
            // result delivered below.
            if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*ask.requestedPermissions)
            scan.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size) { answer })
        }
        saveAfterVideo(PackageManager.PERMISSION_DENIED)
        // A denial stops the save and shows a toast.
        assertEquals("权限被禁止,请到应用设置界面开通权限", ShadowToast.getTextOfLatestToast())
        saveAfterVideo(PackageManager.PERMISSION_GRANTED)
        val dir = DisplayUtil.getSaveDir(1001)
        // The expected message reports five saved and none failed, followed by the save folder's
        // absolute path.
        waitFor { savedMessage() == "保存成功：5,保存失败：0\n文件保存位置：${dir.absolutePath}" }
        assertEquals(setOf("p1.jpg", "p2.jpg", "p3.jpg", "p4.jpg", "p5.jpg"), dir.list()!!.toSet())
    }

    @Test
    fun vipSavesAnyNumberAtOnceKeepingExistingCopiesAndNamingByContent() {
        repeat(6) { put("DCIM/p$it.jpg") }
        put("Download/wx_cache", bytes = png) // no extension: found by its content, saved with one
        val scan = fromHome(R.id.text_photo_recovery).get()
        // The key is set only after the screen has opened, and the save below still takes the VIP
        // path.
        settings.activeKey = "x"
        assertEquals(7, scan.scanned(7).size)
        val dir = DisplayUtil.getSaveDir(1000)
        // A p0.jpg already in the folder keeps its content, yet the save still reports seven
        // successes and the folder ends with seven files, so that copy counts as saved without
        // overwriting.
        put("p0.jpg", dir, "kept".toByteArray())
        scan.click(R.id.text_save_local)
        // Saving with nothing selected shows a prompt dialog and copies nothing.
        assertEquals("请先选择需要保存的数据", savedMessage())
        scan.click(R.id.text_select_all)
        scan.click(R.id.text_save_local)
        // startsWith is used because the rest of the message is the folder path.
        waitFor { savedMessage()?.startsWith("保存成功：7,保存失败：0") == true }
        assertEquals("kept", File(dir, "p0.jpg").readText())
        assertEquals((0..5).map { "p$it.jpg" }.toSet() + "wx_cache.png", dir.list()!!.toSet())
    }
}
