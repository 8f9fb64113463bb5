/*
 * Asks for runtime permissions in two steps before the main screen opens. It first shows the phone
 * permission notice and requests PHONE_PERMISSIONS with code 2, or skips that request if they are
 * already granted. Result 2 always moves on to the storage notice and requestStoragePermissions.
 * Result 3 always calls startMainAndFinish, so a denied permission never stops the flow. Each step
 * rewrites the same title and content views.
 */
package com.mz.recovery.la.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import android.widget.TextView
import app.splash.PHONE_PERMISSIONS
import app.splash.requestStoragePermissions
import app.startup.initSdks
import com.mz.recovery.la.App
import com.mz.recovery.la.R
import com.mz.recovery.la.ui.main.MainActivity
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SplashPermissionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_permission)
        // The notice is set before the system prompt appears, so the explanation is on screen
        // while the user decides.
        showPermissionRationale(0)
        val permissions = PHONE_PERMISSIONS
        if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
            showPermissionRationale(1)
            requestStoragePermissions()
        } else {
            ActivityCompat.requestPermissions(this, permissions, 2)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Granted or denied, the flow moves on to the storage step.
            2 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
                showPermissionRationale(1)
                requestStoragePermissions()
            } else {
                showPermissionRationale(1)
                requestStoragePermissions()
            }
            // Either outcome opens the main screen.
            3 -> if (PermissionUtils.verifyPermissions(*grantResults)) {
                startMainAndFinish()
            } else {
                //未授权同样进入主页
                startMainAndFinish()
            }
            else -> {
            }
        }
    }

    /**
     * 跳转到主页
     */
    fun startMainAndFinish() {
        // SDKs are started only after the permission prompts end, whatever the user chose.
        App.getInstance().initSdks()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * 授权界面显示权限申请的原因
     *
     * @param type 0:手机权限  1：存储权限
     */
    private fun showPermissionRationale(type: Int) {
        // Any type other than 0 shows the storage text.
        if (type == 0) {
            findViewById<TextView>(R.id.tv_title).text = "设备权限说明"
            findViewById<TextView>(R.id.tv_content).text =
                "我们的产品集成TakingData SDK：需要收集您的设备Mac地址、唯一设备识别码。以提供数据统计分析服务;集成TopOn SDK：需要收集您的设备Mac地址、手机状态码以提供广告的集成与数据统计分析服务;集成腾讯bugly SDK：需要获取您的唯一设备标识以统计APP的报错信息."
        } else {
            findViewById<TextView>(R.id.tv_title).text = "存储权限说明"
            findViewById<TextView>(R.id.tv_content).text =
                "我们的产品功能需要申请存储与读取权限，进行图片，视频等文件的本地保存;集成TopOn SDK：需要文件存储权限以提供广告的集成与数据统计分析服务."
        }
    }
}
