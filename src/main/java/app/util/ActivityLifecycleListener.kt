/*
 * Lets listeners react to Activity lifecycle events by overriding only the callbacks they need.
 */
package app.util

import android.app.Activity
import android.os.Bundle

/**
 * Clean version of {@link ActivityLifecycleCallbacks} to easier subscribe to Activity lifecycle
 */
interface ActivityLifecycleListener {
    fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}
    fun onActivityStarted(activity: Activity?) {}
    fun onActivityResumed(activity: Activity?) {}
    fun onActivityPaused(activity: Activity?) {}
    /**
     * This is the only callback without a default body, so every implementer must provide it.
     */
    fun onActivityStopped(activity: Activity?)
    fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}
    fun onActivityDestroyed(activity: Activity?) {}
}
