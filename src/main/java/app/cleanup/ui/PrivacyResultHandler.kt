/*
 * Callback for a boolean result: true finishes the given activity, false reopens the fragment's
 * privacy dialog.
 */
package app.cleanup.ui

import androidx.fragment.app.FragmentActivity

class PrivacyResultHandler(
        private val activity: FragmentActivity,
        private val fragment: MineFragment
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            activity.finish()
        } else {
            fragment.showDialog()
        }
    }
}
