package app.scan.ui

import com.mz.recovery.la.ui.scan.ScanActivity

/**
 * Runs after the save tips: the reward video first, then the save with storage access.
 */
class SaveTipsDialogListener(private val activity: ScanActivity) : Function0<Unit> {
	override fun invoke() {
		activity.adManager.showRewardVideo(RequestStorageAction(activity))
	}
}
