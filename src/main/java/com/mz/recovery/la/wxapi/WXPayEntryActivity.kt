package com.mz.recovery.la.wxapi

import android.content.Intent
import com.mz.recovery.la.init.WeiXinUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * WeChat answers a pay request here; its result code goes to WeiXinUtil as the RECEIVE_PAY_RESP
 * broadcast, inside this app only, and the VIP screen then asks the server about the order.
 */
class WXPayEntryActivity : WXEntryActivity() {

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
