/*
 * Reports whether the application was built debuggable by testing that single flag bit.
 */
package app.ext

import android.content.Context
import android.content.pm.ApplicationInfo

public fun Context.isDebuggable(): Boolean {
    return (applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
