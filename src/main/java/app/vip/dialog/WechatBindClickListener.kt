package app.vip.dialog

import android.view.View

/**
 * Closes the account dialog and asks for a WeChat login (type 0); WeChat's code arrives later
 * through WeiXinUtil.
 */
internal class WechatBindClickListener(private val dialog: AccountBindDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        dialog.bindCallback(0, "", "")
    }
}
