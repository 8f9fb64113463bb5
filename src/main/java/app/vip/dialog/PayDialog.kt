/*
 * Payment choice dialog: it hides any option ruled out by paySupportType in Settings, shows
 * vipPrice, and gives each option a click listener that holds this dialog. The constructor's
 * callback takes a pay type.
 */
package app.vip.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.prefs.Settings
import app.repo.RepositoryManager
import app.util.DisplayUtil

import com.mz.recovery.la.R

class PayDialog(context: Context, val callback: (payType: Int) -> Unit) : Dialog(context) {

    /**
     * Settings is fetched once, when the dialog is constructed; onCreate reads its values from
     * this instance.
     */
    val config: Settings = RepositoryManager.getInstance().getRepository(Settings::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_vip_pay_dialog)

        // 0 WeChat AliPay  1 WeChat  2 AliPay
        when (config.paySupportType) {
            // A value of 0, or any value other than 1 or 2, leaves both options visible, because
            // the when has no else branch.
            1 -> {
                findViewById<LinearLayout>(R.id.ll_pay_ali).visibility = View.GONE
            }
            2 -> {
                findViewById<LinearLayout>(R.id.ll_pay_wechat).visibility = View.GONE
            }
        }

        // %d needs vipPrice to be an integer type; a floating value throws
        // IllegalFormatConversionException.
        findViewById<TextView>(R.id.text_vip_price).text = String.format("您需要支付：%d元", config.vipPrice)

        findViewById<LinearLayout>(R.id.ll_pay_ali).setOnClickListener(AliPayClickListener(this))
        findViewById<LinearLayout>(R.id.ll_pay_wechat).setOnClickListener(WechatPayClickListener(this))

    }

    /**
     * Sizes the dialog the same way as the account dialog: the screen width minus 40dp, applied
     * after showing and skipped when there is no window.
     */
    override fun show() {
        super.show()
        val params = window?.attributes ?: return
        params.width = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(40f)
        window?.attributes = params
    }

}
