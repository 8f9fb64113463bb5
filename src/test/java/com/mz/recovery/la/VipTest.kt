package com.mz.recovery.la

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.HttpClientHolder
import app.vip.dialog.PayDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mz.recovery.la.ui.about.web.WebActivity
import com.mz.recovery.la.ui.main.MainActivity
import com.mz.recovery.la.ui.vip.VipDetailActivity
import com.mz.recovery.la.wxapi.WXEntryActivity
import com.mz.recovery.la.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

class VipTest : AppTest() {

    /** Requests to the server still in flight: a request is sent as soon as the code asks. */
    private val calls get() = HttpClientHolder.client.dispatcher.runningCallsCount()

    /** Waits until every request is answered and its answer has reached the screen. */
    private fun settle() {
        waitFor { calls == 0 }
        idle()
    }

    private fun withServer(test: (StubServer) -> Unit) {
        val server = StubServer.start(0)
        System.setProperty("recovery.server", "http://localhost:${server.port()}/")
        try {
            test(server)
        } finally {
            server.stop()
            System.clearProperty("recovery.server")
        }
    }

    private fun events(prefix: String) = ShadowLog.getLogsForTag("TCAgent").map { it.msg }.filter { it.startsWith(prefix) }

    /** The WeChat SDK logs each request it is handed (and refuses it here: no WeChat is installed). */
    private fun weChatAsked() = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").count { it.msg.startsWith("sendReq") }

    private fun VipDetailActivity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun VipDetailActivity.active() = shows(R.id.text_content_active) && !shows(R.id.text_active_vip)

    @Test
    fun vipScreenFromMineSignsInAndCreatesOrders() = withServer { server ->
        settings.vipPrice = 38
        settings.paySupportType = 2
        val main = start<MainActivity>()
        main.findViewById<BottomNavigationView>(R.id.navigation_main).selectedItemId = R.id.navigation_mine
        idle()
        val pool = HttpClientHolder.client.connectionPool
        pool.evictAll()
        main.click(R.id.item_vip)
        val intent = nextStarted()!!
        assertEquals(VipDetailActivity::class.java.name, intent.component!!.className)
        val vip = Robolectric.buildActivity(VipDetailActivity::class.java, intent).setup().get()
        assertEquals("38", vip.findViewById<TextView>(R.id.text_vip_price).text)
        // No stored token: inactive, and no connection to the server was opened.
        assertFalse(vip.active())
        assertEquals(0, pool.connectionCount())

        // Account + password: the switch flips the dialog's rows.
        vip.click(R.id.text_active_vip)
        val account = dialog()
        account.click(R.id.text_bind_switch)
        assertEquals(View.GONE, account.findViewById<View>(R.id.ll_bind_other).visibility)
        account.findViewById<EditText>(R.id.edit_bind_mobile).setText("bob")
        account.findViewById<EditText>(R.id.edit_bind_password).setText("pw")
        account.click(R.id.text_bind_active)
        settle()
        val pay = dialog() as PayDialog
        assertEquals("您需要支付：38元", pay.findViewById<TextView>(R.id.text_vip_price).text)
        assertEquals(View.GONE, pay.findViewById<View>(R.id.ll_pay_wechat).visibility)
        // Alipay: the server's order goes to the Alipay SDK, which answers 5000 here at once.
        pay.click(R.id.ll_pay_ali)
        waitFor { ShadowToast.getTextOfLatestToast() == "订单支付失败" }
        assertTrue(server.lastOrderId().startsWith("ali"))

        // WeChat: its answer comes back through the app's entry activity.
        settings.paySupportType = 0
        vip.click(R.id.text_active_vip)
        val wechat = dialog()
        assertEquals(View.VISIBLE, wechat.findViewById<View>(R.id.ll_bind_other).visibility)
        wechat.click(R.id.ll_bind_wechat)
        assertFalse(wechat.isShowing)
        assertEquals(1, weChatAsked())
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { code = "wx-code" })
        settle()
        val webPay = dialog() as PayDialog
        assertNotSame(pay, webPay)
        assertEquals(View.VISIBLE, webPay.findViewById<View>(R.id.ll_pay_ali).visibility)
        webPay.click(R.id.ll_pay_wechat)
        settle()
        val web = nextStarted()!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        val order = server.lastOrderId()
        assertEquals("http://localhost:${server.port()}/zyfpay/page?orderId=$order", web.getStringExtra("url"))

        // The billing stand-in answers unpaid: the screen stays inactive.
        vip.viewModel.checkPayResult(3, "")
        assertEquals(1, calls)
        settle()
        assertFalse(vip.active())
        assertEquals("", settings.activeKey)
    }

    @Test
    fun userResultStates() = withServer {
        // The licence stand-in refuses a stored token: it is cleared.
        settings.activeKey = "old"
        val vip = start<VipDetailActivity>()
        settle()
        assertEquals("", settings.activeKey)
        assertFalse(vip.active())
        val vm = vip.viewModel
        // Any state but 0 (an empty name) opens nothing and keeps no user, so no pay check is sent.
        vm.loginByAccount("", "")
        settle()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(events("onLogin").isEmpty())
        vm.checkPayResult(2, "o1")
        assertEquals(0, calls)
        // State 0 opens the pay dialog and keeps the user; WeChat and account sign-ins are told apart.
        vm.loginByWeiXin("wx-code")
        settle()
        assertTrue(dialog() is PayDialog && dialog().isShowing)
        vm.loginByAccount("bob", "pw")
        settle()
        val logins = events("onLogin")
        assertTrue(logins[0].contains(" WEIXIN ") && logins[1].contains(" REGISTERED "))
        vm.checkPayResult(2, "o1")
        assertEquals(1, calls)
        settle()
    }

    @Test
    fun checkPayResultTypesAndCodes() = withServer { server ->
        val vip = start<VipDetailActivity>()
        val vm = vip.viewModel
        vm.loginByAccount("ann", "pw")
        settle()
        // No order of that kind yet, or an unknown type: nothing is asked.
        vm.checkPayResult(1, "o1")
        vm.checkPayResult(3, "o1")
        vm.checkPayResult(7, "o1")
        assertEquals(0, calls)
        vm.payZyf()
        vm.payWeiXin()
        settle()
        assertEquals(1, weChatAsked())
        val zyf = vm.zyfPayLiveData.value!!.first
        val wx = vm.weiXinPayDataLiveData.value!!.orderid
        assertTrue(server.markPaid(zyf))
        // Type 1 asks about the WeChat order whatever it is handed: unpaid clears a stored token.
        settings.activeKey = "stale"
        vm.checkPayResult(1, zyf)
        settle()
        assertEquals("", settings.activeKey)
        // An order the server doesn't know changes nothing.
        settings.activeKey = "stale"
        vm.checkPayResult(2, "missing")
        settle()
        assertEquals("stale", settings.activeKey)
        // Type 3 asks about the web order, which the test paid: the token is stored and shown.
        vm.checkPayResult(3, "")
        settle()
        assertTrue(settings.activeKey.length > 10)
        assertTrue(vip.active())
        // Type 2 asks about the order it is handed: the unpaid WeChat order clears the token.
        vm.checkPayResult(2, wx)
        settle()
        assertEquals("", settings.activeKey)
        assertFalse(vip.active())
        // WeChat's pay answer through the pay entry activity asks about the WeChat order (type 1).
        assertTrue(server.markPaid(wx))
        Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp())
        settle()
        assertTrue(vip.active())
        assertEquals(listOf("onOrderPaySucc $zyf 28 CNY zyf", "onOrderPaySucc $wx 28 CNY wx"), events("onOrderPaySucc"))
    }
}
