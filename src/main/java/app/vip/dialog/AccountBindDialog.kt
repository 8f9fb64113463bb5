/*
 * Dialog for binding an account either through third-party buttons or through account fields,
 * switched by showOtherLogin. onCreate inflates the layout, draws the current mode and attaches
 * click listeners. Each listener receives this dialog, except the QQ one, which is a shared
 * object. bindCallback takes a type, an account and a password.
 */
package app.vip.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.util.DisplayUtil

import com.mz.recovery.la.R

class AccountBindDialog(context: Context, val bindCallback: (type: Int, account: String, password: String) -> Unit) :
    Dialog(context) {

    // true: 展示使用第三方登录界面   false: 使用账号密码登录
    var showOtherLogin: Boolean = true

    /**
     * Shows one mode at a time: either the third-party panel alone, or the mobile and password
     * panels plus the confirm button. The switch text names the other mode. Call this only after
     * setContentView, because it looks views up in that layout.
     */
    fun updateBindViews() {

        if (showOtherLogin) {
            findViewById<LinearLayout>(R.id.ll_bind_other).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bind_mobile).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bind_password).visibility = View.GONE
            findViewById<TextView>(R.id.text_bind_active).visibility = View.GONE
            findViewById<TextView>(R.id.text_bind_switch).text = "使用账号密码"
        } else {
            findViewById<LinearLayout>(R.id.ll_bind_other).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_bind_mobile).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_bind_password).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_bind_active).visibility = View.VISIBLE
            findViewById<TextView>(R.id.text_bind_switch).text = "使用第三方账号"
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_vip_account_bind)

        // 更新View
        updateBindViews()

        // 第三方账号登录切换
        findViewById<TextView>(R.id.text_bind_switch).setOnClickListener(BindSwitchClickListener(this))

        // QQ绑定登录
        findViewById<LinearLayout>(R.id.ll_bind_qq).setOnClickListener(QqBindClickListener)

        // WeChat绑定登录
        findViewById<LinearLayout>(R.id.ll_bind_wechat).setOnClickListener(WechatBindClickListener(this))

        // 账号绑定
        findViewById<TextView>(R.id.text_bind_active).setOnClickListener(ActiveBindClickListener(this))

    }

    /**
     * The width is set after super.show(). It is the screen width minus 40dp: if dpToPx(40f)
     * returns 120 on a 1080-pixel screen, the width is 960. Without a window nothing is resized.
     */
    override fun show() {
        super.show()
        val params = window?.attributes ?: return
        params.width = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(40f)
        window?.attributes = params
    }

}
