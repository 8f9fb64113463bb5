/*
 * Shows the permission explanation screen: a list of permission names and the reasons given for
 * them, handed to MessageAdapter together with an OpenSettingsAction and shown in a RecyclerView.
 * The status bar is styled with ImmersionBar, using rl_title_bar as the title bar when present,
 * and the back image finishes the screen through FinishClickListener.
 */
package com.mz.recovery.la.ui.per

import android.os.Build
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listener.FinishClickListener
import app.ui.listener.MessageAdapter
import app.ui.listener.OpenSettingsAction
import app.ui.listener.StringPair
import com.mz.recovery.la.R
import com.gyf.immersionbar.ImmersionBar

class PerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_per)
        val barHelper = ImmersionBar.with(this)
        val titleLayout = findViewById<RelativeLayout>(R.id.rl_title_bar)
        if (titleLayout != null) {
            barHelper.titleBar(titleLayout)
        }
        barHelper.init()
        findViewById<AppCompatImageView>(R.id.image_scan_back).setOnClickListener(
            FinishClickListener(
                this
            )
        )
        val toList = ArrayList<StringPair>()
        // On API 30 (R) and later the storage entry's title names the all-files access permission;
        // the reason text is the same in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            toList.add(
                StringPair(
                    "存储权限(访问所有文件权限)",
                    "查询文件和保存文件分享删除文件和安装包管理都需要获取该权限"
                )
            )
        } else {
            toList.add(
                StringPair(
                    "存储权限",
                    "查询文件和保存文件分享删除文件和安装包管理都需要获取该权限"
                )
            )
        }
        // The entries after storage are fixed, for phone, location and the app list, giving four
        // rows in all.
        toList.add(
            StringPair(
                "拨打电话",
                "允许获取手机状态与电话权限用户账号登录,安全保障等功能"
            )
        )
        toList.add(StringPair("定位权限", "用于数据统计,来为用户更好的提供产品"))
        toList.add(StringPair("获取app列表", "主要用于清除缓存和软件管家的卸载功能和安装包的功能"))
        findViewById<RecyclerView>(R.id.recyle).apply {
            layoutManager = LinearLayoutManager(this@PerActivity)
            adapter = MessageAdapter(
                toList,
                OpenSettingsAction(this@PerActivity)
            )
        }
    }


}
