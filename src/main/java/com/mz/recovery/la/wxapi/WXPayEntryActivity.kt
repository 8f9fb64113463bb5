package com.mz.recovery.la.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mz.recovery.la.init.WeiXinUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat answers a pay request here; its result code goes to WeiXinUtil as the RECEIVE_PAY_RESP
 * broadcast, inside this app only, and the VIP screen then asks the server about the order.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, WeiXinUtil.APP_ID, true)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // Not an answer from WeChat: nothing to pass on.
        if (!wxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val intent = Intent(WeiXinUtil.RECEIVE_PAY_RESP)
            intent.putExtra("code", resp.errCode)
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }
        finish()
    }
}
