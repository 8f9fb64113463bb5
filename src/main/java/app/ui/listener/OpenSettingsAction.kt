/*
 * Opens this app's details page in system settings, found through a package URI built from the
 * activity's package name; the Int argument is ignored.
 */
package app.ui.listener

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.mz.recovery.la.ui.per.PerActivity

class OpenSettingsAction(private val activity: PerActivity) : Function1<Int, Unit> {
	override fun invoke(p1: Int) {
		val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
			Uri.fromParts(
				"package", activity.packageName, null
			)
		)
		activity.startActivity(intent)
	}
}
