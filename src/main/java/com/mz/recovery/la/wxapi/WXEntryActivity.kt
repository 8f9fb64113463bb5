package com.mz.recovery.la.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mz.recovery.la.init.WeiXinUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat answers a login request here; an accepted login's code goes to WeiXinUtil as the
 * RECEIVE_LOGIN_RESP broadcast, inside this app only.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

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
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            val intent = Intent(WeiXinUtil.RECEIVE_LOGIN_RESP)
            intent.putExtra("code", resp.code)
            intent.setPackage(packageName)
            sendBroadcast(intent)
        }
        finish()
    }
}
