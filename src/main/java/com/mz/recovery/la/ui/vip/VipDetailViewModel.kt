/*
 * Drives a VIP purchase screen: it logs in, creates orders for three payment channels, and checks
 * activation and payment status. Server results are turned into LiveData that the screen observes.
 * `preRepo.activeKey` keeps the activation key between calls. `userId` is set only by a state-0
 * login, and the pay methods and `checkPayResult` do nothing until then. `checkPayResult` for
 * types 1 and 3 reads the order id stored by `payWeiXin` or `payZyf`, so it has to follow that
 * call.
 */
package com.mz.recovery.la.ui.vip

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repo.RepositoryManager
import app.util.AppLog
import com.google.gson.Gson
import com.mz.recovery.la.App
import com.mz.recovery.la.base.BaseViewModel
import com.mz.recovery.la.repo.net.model.PayResult
import com.mz.recovery.la.repo.net.model.UserResult
import com.mz.recovery.la.ui.vip.model.WeiXinPayData
import com.tendcloud.tenddata.TCAgent
import com.tendcloud.tenddata.TDProfile
import kotlinx.coroutines.delay
import org.json.JSONObject

class VipDetailViewModel(repository: RepositoryManager) : BaseViewModel(repository) {

    private val tag = "VipDetailViewModel"
    /**
     * Holds `result.message` from a state-0 login, not `result.userId`, and is null before any
     * such login.
     */
    private var userId : String? = null

    private val userResult = MutableLiveData<UserResult>()
    val userResultLiveData : LiveData<UserResult> = userResult

    private val weiXinPayData = MutableLiveData<WeiXinPayData>()
    val weiXinPayDataLiveData : LiveData<WeiXinPayData> = weiXinPayData

    private val aliPayData = MutableLiveData<String>()
    val aliPayDataLiveData : LiveData<String> = aliPayData

    /**
     * True means activated; it is posted by a state-1 login, by `checkActiveResult`, by an order
     * call answering code 0, and by a paid result in `checkPayResult`.
     */
    private val activeState = MutableLiveData<Boolean>()
    val activeStateLiveData : LiveData<Boolean> = activeState

    // first = order id, second = pay url
    private val zyfPayData = MutableLiveData<Pair<String, String>>()
    val zyfPayLiveData : LiveData<Pair<String, String>> = zyfPayData

    /**
     * Reports the login to `TCAgent` only when `userId` is non-empty, using `WEIXIN` for WeiXin
     * logins and `REGISTERED` otherwise. State 0 keeps the user id and posts the result, state 1
     * stores the message as the activation key and posts true, and any other state posts nothing.
     */
    private fun handleUserResult(result: UserResult, login : Boolean) {
        AppLog.d(tag, "request result:${result}")
        val profileType = if (login) TDProfile.ProfileType.WEIXIN else TDProfile.ProfileType.REGISTERED
        result.userId?.let {
            if(it.isNotEmpty()) {
                TCAgent.onLogin(it, profileType, it)
            }
        }
        if (result.state == 0) {
            userId = result.message
            userResult.postValue(result)
        }else if(result.state == 1) {
            preRepo.activeKey = result.message
            activeState.postValue(true)
        }
    }

    fun checkActiveResult() {
        AppLog.d(tag, "checkActiveResult")
        val oldToken = preRepo.activeKey

        // With no stored key, false is posted at once and no request is made.
        if (TextUtils.isEmpty(oldToken)) {
            activeState.postValue(false)
            return
        }
        launchUI {
            val result = netRepo.checkActive(oldToken!!)
            AppLog.d(tag, "checkActiveResult -- $result")
            // State 0 clears the key; any state other than 0 or 1 leaves both the key and
            // `activeState` unchanged.
            if (result.state == 0) {
                preRepo.activeKey = ""
                activeState.postValue(false)
            } else if (result.state == 1) {
                activeState.postValue(true)
            }
        }

    }

    fun checkPayResult(payType : Int, order : String) {
        var orderId : String? = order
        var orderType = ""
        // Type 1 ignores `order` and uses the stored WeiXin order id, type 2 uses `order`, and
        // type 3 uses the first item of `zyfPayData`. Any other type forces an empty id, so no
        // request is sent.
        when(payType) {
            1 -> {
                orderId = weiXinPayData.value?.orderid
                orderType = "wx"
            }
            2 -> {
                orderType = "ali"
            }
            3 -> {
                orderId = zyfPayData.value?.first
                orderType = "zyf"
            }
            else -> {
                orderId = ""
            }
        }
        if(!orderId.isNullOrEmpty() && !userId.isNullOrEmpty()) {
            // The values are copied into vals so the coroutine uses those fixed at call time.
            val oid = orderId!!
            val otype = orderType
            launchUI {
                AppLog.d(tag, "checkPayResult -- $oid , $userId")
                val result = netRepo.checkPayResult(userId!!, oid)
                AppLog.d(tag, "checkPayResult -- $result")
                // Code 2 means paid: the message becomes the activation key and the payment is
                // reported. Code 3 clears the key, and other codes change nothing.
                if (result.code == 2) {
                    preRepo.activeKey = result.message
                    activeState.postValue(true)
                    TCAgent.onOrderPaySucc(oid, preRepo.vipPrice, "CNY", otype)
                } else if (result.code == 3) {
                    preRepo.activeKey = ""
                    activeState.postValue(false)
                }
            }
        }
    }

    fun loginByAccount(name : String, pwd : String) {
        launchUI {
            // Login type 3 sends name and password, while `loginByWeiXin` sends type 2 with the
            // code and an empty password.
            val result = netRepo.login(3, name, pwd)
            handleUserResult(result, false)
        }
    }

    fun loginByWeiXin(code : String) {
        AppLog.d(tag, "微信登录")
        launchUI {
            val result = netRepo.login(2, code, "")
            handleUserResult(result, true)
        }
    }

    fun payAli() {
        launchUI {
            val userId = userId ?: return@launchUI
            val result = netRepo.createAliOrder(userId)
            // Code 0 returns an activation key directly, without an order.
            if(result.code == 0) {
                preRepo.activeKey = result.message
                activeState.postValue(true)
            }else if(result.code == 1) {
                AppLog.d(tag, "支付宝订单参数：${result.message}")
                aliPayData.postValue(result.message)
                TCAgent.onPlaceOrder(result.orderId, preRepo.vipPrice, "CNY")
                delay(500)
                // After 500 ms the order string is replaced by an empty string, so LiveData no
                // longer holds it; observers also receive this empty value.
                aliPayData.postValue("")
            }
        }
    }

    fun payWeiXin() {
        launchUI {
            val userId = userId ?: return@launchUI
            val result = netRepo.createWeiXinOrder(userId)
            if(result.code == 0) {
                preRepo.activeKey = result.message
                activeState.postValue(true)
            }else if(result.code == 1) {
                AppLog.d(tag, "订单JSON：${result.message}")
                // A message that is not valid `WeiXinPayData` JSON makes Gson throw inside the
                // coroutine.
                val weiXinPayData : WeiXinPayData = Gson().fromJson(result.message, WeiXinPayData::class.java)
                this@VipDetailViewModel.weiXinPayData.postValue(weiXinPayData)
                TCAgent.onPlaceOrder(result.orderId, preRepo.vipPrice, "CNY")
            }
        }
    }

    fun payZyf() {
        val uid = userId ?: return
        launchUI {
            val result = netRepo.createZyfOrder(uid)
            if(result.code == 1) {
                AppLog.d("ZYF", "create pay result:${result.message}")
                // `optString` yields an empty string for a missing key, and `checkPayResult` type
                // 3 then sends nothing.
                val jsonObj = JSONObject(result.message)
                val url = jsonObj.optString("payUrl")
                val orderId = jsonObj.optString("orderId")
                zyfPayData.postValue(Pair(orderId, url))
                TCAgent.onPlaceOrder(orderId, preRepo.vipPrice, "CNY")
            }else {
                Toast.makeText(App.getInstance(), "支付创建失败", Toast.LENGTH_SHORT).show()
            }
        }

    }

}
