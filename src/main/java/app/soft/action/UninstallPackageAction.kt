/*
 * Opens the system uninstall prompt for data.packageName by starting an ACTION_DELETE intent with
 * a package: URI. The list is not changed here.
 */
package app.soft.action

import android.content.Intent
import android.net.Uri
import com.mz.recovery.la.ui.soft.SoftActivity
import com.mz.recovery.la.ui.soft.model.SoftData

class UninstallPackageAction(
    val activity: SoftActivity,
    val position: Int,
    val data: SoftData
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(
            Intent(Intent.ACTION_DELETE, Uri.parse(("package:" + data.packageName)))
        )
    }
}
