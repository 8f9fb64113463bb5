/*
 * Shows a scan screen whose title, adapter and list layout are picked from the integer scan type
 * in the launching intent, then starts a scan through ScanViewModel once storage access is held.
 * The scan runs in a worker kept in the shared ScanCallbacks object, and this activity installs
 * the completion listener there before any scan starts, so the worker receives it. Permission
 * handling takes three routes: a PermissionDialog with a callback object,
 * onRequestPermissionsResult for INIT_CODE and SAVE_CODE, and a recheck in onResume. onDestroy
 * stops the worker before clearing the shared listener.
 */
package com.mz.recovery.la.ui.scan

import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mz.recovery.la.R
import com.mz.recovery.la.base.BaseCompatActivity
import app.util.DisplayUtil.attachDialog
import com.mz.recovery.la.base.BaseViewModelFactory
import app.scan.ScanCallbacks
import app.splash.PermissionDialog
import app.scan.ui.SaveClickListener
import app.scan.ui.SaveLocalAction
import app.scan.ui.SaveResultObserver
import app.scan.ui.ScanCloseClickListener
import app.scan.ui.ScanListObserver
import app.scan.ui.ScanPermissionCallback
import app.scan.ui.STORAGE_PERMISSIONS
import app.scan.ui.SelectAllClickListener
import app.scan.ui.StoragePermissionCallback
import app.scan.ui.startScanWithPermission
import app.recovery.item.listener.AudioRecoveryAdapter
import app.recovery.item.listener.BaseRecoveryAdapter
import app.recovery.item.listener.PhotoRecoveryAdapter
import com.mz.recovery.la.ui.scan.view.ScanStateView
import com.gyf.immersionbar.ImmersionBar
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * Permission entry points are generated from this annotation; onRequestPermissionsResult below
 * also handles INIT_CODE and SAVE_CODE directly.
 */
@RuntimePermissions
class ScanActivity : BaseCompatActivity() {
    companion object {
        /**
         * Request code of the storage request made before a scan; a grant with this code starts
         * scanning.
         */
        const val INIT_CODE: Int = 0

        /**
         * Request code of the storage request made before a save; a grant with this code saves.
         */
        const val SAVE_CODE: Int = 1
    }

    /**
     * Its scanType must be set from this activity before scanStart or saveLocal run, since both
     * read it.
     */
    val viewModel: ScanViewModel by viewModels { BaseViewModelFactory() }
    /**
     * Defaults to 1000 when the intent has no such extra, which selects the first title, the photo
     * adapter and the 4-column grid.
     */
    val scanType: Int by lazy { intent.getIntExtra("scan_type_key", 1000) }
    /**
     * Assigned in onCreate before it is attached to the list; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseRecoveryAdapter
    @JvmField
    var progressDialog: ProgressDialog? = null
    /**
     * True until the first onResume, so the interstitial is shown once per activity instance.
     */
    var initPending = true
    /**
     * When set, the next onResume rechecks all-files access on Android 11 and later and starts a
     * scan if it is held; the flag is cleared either way, so each request gives at most one retry.
     */
    @JvmField
    var resumeScanPending = false
    @JvmField
    var allSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        val immersionBar = ImmersionBar.with(this)
        val titleBar: RelativeLayout? = findViewById(R.id.rl_title_bar)
        // Use the title bar as the status bar fitting view
        if (titleBar != null) {
            immersionBar.titleBar(titleBar)
        }
        immersionBar.init()
        // Scan types without a mapping get an empty title.
        findViewById<AppCompatTextView>(R.id.text_scan_title).text = when (scanType) {
            1000 -> getString(R.string.photo_recovery)
            1001 -> getString(R.string.qq_photo_recovery)
            2000 -> getString(R.string.video_recovery)
            2001 -> getString(R.string.wechat_video_recovery)
            3000 -> getString(R.string.audio_recovery)
            3001 -> getString(R.string.wechat_audio_recovery)
            else -> ""
        }
        // Must be set before any scanStart below, because scanStart copies the current listener
        // into the new worker, which calls complete() to end the ScanStateView scanning state.
        ScanCallbacks.completeListener = object : ScanCallbacks.CompleteListener {
            override fun complete() {
                findViewById<ScanStateView>(R.id.view_scan_state).scanning = false
            }
        }
        // Copies the type into the view model before any scan or save can read it.
        viewModel.apply { scanType = this@ScanActivity.scanType }
        // Types 3000 and 3001 use the audio adapter; every other value, unknown ones included,
        // uses the photo adapter.
        adapter = when (scanType) {
            1000, 1001, 2000, 2001 -> {
                PhotoRecoveryAdapter(scanType)
            }
            3000, 3001 -> {
                AudioRecoveryAdapter(scanType)
            }
            else -> {
                PhotoRecoveryAdapter(scanType)
            }
        }
        // The listed photo and video types get a 4-column grid; audio types and unknown types get
        // a linear list.
        findViewById<RecyclerView>(R.id.recycler_scan).layoutManager = when (scanType) {
            1000, 1001, 2000, 2001 -> {
                GridLayoutManager(this, 4)
            }
            3000, 3001 -> {
                LinearLayoutManager(this)
            }
            else -> {
                LinearLayoutManager(this)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_scan).adapter = adapter
        viewModel.recoveryList.observe(this, ScanListObserver(this))
        viewModel.saveResultLiveData.observe(this, SaveResultObserver(this))
        findViewById<AppCompatImageView>(R.id.image_scan_back).setOnClickListener(ScanCloseClickListener(this))
        findViewById<AppCompatTextView>(R.id.text_select_all).setOnClickListener(SelectAllClickListener(this))
        findViewById<AppCompatTextView>(R.id.text_save_local).setOnClickListener(SaveClickListener(this))
        // On Android 11 and later scanning depends on all-files access from
        // isExternalStorageManager; below that, on the runtime STORAGE_PERMISSIONS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                PermissionDialog(
                    this@ScanActivity,
                    4
                )
                    .apply {
                        resultListener = StoragePermissionCallback(this@ScanActivity)
                        show()
                    }
                    .attachDialog(this)
            } else {
                // Access is already held, so the scan starts without showing a dialog.
                viewModel.scanStart()
            }
        } else {
            if (PermissionUtils.hasSelfPermissions(
                    this,
                    *STORAGE_PERMISSIONS
                )
            ) {
                // The permissions are already granted, so no dialog is shown.
                startScanWithPermission()
            } else {
                PermissionDialog(
                    this@ScanActivity,
                    2
                )
                    .apply {
                        resultListener = ScanPermissionCallback(this@ScanActivity)
                        show()
                    }
                    .attachDialog(this)
            }
        }
    }

    override fun onDestroy() {
        viewModel.scanStop()
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
        // Cleared after scanStop; the stopped worker keeps its own copy, so this only stops a
        // worker started later from picking up a listener that points into this destroyed
        // activity.
        ScanCallbacks.completeListener = null
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            INIT_CODE, SAVE_CODE -> {
                // Scans, or saves, only if every requested permission was granted.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    if (requestCode == SAVE_CODE) SaveLocalAction(this).invoke() else viewModel.scanStart()
                } else {
                    // A false result after a denial usually means the system will not ask again,
                    // so that case gets its own toast, separate from an ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(
                            this,
                            *STORAGE_PERMISSIONS
                        )
                    ) {
                        Toast.makeText(this, "权限被禁止,请到应用设置界面开通权限", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "权限被禁止无法使用该功能", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (initPending) {
            initPending = false
            // Only the first resume after creation shows the interstitial.
            adManager.showInterstitial()
        }
        if (resumeScanPending) {
            // Below Android 11 the pending flag is just cleared here without scanning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    viewModel.scanStart()
                }
            }
            resumeScanPending = false
        }
    }
}
