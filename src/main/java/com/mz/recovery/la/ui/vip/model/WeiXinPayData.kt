package com.mz.recovery.la.ui.vip.model

import androidx.annotation.Keep

/**
 * The WeChat pay order the server sends as JSON in PayResult.message. Keep preserves field names,
 * which must match the JSON keys; orderid is the server's order id for the pay query.
 */
@Keep
data class WeiXinPayData(
    var appid: String = "",
    var partnerid: String = "",
    var prepayid: String = "",
    var `package`: String = "",
    var noncestr: String = "",
    var timestamp: String = "",
    var sign: String = "",
    var orderid: String = ""
)
