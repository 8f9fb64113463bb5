package app.scan.ui

import com.mz.recovery.la.ui.scan.ScanActivity

/**
 * 请求读写权限
 */
class RequestStorageAction(private val activity: ScanActivity) :
	Function0<Unit> {
	override fun invoke() {
		// Saving is handed to requestPermission as a SaveLocalAction instead of running here.
		activity.permissionHelper()
			.requestPermission(SaveLocalAction(activity))
	}
}
