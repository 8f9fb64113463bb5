/*
 * Checks the storage permissions from the permission splash screen. If both are already granted,
 * it starts the main screen and finishes; otherwise it asks the system for them.
 */
package app.splash

import android.Manifest
import androidx.core.app.ActivityCompat
import com.mz.recovery.la.ui.SplashPermissionActivity
import permissions.dispatcher.PermissionUtils

fun SplashPermissionActivity.requestStoragePermissions() {
    val hasRequiredPermissions = PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)
    if(hasRequiredPermissions) {
        startMainAndFinish()
    } else {
        // Request code 3 identifies this request in the activity's permission result callback.
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 3)
    }
}

val PHONE_PERMISSIONS = arrayOf(
    Manifest.permission.READ_PHONE_STATE
)

val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)
