package app.vip.dialog

import android.view.View

/**
 * The Alipay row: closes the pay dialog and hands on pay type 1.
 */
internal class AliPayClickListener(private val dialog: PayDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        dialog.callback(1)
    }
}
