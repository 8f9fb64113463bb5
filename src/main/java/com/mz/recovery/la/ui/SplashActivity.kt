/*
 * Shows a splash ad sized to the screen, then opens MainActivity. onCreate sizes the ad container,
 * builds the ad with this activity as its listener, and either shows an ad that is already cached
 * or starts a load with a 4-second fallback runnable. When the ad loads, onAdLoaded cancels that
 * fallback and shows it. A load error or the ad being closed leads to jumpToMain, and the jumped
 * flag lets only the first such call start MainActivity. onDestroy releases the ad.
 */
package com.mz.recovery.la.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.mz.recovery.la.R
import com.mz.recovery.la.ui.main.MainActivity
import app.splash.SplashStartRunnable
import app.util.AppLog
import timber.log.Timber
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity(), ATSplashAdListener {
    private var splashAd: ATSplashAd? = null
    /**
     * Set once and never cleared, so later error or dismiss callbacks do nothing.
     */
    private var jumped = false //避免多次跳转MainActivity

    private lateinit var splashContainer: FrameLayout

    val TAG = this::class.java.simpleName

    /**
     * Only the fallback runnable is posted here, so onAdLoaded can clear every pending message.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        splashContainer = findViewById(R.id.fl_container_splash)


        // 加载开屏广告之前，按横竖屏状态设置容器的宽高
        lifecycleScope.launch{
            // These params are changed in place, so the container resizes and the same numbers go
            // to the SDK below.
            val layoutParams = splashContainer.layoutParams
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {    //横屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    // Example: a 2340x1080 landscape screen gives a 2106x1080 container, which is
                    // 90% of the width.
                    layoutParams.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                    layoutParams.height = resources.displayMetrics.heightPixels
                }
                Configuration.ORIENTATION_PORTRAIT -> {     //竖屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    layoutParams.width = resources.displayMetrics.widthPixels
                    // Example: a 1080x2340 portrait screen gives a 1080x1989 container, which is
                    // 85% of the height.
                    layoutParams.height = (resources.displayMetrics.heightPixels * 0.85).toInt()
                }
                else -> {
                    //其他情况按竖屏处理
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    layoutParams.width = resources.displayMetrics.widthPixels
                    layoutParams.height = (resources.displayMetrics.heightPixels * 0.85).toInt()
                }
            }

            //将容器宽高传给SDK，约束开屏广告的尺寸
            val localParams = HashMap<String, Any>()
            localParams["key_width"] = layoutParams.width
            localParams["key_height"] = layoutParams.height

            // 初始化开屏广告对象
            val splashAD = ATSplashAd(this@SplashActivity, "b5fca0983ade96", this@SplashActivity)
            splashAD.setLocalExtra(localParams)

            // A cached ad is shown at once, and no fallback timer is posted in that case.
            if (splashAD.isAdReady) {
                AppLog.d(TAG, "showAd: splash ready show")
                splashAD.show(this@SplashActivity, splashContainer)
            } else {
                AppLog.d(TAG, "splash request load")
                splashAD.loadAd()
                // The runnable runs after 4000 ms unless onAdLoaded removes it first.
                handler.postDelayed(SplashStartRunnable(this@SplashActivity), 4000)
            }

            // The ad is kept so that onAdLoaded and onDestroy act on this same object.
            splashAd = splashAD

            ATSplashAd.checkSplashDefaultConfigList(this@SplashActivity,"b5fca0983ade96", null)
        }
    }

    override fun onAdLoaded(p0: Boolean) {
        // Removes the pending fallback so that it cannot run while the ad is on screen.
        handler.removeCallbacksAndMessages(null)
        // Safe call: if onDestroy has already cleared splashAd, nothing is shown.
        splashAd?.show(this, splashContainer)
    }

    override fun onNoAdError(adError: AdError?) {
        Timber.tag(TAG).d("onNoAdError:" + adError?.fullErrorInfo)
        // Any load failure skips the ad and goes straight to the main screen.
        jumpToMain()
    }

    override fun onAdShow(p0: ATAdInfo?) {

    }

    override fun onAdLoadTimeout() {

    }

    override fun onAdClick(p0: ATAdInfo?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁SplashAd
        splashAd?.onDestory()
        // Cleared so that a late onAdLoaded call finds null and does not show a destroyed ad.
        splashAd = null
    }

    override fun onAdDismiss(atAdInfo: ATAdInfo?, atSplashAdExtraInfo: ATSplashAdExtraInfo?) {
        // Closing the ad ends the splash; if an error callback already jumped, the guard makes
        // this call do nothing.
        jumpToMain()
    }

    /**
     * 跳转到主页面
     */
    fun jumpToMain() {
        if (!jumped) {
            jumped = true
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing here takes the splash off the back stack, so Back does not return to it.
            finish()
        }
    }
}
