/*
 * Loads a drawable resource through ContextCompat and remembers a DrawablePainter for it across
 * recompositions. rememberAppPainter returns that painter typed as a plain Painter.
 */
package app.ui.painter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import androidx.core.content.ContextCompat

@Composable
internal fun rememberDrawablePainter(drawableResId: Int): DrawablePainter {
    val context = LocalContext.current
    // This is keyed on the id alone, so a new context keeps the old painter until the id changes.
    return remember(drawableResId) {
        // A null drawable fails here with the resource name in the message, rather than later at
        // draw time.
        val drawable = requireNotNull(
            ContextCompat.getDrawable(context, drawableResId)
        ) {
            "Null result for drawable, drawableResId:" + context.resources.getResourceName(drawableResId)
        }
        DrawablePainter(drawable)
    }
}

/** The painter of a drawable or mipmap resource, drawn through its Android drawable. */
@Composable
fun rememberAppPainter(resId: Int): androidx.compose.ui.graphics.painter.Painter = rememberDrawablePainter(resId)
