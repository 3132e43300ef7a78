package app.painter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import bm.StatefulImageRef

/** Loads the painter of an image that comes asynchronously (an URL). */
interface AsyncPainterProvider {
    @Composable
    fun provide(imageRef: StatefulImageRef): Painter

    companion object {
        /** For previews: a plain grey box in place of every image, nothing is loaded. */
        fun fallback(): AsyncPainterProvider = object : AsyncPainterProvider {
            @Composable
            override fun provide(imageRef: StatefulImageRef): Painter = ColorPainter(Color.LightGray)
        }
    }
}

val LocalAsyncPainterProvider = staticCompositionLocalOf<AsyncPainterProvider> {
    error("No AsyncPainterProvider: wrap the content in AppTheme")
}
