/*
 * Shows an image for a Destination reference, or an empty Box carrying only the modifier when the
 * reference is NoDestination. Otherwise it takes a painter from the reference and passes it,
 * together with the remaining display parameters, straight to Image. While the reference's loading
 * state is Loading, the shimmer modifier built from the given config is added on top of the
 * caller's modifier.
 */
package ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import bm.Destination
import com.caltevex.compose.LoadingState
import shimmer.ShimmerConfig
import shimmer.ShimmerDefaults
import shimmer.rememberShimmer
import shimmer.shimmer

@Composable
fun ShimmerImage(
    imageRef: Destination,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    shimmer: ShimmerConfig = rememberShimmer(ShimmerDefaults.Default),
) {
    // The empty Box still applies the caller's modifier, so any size set there keeps its space in
    // the layout.
    if (imageRef is Destination.NoDestination) {
        Box(modifier = modifier)
    } else {
        val painter = imageRef.painter()
        // Any state other than Loading draws the plain image with no shimmer.
        val imageModifier = if (imageRef.loadingState == LoadingState.Loading) {
            modifier.shimmer(config = shimmer)
        } else {
            modifier
        }
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = imageModifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
    }
}
