/*
 * Turns a URL image reference into a Compose painter loaded by Coil, and reports loading progress
 * back onto that reference. provide rejects anything but a URL destination, builds the request
 * from the current context, and wires Coil's loading, success and error callbacks to
 * updateLoadingState. updateLoadingState writes the new state onto the reference, with this
 * provider as the first argument, when the reference is stateful. Failures are also logged at
 * debug level with Coil's throwable.
 */
package presentation.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.caltevex.compose.LoadingState
import app.painter.AsyncPainterProvider
import bm.Destination
import bm.StatefulImageRef
import logging.Logger2

class CoilAsyncPainterProvider(
    private val crossFade: Boolean = true,
    private val placeholderPainter: @Composable () -> Painter = { CoilAsyncPainterProviderDefaults.placeholderPainter() },
    private val errorPainter: @Composable () -> Painter = { CoilAsyncPainterProviderDefaults.errorPainter() },
) : AsyncPainterProvider {
    @Composable
    override fun provide(imageRef: StatefulImageRef): Painter {
        // A reference that is not a URL destination throws IllegalArgumentException, so callers
        // may only pass URL references here.
        val url = imageRef as? Destination.UrlDestination
            ?: throw IllegalArgumentException("Unsupported imageRef:$imageRef, expected ImageRef.Url")

        // The placeholder and error lambdas are called on every recomposition, so each must be
        // composable-safe and cheap to call.
        return rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url.url)
                .crossfade(crossFade)
                .build(),
            placeholder = placeholderPainter(),
            error = errorPainter(),
            onLoading = {
                updateLoadingState(imageRef, LoadingState.Loading)
            },
            onSuccess = {
                updateLoadingState(imageRef, LoadingState.Success)
            },
            onError = {
                updateLoadingState(imageRef, LoadingState.Error)
                Logger2.tag("CoilAsyncPainterProvider").d(it.result.throwable, imageRef.toString())
            },
            contentScale = ContentScale.Fit,
        )
    }

    private fun updateLoadingState(imageRef: Destination, state: LoadingState) {
        // Only references that carry state are updated; any other destination is left alone and no
        // state is reported.
        if (imageRef is StatefulImageRef) {
            imageRef.setLoadingState(this, state)
        }
    }
}
