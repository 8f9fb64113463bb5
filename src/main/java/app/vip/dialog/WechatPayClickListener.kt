package app.vip.dialog

import android.view.View

/**
 * The WeChat row: closes the pay dialog and hands on pay type 3, which PayTypeHandler takes to
 * the web pay.
 */
internal class WechatPayClickListener(private val dialog: PayDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        dialog.callback(3)
    }
}
