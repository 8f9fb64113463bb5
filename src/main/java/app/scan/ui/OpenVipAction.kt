/*
 * A no-argument callback that opens VipDetailActivity from the given ScanActivity each time it is
 * invoked.
 */
package app.scan.ui

import android.content.Intent
import com.mz.recovery.la.ui.scan.ScanActivity
import com.mz.recovery.la.ui.vip.VipDetailActivity

class OpenVipAction(private val activity: ScanActivity) : Function0<Unit> {
	override fun invoke() {
		val intent = Intent(activity, VipDetailActivity::class.java)
		activity.startActivity(intent)
	}
}
