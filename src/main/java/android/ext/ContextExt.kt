/*
 * Context helpers: two walk the ContextWrapper chain to find an Activity or Application, and one
 * reads the device's 24-hour time setting.
 */
package android.ext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.text.format.DateFormat

fun Context.findActivity(): Activity? = findContextOfType(Activity::class.java)

fun Context.findApplication(): Application? = applicationContext.findContextOfType(Application::class.java)

fun Context.is24HoursFormat(): Boolean = DateFormat.is24HourFormat(this)

/**
 * Checks the current context, then unwraps baseContext step by step, returning null once a context
 * is not a ContextWrapper.
 */
fun <T> Context.findContextOfType(klass: Class<T>): T? {
    var iterator: Context? = this
    do {
        if (klass.isAssignableFrom(iterator!!::class.java)) {
            return iterator as T
        } else {
            iterator = (iterator as? ContextWrapper)?.baseContext
        }
    } while (iterator != null)

    return null
}
