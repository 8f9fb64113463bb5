/*
 * Deletes the row's file and then drops that row from the activity's adapter. Only existing
 * regular files are deleted, and any exception is printed rather than thrown.
 */
package app.soft.action

import com.mz.recovery.la.ui.soft.SoftActivity
import com.mz.recovery.la.ui.soft.model.SoftData
import java.io.File

class DeleteFileAction(
    val activity: SoftActivity,
    val position: Int,
    val data: SoftData
) : () -> Unit {

    override fun invoke() {
        try {
            val file = File(data.path)
            if (file.exists() && file.isFile) {
                val delete = file.delete()
                // The row is removed only when delete returns true, so a failed delete leaves the
                // list as it was.
                if (delete) {
                    val adapter = activity.adapter
                    adapter.items.removeAt(position)
                    adapter.notifyItemRemoved(position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
