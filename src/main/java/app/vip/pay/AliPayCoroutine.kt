/*
 * Runs an Alipay payment from VipDetailActivity: the blocking PayTask call runs on the IO
 * dispatcher, then the result map is scanned for the status and the result text. Status 9000 leads
 * to checkPayResult with the order number taken from the result JSON; any other status shows a
 * failure toast.
 */
package app.vip.pay

import android.text.TextUtils
import android.widget.Toast

import app.util.AppLog

import com.alipay.sdk.app.PayTask
import com.google.gson.JsonParser
import com.mz.recovery.la.ui.vip.VipDetailActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VipDetailActivity.aliPayCoroutine(orderInfo: String?) {
    // After the IO work, execution resumes on the caller's context, so the toast below runs
    // wherever the caller launched this.
    val payResult: Map<String, String>? = withContext(Dispatchers.IO) {
        PayTask(this@aliPayCoroutine).payV2(orderInfo, true)
    }
    AppLog.d("VipDetailActivity", "aliPay result:${payResult}")
    var resultStatus: String? = null
    var resultInfo: String? = null
    var memo: String? = null
    if (payResult != null) {
        val keys = payResult.keys.iterator()
        while (keys.hasNext()) {
            val key = keys.next()
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = payResult[key]
            } else if (TextUtils.equals(key, "result")) {
                resultInfo = payResult[key]
            } else if (TextUtils.equals(key, "memo")) {
                memo = payResult[key]
            }
        }
    }
    // A null map or a missing resultStatus also falls to the failure branch.
    if (TextUtils.equals(resultStatus, "9000")) {
        // A missing or malformed response yields an empty order id
        val orderId: String = try {
            // For example, {"alipay_trade_app_pay_response":{"out_trade_no":"X1"}} yields X1.
            JsonParser
                .parseString(resultInfo)
                .asJsonObject
                .getAsJsonObject("alipay_trade_app_pay_response")
                .get("out_trade_no")
                .asString
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        viewModel.checkPayResult(2, orderId)
    } else {
        Toast.makeText(this@aliPayCoroutine, "订单支付失败", Toast.LENGTH_SHORT).show()
    }
}
