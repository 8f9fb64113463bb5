/*
 * Background thread that runs one file scan for a numeric type code. run() clears stored records,
 * collects root files for the code, and walks each root breadth-first, handing every regular file
 * to a fixed pool of scanner tasks. It then shuts the pool down, waits for every task to finish,
 * and calls completeListener. Setting cancelled or interrupting the thread makes the walk throw
 * InterruptedException. The catch in run() then stops the pool and still calls the listener, so
 * complete() fires on success, cancellation and error alike. The pool is shut down at the end, so
 * an instance can run only once.
 */
package app.scan

import android.os.Build
import android.os.Environment
import app.data.RoomRepository
import app.util.AppLog
import app.repo.RepositoryManager
import app.scan.filter.ApkScanner
import app.scan.filter.AudioScanner
import app.scan.filter.ImageScanner
import app.scan.filter.VideoScanner
import com.mz.recovery.la.App
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

class ScanWorker(private val scanFileType:Int) : Thread() {

    /**
     * Volatile so that a write from another thread is seen by the checks in run() and scanTree().
     */
    @Volatile
    var cancelled = false

    private val cpuCount = Runtime.getRuntime().availableProcessors()
    /**
     * The pool has one thread per available processor, and its queue is unbounded, so the walk can
     * enqueue files far faster than the scanners consume them.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(cpuCount)
    /**
     * run() calls only this listener; it is separate from ScanCallbacks.completeListener.
     */
    var completeListener: ScanCallbacks.CompleteListener? = null

    private fun enqueueFile(file: File) {
        // Each file becomes its own task. For example, code 2001 maps to VideoScanner, and any
        // code outside the listed ones falls back to ImageScanner.
        executor.execute(
            when (scanFileType) {
                1000, 1001 ->  ImageScanner(file, scanFileType)
                2000, 2001 -> VideoScanner(file, scanFileType)
                3000, 3001 -> AudioScanner(file, scanFileType)
                4000 -> ApkScanner(file, scanFileType)
                else -> ImageScanner(file, scanFileType)
            }
        )
    }

    /**
     * 清除Room db中文件记录
     */
    private fun clearRecords() {
        val repo = RepositoryManager.getInstance().getRepository(RoomRepository::class.java)
        // Code 4000 clears only the apk table; every other code calls recoveryDao.clear() whatever
        // media type it scans.
        if (scanFileType == 4000) {
            repo.apkFileDao.clear()
        } else {
            repo.recoveryDao.clear()
            // The count is read after clearing, so it logs how many rows remain.
            AppLog.d(AppLog.tag, "delete all -- " + repo.recoveryDao.getCount())
        }
    }

    private fun appDataPath(type: String): String {
        val app = App.getInstance()
        app.filesDir?.let { dataFile ->
            val absolutePath = dataFile.absolutePath
            if (absolutePath.isNotEmpty()) {
                // Keeps the part of the files-dir path before the first match of the split string
                // and appends type: "/data/user/0/X/files", with X being that string, gives
                // "/data/user/0/" + type. If the string is absent, the whole path is kept and type
                // is appended with no separator.
                val splitPath = absolutePath.split("com.mz.recovery.la")[0]
                if (splitPath.isNotEmpty()) {
                    return splitPath + type
                }
            }
        }
        // Returned when filesDir is null or the path starts with the split string, which leaves an
        // empty prefix; callers skip empty results.
        return ""
    }

    private fun externalDataPath(type: String): String {
        val extFile =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) App.getInstance().getExternalFilesDir(
                null
            ) else null
        extFile?.let { dataFile ->
            val absolutePath = dataFile.absolutePath
            if (absolutePath.isNotEmpty()) {
                val splitPath = absolutePath.split("com.mz.recovery.la")[0]
                if (splitPath.isNotEmpty()) {
                    return splitPath + type
                }
            }
        }
        return ""
    }

    private fun collectScanRoots(fileType: Int) : Array<File> {
        // Codes 1001, 2001 and 3001 scan only selected folders; every other code scans all
        // top-level entries of external storage.
        if (fileType == 1001 ||
            fileType == 2001 ||
            fileType == 3001) {
            try {
                val checkFiles = mutableListOf<File>()
                // listFiles() returns null when the directory cannot be read, so the null check
                // keeps an unreadable root from throwing.
                val fileOrDirectories = Environment.getExternalStorageDirectory().listFiles()
                if (fileOrDirectories != null && fileOrDirectories.isNotEmpty()) {
                    for (fileOrDirectory in fileOrDirectories) {
                        if (fileOrDirectory.name.contains("tencent", ignoreCase = true)) {
                            checkFiles.add(fileOrDirectory)
                        }
                    }
                }
                val folderList = findMediaFolders()
                if (folderList.isNotEmpty()) {
                    checkFiles.addAll(folderList)
                }
                // QQ, Wechat relative paths
                val qqExtPath = externalDataPath("com.tencent.mobileqq")
                if (qqExtPath.isNotEmpty()) {
                    val qqExtFile = File(qqExtPath)
                    if (qqExtFile.exists()) {
                        checkFiles.add(qqExtFile)
                    }
                }
                val qqExtPath2 = appDataPath("com.tencent.mobileqq")
                if (qqExtPath2.isNotEmpty()) {
                    val qqExtFile2 = File(qqExtPath2)
                    if (qqExtFile2.exists()) {
                        checkFiles.add(qqExtFile2)
                    }
                }
                val wxExtPath = externalDataPath("com.tencent.mm")
                if (wxExtPath.isNotEmpty()) {
                    val wxExtFile = File(wxExtPath)
                    if (wxExtFile.exists()) {
                        checkFiles.add(wxExtFile)
                    }
                }
                val wxExtPath2 = appDataPath("com.tencent.mm")
                if (wxExtPath2.isNotEmpty()) {
                    val wxExtFile2 = File(wxExtPath2)
                    if (wxExtFile2.exists()) {
                        checkFiles.add(wxExtFile2)
                    }
                }

                return checkFiles.toTypedArray()
            } catch (e: Exception) {}
            // Reached only after an exception, and it drops any roots already collected in
            // checkFiles.
            return emptyArray<File>()
        }
        val fileOrDirectories = Environment.getExternalStorageDirectory().listFiles()
        fileOrDirectories?.let {
            if (fileOrDirectories.isNotEmpty()) {
                // A null or empty listing makes this branch return an empty array, so run()
                // enqueues nothing and goes straight to completion.
                return fileOrDirectories
            }
        }
        return emptyArray<File>()
    }

    /**
     * Lists the direct children of the public media directories. It keeps only subdirectories
     * whose names contain one of the fixed substrings, ignoring case, and looks only one level
     * deep. An exception before the filter loop returns an empty list.
     */
    private fun findMediaFolders() : MutableList<File> {
        val tencentFiles = mutableListOf<File>()
        val folderList = mutableListOf<File>()
        try {
            val movePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            val movieFolders = movePath.listFiles()
            movieFolders?.let {
                if (movieFolders.isNotEmpty()) {
                    folderList.addAll(movieFolders)
                }
            }
            val picPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val picFolders = picPath.listFiles()
            picFolders?.let {
                if (picFolders.isNotEmpty()) {
                    folderList.addAll(picFolders)
                }
            }
            val musicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
            val musicFolders = musicPath.listFiles()
            musicFolders?.let {
                if (musicFolders.isNotEmpty()) {
                    folderList.addAll(musicFolders)
                }
            }
            val docPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            val docFolders = docPath.listFiles()
            docFolders?.let {
                if (docFolders.isNotEmpty()) {
                    folderList.addAll(docFolders)
                }
            }
            // DIRECTORY_SCREENSHOTS exists only from API 29, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val screenPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_SCREENSHOTS)
                val screenFolders = screenPath.listFiles()
                screenFolders?.let {
                    if (screenFolders.isNotEmpty()) {
                        folderList.addAll(screenFolders)
                    }
                }
            }
            val downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val downloadFolders = downloadPath.listFiles()
            downloadFolders?.let {
                if (downloadFolders.isNotEmpty()) {
                    folderList.addAll(downloadFolders)
                }
            }
            val dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val dcimFolders = dcimPath.listFiles()
            dcimFolders?.let {
                if (dcimFolders.isNotEmpty()) {
                    folderList.addAll(dcimFolders)
                }
            }
            val toneRingPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES)
            val toneRingFolders = toneRingPath.listFiles()
            toneRingFolders?.let {
                if (toneRingFolders.isNotEmpty()) {
                    folderList.addAll(toneRingFolders)
                }
            }
            if (folderList.isNotEmpty()) {
                for (folder in folderList) {
                    if (folder.isDirectory) {
                        if (folder.name.contains("WeiXin", ignoreCase = true) ||
                            folder.name.contains("微信朋友圈", ignoreCase = true)) {
                            tencentFiles.add(folder)
                        } else if (folder.name.contains("QQ", ignoreCase = true)) {
                            tencentFiles.add(folder)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tencentFiles
    }

    /**
     * 将指定文件夹内的所有文件加入队列遍历
     */
    private fun scanTree(file: File) {
        // A root that no longer exists is skipped silently.
        if (!file.exists()) {
            return
        }

        if (file.isFile) {
            // A single-file root is enqueued directly, without the cancellation check.
            enqueueFile(file)
            return
        }

        // add() appends at the tail and remove() takes from the head, so directories are walked
        // breadth-first. Using a queue instead of recursion keeps deep trees from growing the call
        // stack.
        val stack = LinkedBlockingDeque<File>()
        stack.add(file)
        while (stack.isNotEmpty()) {
            // Checked before each directory listing and before each entry; the exception unwinds
            // to the catch in run().
            if (cancelled || isInterrupted) {
                throw InterruptedException("scan work stop")
            }
            // An unreadable directory lists as null and contributes nothing.
            val fileList = stack.remove().listFiles()
            fileList?.let {
                if (fileList.isNotEmpty()) {
                    for (f in fileList) {
                        if (cancelled || isInterrupted) {
                            throw InterruptedException("scan work stop")
                        }
                        if (f.isDirectory) {
                            stack.add(f)
                        } else {
                            enqueueFile(f)
                        }
                    }
                }
            }
        }
    }

    override fun run() {
        // The thread was built without a Runnable, so this call does nothing.
        super.run()
        try {
            AppLog.d("SCAN_TEST", "ScanWorker run start")
            // Records are cleared before any scanning, so they are gone even if the scan is
            // cancelled right after.
            clearRecords()
            val fileCheckArr = collectScanRoots(scanFileType)
            if (fileCheckArr.isNotEmpty()) {
                for (checkFile in fileCheckArr) {
                    if (cancelled || isInterrupted) {
                        throw InterruptedException("scan work stop")
                    }

                    scanTree(checkFile)
                }
            }
            AppLog.d("SCAN_TEST", "ScanWorker run fileCheck end, shutdown thread pool")
            // shutdown() lets already-queued scanner tasks finish, and awaitTermination blocks
            // this thread until they have all ended. An interrupt during the wait throws and is
            // handled by the catch below.
            executor.shutdown()
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.HOURS)
            AppLog.d("SCAN_TEST", "ScanWorker run thread pool execute finish, callback complete()")
            // Called on this worker thread, not the main thread, so a listener that touches UI
            // must switch threads itself.
            completeListener?.complete()
        } catch (e: Exception) {
            // shutdownNow() drops queued tasks and interrupts running ones. The listener is still
            // notified, so complete() alone cannot tell a finished scan from a cancelled or failed
            // one.
            executor.shutdownNow()
            completeListener?.complete()
            AppLog.e("SCAN_TEST", "ScanWorker run error", e)
        }
    }
}
