/*
 * Starts the crash and upgrade reporting, analytics, ad and Umeng SDKs when App.initSdks runs,
 * tagging each with a channel name. The channel name comes from ChannelUtil or else from the
 * CHANNEL manifest meta-data. initAnalytics guards itself with a file-level flag, so repeat calls
 * skip the TalkingData setup and the page tracker registration; the other steps have no such
 * guard.
 */
package app.startup

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment

import com.anythink.core.api.ATSDK
import com.mz.recovery.la.App
import com.mz.recovery.la.R
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.tendcloud.tenddata.TCAgent
import com.umeng.commonsdk.UMConfigure

import app.channel.ChannelUtil
import app.util.AppLog

private var isInitialized = false

private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
private const val TD_APP_ID = "YOUR_TALKINGDATA_APP_ID"
private const val KEY_APP_ID = "YOUR_TOPON_APP_ID"
private const val KEY_APP_KEY = "YOUR_TOPON_APP_KEY"


private const val ENABLE_DEBUG = false


/**
 * Returns an empty string when neither source gives a channel, or when any lookup throws,
 * including on a missing meta-data bundle, because the exception is only logged.
 */
fun getChannel(context: Context): String {
    var result = ""
    try {
        val info = ChannelUtil.getChannel(context.applicationContext)
        // Fall back to the CHANNEL meta-data when no packaged channel is found
        if (info.isNullOrEmpty()) {
            val bundle = context.packageManager.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA
            ).metaData
            result = bundle.getString("CHANNEL") ?: ""
        } else {
            result = info
        }
    } catch (e: Exception) {
        AppLog.e(AppLog.tag, "GetChannel", e)
    }
    return result
}


fun initBugly(context: Context) {
    CrashReport.setIsDevelopmentDevice(context, ENABLE_DEBUG)
    Beta.autoInit = true
    Beta.autoCheckUpgrade = true
    // The upgrade check period is in milliseconds: 12 * 3600 * 1000 = 43,200,000, which is twelve
    // hours.
    Beta.upgradeCheckPeriod = 12 * 3600 * 1000L
    Beta.initDelay = 1000L
    Beta.largeIconId = R.mipmap.ic_launcher
    Beta.smallIconId = R.mipmap.ic_launcher
    Beta.defaultBannerId = R.mipmap.ic_launcher
    Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    Beta.showInterruptedStrategy = true
    val strategy = BuglyStrategy()
    strategy.setAppChannel(getChannel(context))
    /***** Bugly SDK初始化 */
    Bugly.init(context.applicationContext, "YOUR_BUGLY_APP_ID", false, strategy)

}

fun initAnalytics(context: Context) {
    // The flag is set before the work starts, so a repeat call returns even if the first call
    // threw partway through.
    if (isInitialized) return
    isInitialized = true
    val channel = getChannel(context)
    TCAgent.LOG_ON = ENABLE_DEBUG
    TCAgent.init(context, TD_APP_ID, channel)
    TCAgent.setReportUncaughtExceptions(true)

    // Registers the tracker that reports page start and end to TalkingData for every activity in
    // the app.
    App.getInstance().registerActivityLifecycleCallbacks(PageTracker())
}

internal fun App.initSdks() {
    initBugly(this)
    initAnalytics(this)
    ATSDK.setNetworkLogDebug(ENABLE_DEBUG)
    // The integration check and network log setting are made before ATSDK.init.
    ATSDK.integrationChecking(applicationContext)
    ATSDK.init(this, KEY_APP_ID, KEY_APP_KEY)
    UMConfigure.init(this, UMENG_APP_KEY, getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
    UMConfigure.setLogEnabled(ENABLE_DEBUG)
}
