/*
 * Used as a callback: it asks the activity's adManager for a reward video and passes it an
 * UninstallPackageAction for the same row.
 */
package app.soft.action

import com.mz.recovery.la.ui.soft.SoftActivity
import com.mz.recovery.la.ui.soft.model.SoftData

class ShowUninstallDialogAction(
    val activity: SoftActivity,
    val position: Int,
    val data: SoftData
) : () -> Unit {

    override fun invoke() {
        activity.adManager.showRewardVideo(UninstallPackageAction(activity, position, data))
    }
}
