package app.vip.dialog

import android.view.View

/**
 * Flips the account dialog between the third-party row and account + password.
 */
internal class BindSwitchClickListener(private val dialog: AccountBindDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.showOtherLogin = !dialog.showOtherLogin
        dialog.updateBindViews()
    }
}
