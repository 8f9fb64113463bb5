/*
 * Wraps the WeChat Open SDK for login and payment. The constructor builds the API object, and
 * register() registers the app id and two broadcast receivers. The request methods send auth or
 * pay requests to WeChat. Results arrive as broadcasts carrying the action constants below, and
 * the receiver forwards each one to codeListener as an (action, payload) pair. Callers must call
 * register() before making requests so that results are received, and unregister() afterwards.
 */
package com.mz.recovery.la.init

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.annotation.Keep
import app.util.AppLog
import com.mz.recovery.la.ui.vip.model.WeiXinPayData
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@Keep
class WeiXinUtil(
    private val context: Context,
    private val codeListener: (String, String) -> Unit
) {
    companion object {
        private const val TAG = "WeiXinUtil"
        const val RECEIVE_LOGIN_RESP = "com.mz.wx.login.resp"
        const val RECEIVE_PAY_RESP = "com.mz.wx.pay.resp"
        const val RECEIVE_PAY_ZYF = "com.mz.zyf.pay"
        const val APP_ID = "YOUR_WECHAT_APP_ID"
    }

    /**
     * The true argument makes the SDK check the app signature.
     */
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, APP_ID, true)
    /**
     * Re-registers the app id whenever WeChat sends its refresh broadcast; it is registered as
     * exported because that broadcast comes from another app.
     */
    private val refreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConstantsAPI.ACTION_REFRESH_WXAPP) {
                wxApi.registerApp(APP_ID)
            }
        }
    }
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ConstantsAPI.ACTION_REFRESH_WXAPP -> {
                    wxApi.registerApp(APP_ID)
                }
                RECEIVE_LOGIN_RESP -> {
                    // A missing code extra becomes an empty string, so the listener always gets a
                    // non-null payload.
                    val code = intent.getStringExtra("code") ?: ""
                    AppLog.i(TAG, "接收到微信code")
                    codeListener(RECEIVE_LOGIN_RESP, code)
                }
                RECEIVE_PAY_RESP -> {
                    // The pay result is an int extra that defaults to 0 when absent and is passed
                    // on as text, for example 0 becomes "0"; a missing extra therefore looks the
                    // same as a code of 0.
                    val code = intent.getIntExtra("code", 0)
                    codeListener(RECEIVE_PAY_RESP, "$code")
                }
                RECEIVE_PAY_ZYF->{
                    // This action carries no payload, so the listener receives an empty string.
                    codeListener(RECEIVE_PAY_ZYF, "")
                }
                else -> {

                }
            }
        }

    }


    fun register() {
        wxApi.registerApp(APP_ID)
        registerReceiver(
            refreshReceiver,
            IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP),
            Context.RECEIVER_EXPORTED
        )
        val intentFilter = IntentFilter(RECEIVE_LOGIN_RESP)
        intentFilter.addAction(RECEIVE_PAY_RESP)
        intentFilter.addAction(RECEIVE_PAY_ZYF)
        // On API 33 and above this receiver is not exported, so only this app's own broadcasts
        // reach it.
        registerReceiver(
            receiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * The exported flags exist from API 33 on; older systems take the receiver without them.
     */
    private fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter, flags: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, flags)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * Copies each WeiXinPayData field into the matching PayReq field and sends the request; the
     * result comes back later through RECEIVE_PAY_RESP.
     */
    fun requestPay(data: WeiXinPayData) {
        val payRequest = PayReq()
        run {
            payRequest.appId = data.appid
            payRequest.partnerId = data.partnerid
            payRequest.prepayId = data.prepayid
            payRequest.packageValue = data.`package`
            payRequest.nonceStr = data.noncestr
            payRequest.timeStamp = data.timestamp
            payRequest.sign = data.sign
            wxApi.sendReq(payRequest)
        }
    }


    fun requestLoginAuth() {
        // Asks for the snsapi_userinfo scope with a fixed state string; the resulting code is
        // delivered through RECEIVE_LOGIN_RESP.
        val authReq = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "none"
        }
        wxApi.sendReq(authReq)
    }

    /**
     * Unregisters both receivers, so it must follow a matching register(); otherwise
     * unregisterReceiver throws IllegalArgumentException.
     */
    fun unregister() {
        context.unregisterReceiver(refreshReceiver)
        context.unregisterReceiver(receiver)
    }

}
