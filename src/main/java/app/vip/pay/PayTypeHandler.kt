/*
 * Handles a chosen pay type: 1 calls payAli and 3 calls payZyf on the activity's view model, and
 * any other value is ignored.
 */
package app.vip.pay

import com.mz.recovery.la.ui.vip.VipDetailActivity

internal class PayTypeHandler(private val activity: VipDetailActivity) : (Int) -> Unit {
    override fun invoke(payType: Int) {
        when (payType) {
            1 -> {
                activity.viewModel.payAli()
            }
            3 -> {
                activity.viewModel.payZyf()
            }
        }
    }
}
