/*
 * Tracks whether any activity is started by counting starts and stops, and tells listeners when
 * the count leaves or returns to zero. The first start after a return from the background also
 * fires onForegroundRefresh, right after onForeground. Moving between activities keeps the count
 * above zero, since the next activity starts before the previous one stops.
 */
package cn.com.elrotor.composebase.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/** Counts started activities: the first start is the foreground, the last stop the background. */
class ForegroundManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Every method has an empty default, so a listener overrides only what it needs.
     */
    interface Listener {
        fun onForeground() {}
        fun onBackground() {}
        /** The app came back from the background. */
        fun onForegroundRefresh() {}
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var started = 0
    private var wasInBackground = false

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun getForegroundState(): Boolean = started > 0

    override fun onActivityStarted(activity: Activity) {
        // Only the change from 0 to 1 notifies; a second activity starting takes the count to 2
        // and returns here.
        if (++started != 1) return
        listeners.forEach { it.onForeground() }
        if (wasInBackground) listeners.forEach { it.onForegroundRefresh() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started != 0) return
        wasInBackground = true
        listeners.forEach { it.onBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = ForegroundManager()
        fun getInstance() = instance
    }
}
