/*
 * Checks the write and read storage permissions before a scan. If both are held, the view model
 * scan starts at once; otherwise the system permission request is made with code 1.
 */
package app.soft.action

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils
import com.mz.recovery.la.ui.soft.SoftActivity

val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)


fun SoftActivity.requestStoragePermission() {
    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)) {
        viewModel.startScan()
    } else {
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 1)
    }
}
