/*
 * Reports each activity to TalkingData as a page that starts when the activity is started and ends
 * when it is stopped; the other lifecycle callbacks do nothing.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.tendcloud.tenddata.TCAgent

internal class PageTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        // Both ends use the simple class name, so the start and end events carry the same page
        // name and pair up.
        TCAgent.onPageStart(activity, activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        TCAgent.onPageEnd(activity, activity.javaClass.simpleName)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
