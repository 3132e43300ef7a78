/*
 * Returns the context's application as a ServiceProvider when it implements one, and otherwise
 * returns the fallback.
 */
package app.util2

import android.content.Context
import android.ext.findApplication

fun Context.findServiceProvider(fallback: ServiceProvider = ServiceProvider.ServiceProviderDefaults.undefinedProvider) =
    (findApplication() as? ServiceProvider)
        ?: fallback
