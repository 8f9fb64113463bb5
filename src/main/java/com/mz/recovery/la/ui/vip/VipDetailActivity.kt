/*
 * Shows the VIP purchase screen and connects its views, a WeiXinUtil receiver and the view model.
 * Clicks go to the listener classes. WeChat login and pay results, plus ZYF pay results, are sent
 * from WeiXinUtil's callback into the view model. The results are posted to LiveData, which the
 * observer classes handle. onDestroy dismisses any stored dialogs and unregisters the receiver.
 */
package com.mz.recovery.la.ui.vip

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import com.mz.recovery.la.base.BaseViewModelFactory
import app.prefs.Settings
import app.repo.RepositoryManager
import app.vip.pay.AccountDialogClickListener
import app.vip.pay.VipFinishClickListener
import app.vip.pay.VipPayDialogObserver
import app.vip.pay.VipStateObserver
import app.vip.pay.VipTextObserver
import app.vip.pay.VipWebLaunchObserver
import app.vip.pay.WeiXinPayObserver
import com.mz.recovery.la.R
import com.mz.recovery.la.init.WeiXinUtil
import com.gyf.immersionbar.ImmersionBar

class VipDetailActivity : AppCompatActivity() {
    @JvmField
    val tag = "VipDetailActivity"
    @JvmField
    val dialogs = HashMap<String, Dialog>()
    @JvmField
    var weiXinUtil: WeiXinUtil? = null

    /**
     * Creates the view model on first access of viewModel, scoped to this activity's
     * viewModelStore and built by BaseViewModelFactory.
     */
    private val viewModelLazy: Lazy<VipDetailViewModel> = ViewModelLazy(
        VipDetailViewModel::class,
        { viewModelStore },
        { BaseViewModelFactory() }
    )

    val viewModel: VipDetailViewModel
        get() = viewModelLazy.value


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_detail)

        ImmersionBar.with(this).init()

        val view = findViewById<ImageView>(R.id.image_vip_close)
        view.setOnClickListener(VipFinishClickListener(this))

        val vipActiveView = findViewById<TextView>(R.id.text_active_vip)
        vipActiveView.setOnClickListener(AccountDialogClickListener(this))

        // Dispatches WeChat login/pay and ZYF pay results received by WeiXinUtil
        val weiXinUtil = WeiXinUtil(this) { action: String, code: String ->
            when (action) {
                // Only the login response forwards the received code. The pay branches ignore it
                // and ask the view model to check the result, passing 1 for WeChat pay and 3 for
                // ZYF pay.
                WeiXinUtil.RECEIVE_LOGIN_RESP -> {
                    viewModel.loginByWeiXin(code)
                }
                WeiXinUtil.RECEIVE_PAY_RESP -> {
                    viewModel.checkPayResult(1, "")
                }
                WeiXinUtil.RECEIVE_PAY_ZYF -> {
                    viewModel.checkPayResult(3, "")
                }
            }
        }
        weiXinUtil.register()
        // Kept in the field so onDestroy can unregister the same instance.
        this.weiXinUtil = weiXinUtil

        viewModel.userResultLiveData.observe(this, VipPayDialogObserver(this))
        viewModel.weiXinPayDataLiveData.observe(this, WeiXinPayObserver(this))
        viewModel.aliPayDataLiveData.observe(this, VipTextObserver(this))
        viewModel.zyfPayLiveData.observe(this, VipWebLaunchObserver(this))
        viewModel.activeStateLiveData.observe(this, VipStateObserver(this))

        // Runs after all observers are attached, so whatever this check posts has a listener.
        viewModel.checkActiveResult()

        val vipPrice = RepositoryManager.getInstance().getRepository(Settings::class.java).vipPrice
        val priceView = findViewById<TextView>(R.id.text_vip_price)
        priceView.text = "$vipPrice"
    }


    override fun onDestroy() {
        for ((_, dialog) in dialogs) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        dialogs.clear()
        super.onDestroy()
        // The receiver is unregistered after super.onDestroy, and the field is cleared so it is
        // not unregistered twice.
        weiXinUtil?.unregister()
        weiXinUtil = null
    }
}
