/*
 * Backs the scan screen: it exposes the scanned recoveries from the database as paged LiveData,
 * copies selected files into a per-type save directory, and starts or stops the background scan
 * worker. The worker lives in the shared ScanCallbacks object, so starting a scan first cancels
 * whichever worker is active and then registers the new one with the listener currently installed
 * there. Save progress arrives as a pair on saveResultLiveData whose first value is -1 for a
 * rejected request, 0 when copying begins and 1 with the summary message when it ends.
 */
package com.mz.recovery.la.ui.scan

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.toLiveData
import com.mz.recovery.la.base.BaseViewModel
import app.util.DisplayUtil
import app.repo.RepositoryManager
import com.mz.recovery.la.repo.db.file.Recovery
import app.scan.ScanCallbacks
import app.scan.ScanWorker
import app.util.AppLog
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanViewModel(repository: RepositoryManager) : BaseViewModel(repository) {
    /**
     * Paged from the DAO's data source with a page size of 50.
     */
    val recoveryList = dbRepo.recoveryDao.getRecoveries().toLiveData(50)
    private val saveResult = MutableLiveData<Pair<Int, String>>()
    val saveResultLiveData: LiveData<Pair<Int, String>> = saveResult
    /**
     * Set by the activity before use; passed to each new ScanWorker and to getSaveDir.
     */
    var scanType = 1000

    /**
     * Not active only when no activation key is stored.
     */
    fun checkNotActive() = TextUtils.isEmpty(preRepo.activeKey)

    @Throws(IOException::class)
    private fun getSaveFileName(file: File): String {
        var path = file.name
        val suffix = path.let {
            val index = it.indexOf(".")
            it.substring(index + 1)
        }
        // Without a usable extension, append the subtype of the detected content type
        if (TextUtils.isEmpty(suffix) || suffix.length > 4) {
            path += "." + file.toURI().toURL().openConnection().run { getInputStream().use { contentType } }.let {
                val index = it.indexOf("/")
                it.substring(index + 1)
            }
        }
        return path
    }

    /**
     * Returns true even when a file of that name already exists in the output directory, because
     * the copy is then skipped; any exception, including one from getSaveFileName, counts as a
     * failure.
     */
    private fun save(data: Recovery): Boolean {
        return try {
            val file = File(data.filePath)
            val outputDir = DisplayUtil.getSaveDir(scanType)
            if (!outputDir.exists()) {
                outputDir.mkdirs()
            }
            val outputFile = File(outputDir, getSaveFileName(file))
            if (!outputFile.exists()) {
                file.copyTo(outputFile)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun saveLocal(list: MutableList<Recovery>) {
        if (list.isEmpty()) {
            saveResult.value = Pair(-1, "请先选择需要保存的数据")
        } else if (list.size > 5 && checkNotActive()) {
            saveResult.value = Pair(-1, "同时保存数据不能大于5个")
        } else {
            // viewModelScope runs on the main thread, so both value writes happen there while the
            // copies run on Dispatchers.IO; the limit of five applies only while checkNotActive is
            // true.
            viewModelScope.launch {
                saveResult.value = Pair(0, "")
                var success = 0
                var fail = 0
                withContext(Dispatchers.IO) {
                    list.forEach {
                        if (save(it)) success++ else fail++
                    }
                }
                saveResult.value = Pair(1, "保存成功：$success,保存失败：$fail" + "\n文件保存位置：" + DisplayUtil.getSaveDir(scanType).absolutePath)
            }
        }
    }

    /**
     * Cancels the active worker by setting its cancelled flag and interrupting it, then starts a
     * new one for the current scanType; the listener is copied at start, so one installed later in
     * ScanCallbacks does not reach this worker.
     */
    fun scanStart() {
        AppLog.d("SCAN_TEST", "ScanManager start -- type:$scanType")
        AppLog.d("SCAN_TEST", "ScanManager stop")
        ScanCallbacks.activeWorker?.let {
            it.cancelled = true
            it.interrupt()
        }
        ScanCallbacks.activeWorker = null
        ScanWorker(scanType).let {
            it.completeListener = ScanCallbacks.completeListener
            it.start()
            ScanCallbacks.activeWorker = it
        }
    }

    /**
     * With no worker running this only clears the already empty reference.
     */
    fun scanStop() {
        AppLog.d("SCAN_TEST", "ScanManager stop")
        ScanCallbacks.activeWorker?.let {
            it.cancelled = true
            it.interrupt()
        }
        ScanCallbacks.activeWorker = null
    }
}
