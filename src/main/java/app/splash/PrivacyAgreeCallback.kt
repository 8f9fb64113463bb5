/*
 * Handles a Boolean answer. True finishes the splash activity. False shows a new privacy dialog
 * wired to a permission callback and attaches it to the activity.
 */
package app.splash

import app.privacy.PrivacyDialog
import app.util.DisplayUtil.attachDialog
import com.mz.recovery.la.ui.SplashInitActivity

// Callback to be used when the privacy terms are reviewed.
class PrivacyAgreeCallback(private val activity: SplashInitActivity) : Function1<Boolean, Unit> {
    override fun invoke(isAccept: Boolean) {
        if(isAccept) {
            activity.finish()
        } else {
            // show() runs before attachDialog, so the dialog is already showing when it is
            // attached.
            PrivacyDialog(activity)
                .apply { callback = PermissionCallback(activity) }
                .apply { show() }
                .attachDialog(activity)
        }
    }

}
