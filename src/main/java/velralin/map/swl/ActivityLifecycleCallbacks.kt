/*
 * Every callback body is empty, so registering this changes no activity's behaviour. All seven are
 * overridden because the platform interface declares them without default bodies. New work goes in
 * the matching callback.
 */
package velralin.map.swl

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's own activity lifecycle hooks, registered by App; it has nothing of its own to do yet.
 */
class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
