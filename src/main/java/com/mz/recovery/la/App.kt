/*
 * Android Application subclass that sets up process-wide state once per process start. It stores
 * itself in a static holder and attaches a process-wide lifecycle observer. It then chooses a
 * Timber logging tree by checking for a marker file in the shared DCIM folder, initializes every
 * registered repository, and starts third-party SDKs. The Settings repository's firstOpen flag
 * decides between full SDK startup and a UMeng pre-init only, so the repositories must be
 * initialized before that check reads them.
 */
package com.mz.recovery.la

import android.app.Application
import android.os.Environment
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.util.AppLog
import app.util.ReleaseTree
import app.repo.RepositoryManager
import app.prefs.Settings
import app.startup.getChannel
import app.startup.initAnalytics
import app.startup.initBugly
import com.anythink.core.api.ATSDK
import com.mz.recovery.la.init.ApplicationObserver
import com.umeng.commonsdk.UMConfigure
import timber.log.Timber
import java.io.File

class App : Application() {

    companion object {
        /**
         * Assigned at the start of onCreate; reading it before the Application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var app: App

        @JvmStatic
        fun getInstance(): App {
            return app
        }
    }

    override fun onCreate() {
        super.onCreate()
        app = this


        // The observer is attached once to the process lifecycle, so it sees foreground and
        // background changes for the whole app rather than for one activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            ApplicationObserver.InstanceHolder.instance
        )
        AppLog.tag = "数据恢复"
        // A marker file in DCIM switches on debug logging
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val file = File(root, "xx0044.23")
        Log.i("DebugMarker", file.absolutePath)
        if (file.exists()) {
            Log.i("DebugMarker", "start debug")
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(ReleaseTree())
        }
        // Runs before the firstOpen check below, which reads Settings from this same map.
        for (repository in RepositoryManager.getInstance().repositoryMap.values) {
            repository.init()
        }
        try {
            // On first open only pre-initialize UMeng; otherwise start all SDKs
            if (!RepositoryManager.getInstance().getRepository(Settings::class.java).firstOpen) {
                // Bugly, analytics, TopOn and full UMeng initialization happen only in this
                // branch, so none of them run while firstOpen is true.
                initBugly(this)
                initAnalytics(this)
                ATSDK.setNetworkLogDebug(false)
                ATSDK.integrationChecking(applicationContext)
                ATSDK.init(
                        this,
                        "YOUR_TOPON_APP_ID",
                        "YOUR_TOPON_APP_KEY"
                )
                UMConfigure.init(
                        this,
                        "YOUR_UMENG_APP_KEY",
                        getChannel(this),
                        UMConfigure.DEVICE_TYPE_PHONE,
                        ""
                )
                UMConfigure.setLogEnabled(false)
            }else{
                UMConfigure.preInit(
                    this,
                    "YOUR_UMENG_APP_KEY",
                    getChannel(this)
                )
            }
        }catch (e:Exception){

        }

    }
}
