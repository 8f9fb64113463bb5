/*
 * Used as a callback: it asks the activity's adManager for a reward video and passes it a
 * DeleteFileAction for the same row.
 */
package app.soft.action

import com.mz.recovery.la.ui.soft.SoftActivity
import com.mz.recovery.la.ui.soft.model.SoftData

class ShowDeleteDialogAction(
    val activity: SoftActivity,
    val position: Int,
    val data: SoftData
) : () -> Unit {

    override fun invoke() {
        activity.adManager.showRewardVideo(DeleteFileAction(activity, position, data))
    }
}
