/*
 * Handles a (type, name, password) callback: type 0 calls requestLoginAuth on weiXinUtil, skipped
 * when it is null; type 1 calls loginByAccount; other types do nothing.
 */
package app.vip.pay

import com.mz.recovery.la.ui.vip.VipDetailActivity

internal class LoginActionHandler(private val activity: VipDetailActivity) : (Int, String, String) -> Unit {
    override fun invoke(type: Int, name: String, pwd: String) {
        when (type) {
            0 -> activity.weiXinUtil?.requestLoginAuth()
            1 -> {
                activity.viewModel.loginByAccount(name, pwd)
            }
        }
    }
}
