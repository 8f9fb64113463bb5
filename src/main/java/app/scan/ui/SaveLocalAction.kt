/*
 * When invoked, passes a mutable list of the adapter's current items to the view model's
 * saveLocal.
 */
package app.scan.ui

import com.mz.recovery.la.ui.scan.ScanActivity

/**
 * 保存文件到文件夹
 */
class SaveLocalAction(private val activity: ScanActivity) : Function0<Unit> {
	override fun invoke() {
		activity.viewModel.saveLocal(activity.adapter.snapshotItems().toMutableList())
	}
}
