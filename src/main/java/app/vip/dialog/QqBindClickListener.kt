package app.vip.dialog

import android.view.View

/**
 * The QQ row: the dialog's callback has no QQ login type and the app has no QQ sign-in, so a tap
 * does nothing.
 */
internal object QqBindClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
