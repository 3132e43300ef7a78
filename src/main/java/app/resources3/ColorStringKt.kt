/*
 * Parses a color string to an int; on failure it logs the error and returns null.
 */
package app.resources3

import android.graphics.Color
import sdk.SdkServices

internal fun String.parseColorOrNull(): Int? = try {
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    SdkServices.logger.error(
        message = "Invalid color string $this, ".plus(e.message),
    )
    null
}
