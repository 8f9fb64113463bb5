package app.util

import android.util.Log
import timber.log.Timber

/**
 * The app's log, written through Timber: the planted tree decides what is kept.
 */
object AppLog {
    /**
     * The app-wide tag, set once by App.
     */
    @JvmStatic
    var tag = "AppLog"

    @JvmStatic
    fun d(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Timber.tag(tag).i(msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable? = null) {
        Timber.tag(tag).e(t, msg)
    }
}

/**
 * Release tree: keeps warnings and errors only.
 */
class ReleaseTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int) = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: AppLog.tag, if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}
