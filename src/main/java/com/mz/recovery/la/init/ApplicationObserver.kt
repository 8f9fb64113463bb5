package com.mz.recovery.la.init

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.AppLog

/**
 * Follows the whole process's lifecycle: logs when the app comes to the foreground or goes to the
 * background.
 */
class ApplicationObserver private constructor() : DefaultLifecycleObserver {

    object InstanceHolder {
        @JvmField
        val instance = ApplicationObserver()
    }

    override fun onStart(owner: LifecycleOwner) {
        AppLog.i(TAG, "app in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        AppLog.i(TAG, "app in background")
    }

    private companion object {
        const val TAG = "ApplicationObserver"
    }
}
