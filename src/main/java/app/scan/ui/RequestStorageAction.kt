package app.scan.ui

import androidx.core.app.ActivityCompat
import com.mz.recovery.la.ui.scan.ScanActivity
import permissions.dispatcher.PermissionUtils

/**
 * 请求读写权限
 */
class RequestStorageAction(private val activity: ScanActivity) :
	Function0<Unit> {
	override fun invoke() {
		// Saving runs once storage is held; otherwise storage is asked for first and a grant saves.
		if (PermissionUtils.hasSelfPermissions(activity, *STORAGE_PERMISSIONS)) {
			SaveLocalAction(activity).invoke()
		} else {
			ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, ScanActivity.SAVE_CODE)
		}
	}
}
