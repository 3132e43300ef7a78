/*
 * Composable that draws a Destination through Compose Image using its painter. It scales with Fit
 * by default and passes the modifier and description through.
 */
package images

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import bm.Destination

/** Draws an image reference (vector, resource or URL) with its painter. */
@Composable
fun AppImage(
    image: Destination,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // A null contentDescription marks the image as decorative for accessibility.
    Image(
        painter = image.painter(),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}
