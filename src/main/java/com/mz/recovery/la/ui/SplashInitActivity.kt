/*
 * First screen of the app. If the app has been opened before, it goes straight on: to MainActivity
 * when ads are turned off, or to SplashActivity otherwise. On the first open it shows the privacy
 * dialog and hands its result to PermissionCallback, which holds this activity.
 */
package com.mz.recovery.la.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.privacy.PrivacyDialog
import app.splash.PermissionCallback
import com.mz.recovery.la.R
import com.mz.recovery.la.ui.main.MainActivity
import app.util.DisplayUtil
import app.util.AppLog

class SplashInitActivity : AppCompatActivity() {

    /**
     * Loaded once, on first access, through SplashConfigFactory.
     */
    val config by lazy(SplashConfigFactory)

    //关闭广告时直接跳转main，否则进入开屏广告页
    fun startMain() {
        AppLog.d("SplashInitActivity", "Splash startMain start time -- " + System.currentTimeMillis())
        if (config.closeAd) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, SplashActivity::class.java))
        }
        // Both routes finish this activity, so Back cannot return to it.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_init)
        if (!config.firstOpen) {
            startMain()
            return
        }

        //呈现隐私协议
        val dlg = PrivacyDialog(this).apply {
            callback = PermissionCallback(this@SplashInitActivity)
        }
        dlg.show()
        // Called after show(), once the dialog has a window to adjust.
        DisplayUtil.adjustDialog(dlg, this)
    }
}
