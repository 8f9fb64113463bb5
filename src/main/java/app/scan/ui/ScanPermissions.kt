package app.scan.ui

import android.Manifest
import androidx.core.app.ActivityCompat
import com.mz.recovery.la.ui.scan.ScanActivity
import permissions.dispatcher.PermissionUtils

 val STORAGE_PERMISSIONS = arrayOf(
	Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
)

fun ScanActivity.startScanWithPermission() {
	// If this is false, both storage permissions are requested with INIT_CODE, and no scan starts
	// here.
	if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)) {
		viewModel.scanStart()
	} else {
		ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, ScanActivity.INIT_CODE)
	}
}
