/*
 * Lists packages in one of two modes read from the launching intent: mode 0 pairs the list with
 * delete actions, and mode 1 pairs it with uninstall actions and listens for package removals to
 * refresh the list. onCreate wires up the list, the observer and the click dialogs. It then checks
 * storage access and either starts the view model's scan or shows a permission dialog whose
 * listener takes over. onStop halts the scan, and onResume restarts it only when pendingScan was
 * set and all-files access is now granted.
 */
package com.mz.recovery.la.ui.soft

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mz.recovery.la.base.BaseCompatActivity
import app.util.DisplayUtil.attachDialog
import com.mz.recovery.la.base.BaseViewModelFactory
import app.splash.PermissionDialog
import app.recovery.dialog.listener.ScanSaveTipsDialog
import app.soft.action.BackClickListener
import app.soft.action.STORAGE_PERMISSIONS
import app.soft.action.ShowDeleteDialogAction
import app.soft.action.ShowUninstallDialogAction
import app.soft.action.SoftListObserver
import app.soft.action.SoftPermissionListener
import app.soft.action.SoftSettingsPermissionListener
import app.soft.adapter.SoftDeleteAdapter
import app.soft.adapter.SoftListAdapter
import app.soft.adapter.SoftUninstallAdapter
import app.soft.action.requestStoragePermission
import com.mz.recovery.la.R
import com.mz.recovery.la.ui.soft.vm.SoftViewModel
import com.gyf.immersionbar.ImmersionBar
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SoftActivity : BaseCompatActivity() {

    companion object {
        const val DEFAULT_ENTER_TYPE = 0
    }

    val viewModel by viewModels<SoftViewModel> { BaseViewModelFactory() }

    /**
     * Read once, on first use. Any value other than 0 selects SoftUninstallAdapter and the
     * soft_manager title, but only exactly 1 registers the receiver and gives item clicks a
     * dialog, so a value of 2 would list apps whose clicks do nothing.
     */
    private val enterType by lazy { intent.getIntExtra("enter_type_key", DEFAULT_ENTER_TYPE) }
    val adapter: SoftListAdapter by lazy { if (enterType == DEFAULT_ENTER_TYPE) SoftDeleteAdapter() else SoftUninstallAdapter() }

    private val installReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // For ACTION_PACKAGE_REMOVED the data string is the package URI ("package:<name>"),
            // and the list is matched by the name. Broadcasts without one are ignored.
            val dataString = intent.dataString
            if (TextUtils.isEmpty(dataString).not())
                // A non-empty data string means getData is non-null here, so the assertion holds;
                // schemeSpecificPart drops the scheme and leaves the package name.
                viewModel.refreshInstallList(intent.data!!.schemeSpecificPart)

        }
    }

    /**
     * Mirrors the registration test in onCreate, because unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private fun unregisterReceiver() {
        if (enterType == 1)
            unregisterReceiver(installReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_soft)
        // Binds the status bar placeholder view, then applies the bar settings
        val immersionBar = ImmersionBar.with(this)
        val statusBarView = findViewById<View>(R.id.view_status_bar)
        if (statusBarView != null) {
            immersionBar.statusBarView(statusBarView)
        }
        immersionBar.init()
        val textTitleId = if (enterType == DEFAULT_ENTER_TYPE) R.string.apk_manager else R.string.soft_manager
        findViewById<AppCompatTextView>(R.id.text_soft_title).setText(textTitleId)
        findViewById<AppCompatImageView>(R.id.image_soft_back).setOnClickListener(BackClickListener(this))
        findViewById<RecyclerView>(R.id.recycler_soft).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_soft).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_soft).adapter = adapter
        viewModel.dataLiveData.observe(this, SoftListObserver(this))
        if (enterType == 1) {
            val intentFilter = IntentFilter()
            // Package broadcasts carry a package: URI, and a filter with no data scheme matches
            // only intents without data, so without this line no removal would be delivered.
            intentFilter.addDataScheme("package")
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            registerReceiver(installReceiver, intentFilter)
        }
        viewModel.setFileType(enterType)
        // Clicks never act directly: each branch wraps the delete or uninstall action for that
        // index and item in a ScanSaveTipsDialog, which is given the action to run.
        adapter.itemClickListener = { index, data ->
            if (enterType == 1) {
                val tipsDialog = ScanSaveTipsDialog(
                    this,
                    "看视频卸载",
                    "视频观看后即可免费卸载",
                    ShowUninstallDialogAction(this, index, data)
                )
                tipsDialog.show()
            }else if (enterType==DEFAULT_ENTER_TYPE){
                val tipsDialog = ScanSaveTipsDialog(
                    this,
                    "看视频清理",
                    "视频观看后即可免费清理",
                    ShowDeleteDialogAction(this, index, data)
                )
                tipsDialog.show()
            }
        }
        // From Android 11 the check is for all-files access instead of the runtime storage
        // permissions; without that access, dialog type 4 hands control to
        // SoftSettingsPermissionListener instead of scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                PermissionDialog(this, 4).run {
                    resultListener = SoftSettingsPermissionListener(this@SoftActivity)
                    show()
                    attachDialog(this@SoftActivity)
                }
            } else {
                viewModel.startScan()
            }
        } else {
            // Below Android 11, when STORAGE_PERMISSIONS are already held, the flow goes through
            // requestStoragePermission. Otherwise dialog type 2 first explains the need with a
            // mode-specific message, and SoftPermissionListener handles the answer.
            if (PermissionUtils.hasSelfPermissions(
                    this,
                    *STORAGE_PERMISSIONS
                )
            ) {
                requestStoragePermission()
            } else {
                val message = if (enterType == DEFAULT_ENTER_TYPE)
                    "为保障您安全正常的使用App，需要存储权限才能进行安装包管理操作"
                else "为保障您安全正常的使用App，需要存储权限才能进行软件管家相应操作"
                PermissionDialog(this, 2, message).run {
                    resultListener = SoftPermissionListener(this@SoftActivity)
                    show()
                    attachDialog(this@SoftActivity)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver()

    }

    /**
     * This is a plain field, so a recreated instance shows the interstitial again.
     */
    private var firstResume = true

    override fun onStart() {
        super.onStart()

    }

    override fun onResume() {
        super.onResume()

        // The interstitial shows once per activity instance, not on every return to the foreground.
        if (firstResume) {
            firstResume = false
            adManager.showInterstitial()
        }

        if (pendingScan) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                viewModel.startScan()
            }
            // Cleared even when access is still missing or the device is below Android 11, so each
            // setting of pendingScan leads to at most one attempt.
            pendingScan = false
        }
    }

    override fun onStop() {
        super.onStop()
        // A stopped scan restarts on return only through the pendingScan path in onResume.
        viewModel.stopScan()

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled. On denial, the toast shown depends on shouldShowRequestPermissionRationale over
        // STORAGE_PERMISSIONS.
        when (requestCode) {
            // verifyPermissions is true only when every result is granted.
            1 -> if (PermissionUtils.verifyPermissions(*grantResults))
                viewModel.startScan()
            else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS))
                    Toast.makeText(
                        this,
                        "权限被禁止无法使用该功能",
                        Toast.LENGTH_SHORT
                    ).show()
                else Toast.makeText(
                    this,
                    "权限被禁止,请到应用设置界面开通权限",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Public and exposed as a plain Java field, so code outside this class can request a scan on
     * the next onResume, where it is read and cleared.
     */
    @JvmField
    var pendingScan = false

}
