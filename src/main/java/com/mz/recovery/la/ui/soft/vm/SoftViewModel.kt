/*
 * Feeds the soft list screen with one of two lists chosen by setFileType: APK files recorded by a
 * disk scan (type 0), or the packages installed on the device. Both loads run on the IO dispatcher
 * and publish through postValue into dataList, which observers read as dataLiveData. For APK
 * files, loading only registers a completion listener on the shared ScanCallbacks object, and
 * startScan hands that listener to a new ScanWorker, so setFileType(0) must come before startScan.
 * refreshInstallList drops one uninstalled package from the current list or reloads it, and
 * onCleared unregisters the scan listener.
 */
package com.mz.recovery.la.ui.soft.vm

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.mz.recovery.la.App
import com.mz.recovery.la.R
import com.mz.recovery.la.base.BaseViewModel
import com.mz.recovery.la.repo.db.apk.ApkFileData
import com.mz.recovery.la.ui.soft.model.SoftData

import app.repo.RepositoryManager
import app.scan.ScanCallbacks
import app.scan.ScanWorker
import app.util.AppLog
import app.util.StorageUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File

class SoftViewModel(repositoryManager: RepositoryManager) : BaseViewModel(repositoryManager) {

    /**
     * 0 selects scanned APK files and any other value selects installed apps; startScan, stopScan,
     * onCleared and refreshInstallList all branch on it.
     */
    private var type = 0
    private val dataList: MutableLiveData<List<SoftData>> =   MutableLiveData()

    var dataLiveData: LiveData<List<SoftData>> = dataList

    private fun loadApkFileList() {
        // Nothing is loaded here: the list stays empty until the scan worker calls complete(), and
        // because ScanCallbacks is shared, this replaces any listener another instance set.
        ScanCallbacks.completeListener = object : ScanCallbacks.CompleteListener {
            override fun complete() {
                viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    val list = dbRepo.apkFileDao.getData()
                    // Each stored record maps to exactly one entry, in database order.
                    val retList = list.map { getApkInfo(it) }
                    dataList.postValue(retList)
                }
            }
        }
    }

    /**
     * sourceDir and publicSourceDir are pointed at the archive so loadIcon and getApplicationLabel
     * read resources from the APK file instead of an installed app.
     */
    private fun getApkInfo(apkFileData: ApkFileData): SoftData {
        try {
            val file = File(apkFileData.filePath)
            val pm = App.getInstance().packageManager
            val packageInfo: PackageInfo? =
                pm.getPackageArchiveInfo(apkFileData.filePath, PackageManager.GET_ACTIVITIES)
            packageInfo?.let {
                val applicationInfo = it.applicationInfo
                applicationInfo.sourceDir = apkFileData.filePath
                applicationInfo.publicSourceDir = apkFileData.filePath
                val icon = applicationInfo.loadIcon(pm)
                val appName = pm.getApplicationLabel(applicationInfo).toString()
                val size = StorageUtils.formatSize(file.length())
                return SoftData(icon, appName, size, path = apkFileData.filePath)
            } ?: run {
                val icon = App.getInstance().getDrawable(R.drawable.ic_default_launcher)!!
                val appName = file.name
                val size = StorageUtils.formatSize(file.length())
                return SoftData(icon, appName, size, path = apkFileData.filePath)
            }
        } catch (e: Exception) {
            val icon = App.getInstance().getDrawable(R.drawable.ic_default_launcher)!!
            val appName = "未知"
            val size = "0"
            return SoftData(icon, appName, size, path = apkFileData.filePath)
        }
    }

    private fun loadAppInstallList() {
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            val packageManager = App.getInstance().packageManager
            val retList = arrayListOf<SoftData>()
            packageManager?.apply {
                // Packages whose icon or label throws are skipped without a log entry.
                getInstalledPackages(0).forEach {
                    try {
                        val appInfo = it.applicationInfo
                        val drawable = appInfo.loadIcon(this)
                        val appName = getApplicationLabel(appInfo).toString()
                        val version = it.versionName
                        val packageName = it.packageName
                        // For installed apps the third field carries versionName rather than a
                        // size, and packageName is filled so refreshInstallList can match on it.
                        retList.add(SoftData(drawable, appName, version, packageName))

                    } catch (e: Exception) {
                    }
                }
            }
            dataList.postValue(retList)
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Only type 0 registers the listener, so clearing it releases this instance from later
        // scan completions.
        if (type == 0) {
            ScanCallbacks.completeListener = null
        }
    }


    /**
     * 刷新列表
     */
    fun refreshInstallList(packageName: String) {
        // Acts only when type is exactly 1, and an unloaded or empty list is simply reloaded.
        if (type == 1) {
            val value = dataList.value
            if (value.isNullOrEmpty()) {
                loadAppInstallList()
                return
            }
            val realList = value.toList()
            var index = -1
            // Example: for [a, b, c] and "b", index becomes 1 and the list becomes [a, c]. A name
            // that is not found, such as a newly installed package, triggers a full reload.
            for ((i, softData) in realList.withIndex()) {
                if (packageName == softData.packageName) {
                    index = i
                    break
                }
            }
            if (index >= 0) {
                val arr = arrayListOf<SoftData>()
                realList.forEach {
                    arr.add(it)
                }
                arr.removeAt(index)
                // Set directly with value, so this path must run on the main thread.
                dataList.value = arr
            } else {
                loadAppInstallList()
            }
        }
    }


    /**
     * 显示类型（安装包、已安装软件）
     */
    fun setFileType(type: Int) {
        this.type = type
        if (type == 0) {
            loadApkFileList()
        } else {
            loadAppInstallList()
        }
    }


    fun startScan() {
        if (type == 0) {
            // Stops any earlier worker first, so two scans never share ScanCallbacks.
            AppLog.d("SCAN_TEST", "ScanManager start -- type:" + 4000)
            // Stop any running scan before starting a new one
            AppLog.d("SCAN_TEST", "ScanManager stop")
            // Flag and interrupt the running worker so two scans never share ScanCallbacks.
            val oldWorker = ScanCallbacks.activeWorker
            if (oldWorker != null) {
                oldWorker.cancelled = true
                oldWorker.interrupt()
            }
            ScanCallbacks.activeWorker = null
            val worker = ScanWorker(4000)
            // The listener is copied when the scan starts, so it has to be registered already by
            // setFileType(0).
            worker.completeListener = ScanCallbacks.completeListener
            worker.start()
            // Recorded so that stopScan or the next startScan can cancel this worker.
            ScanCallbacks.activeWorker = worker
        }
    }

    fun stopScan() {
        if (type == 0) {
            AppLog.d("SCAN_TEST", "ScanManager stop")
            val worker = ScanCallbacks.activeWorker
            if (worker != null) {
                worker.cancelled = true
                worker.interrupt()
            }
            // Only the worker is dropped; the completion listener stays registered until
            // onCleared.
            ScanCallbacks.activeWorker = null
        }
    }

}
