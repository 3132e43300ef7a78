/*
 * Context helpers that resolve a color resource by id and a drawable id by name. Both return null
 * instead of throwing, and the color lookup also logs the failure.
 */
package app.resources3

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.content.ContextCompat as ContextColors
import sdk.SdkServices

internal fun Context.getResourceIntOrNull(id: Int): Int? = try {
    ContextColors.getColor(this, id)
} catch (e: Resources.NotFoundException) {
    SdkServices.logger.error(
        message = "Invalid resource $id, ".plus(e.message),
    )
    null
}

internal fun Context.getDrawableResId(name: String?): Int? {
    if (name.isNullOrBlank() || this.resources == null) return null

    val id = resources.getIdentifier(name, "drawable", packageName)
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        id.takeIf { it != Resources.ID_NULL }
    } else {
        // getIdentifier returns 0 when nothing matches, so both branches reject the same value.
        id.takeIf { it != 0 }
    }
}
