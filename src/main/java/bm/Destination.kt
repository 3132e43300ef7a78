package bm

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import app.painter.AsyncPainterProvider
import app.painter.LocalAsyncPainterProvider
import com.caltevex.compose.LoadingState

/** A reference to what a view shows as its image or label: text, an icon, a vector, a resource or an URL. */
sealed class Destination {
    /** Loading state of the image; only URL refs load asynchronously. */
    open val loadingState: LoadingState get() = LoadingState.Success

    data class Text(val text: String) : Destination()
    data class Icon(@DrawableRes val resId: Int) : Destination()
    data class Vector(val vector: ImageVector) : Destination()
    data class Resource(@DrawableRes val resId: Int) : Destination()
    data class UrlDestination(val url: String) : StatefulImageRef()
    data object NoDestination : Destination()

    /** The painter for this ref; URL refs are loaded by [LocalAsyncPainterProvider]. */
    @Composable
    fun painter(): Painter = when (this) {
        is Vector -> rememberVectorPainter(vector)
        is Icon -> painterResource(resId)
        is Resource -> painterResource(resId)
        is StatefulImageRef -> LocalAsyncPainterProvider.current.provide(this)
        NoDestination -> ColorPainter(Color.Transparent)
        is Text -> {
            val measurer = rememberTextMeasurer()
            val color = LocalContentColor.current
            remember(text, measurer, color) { TextPainter(measurer.measure(text, TextStyle(color = color))) }
        }
    }

    /** The vector of an icon ref. */
    @Composable
    fun resolveIcon(): ImageVector = when (this) {
        is Vector -> vector
        is Icon -> ImageVector.vectorResource(resId)
        is Resource -> ImageVector.vectorResource(resId)
        else -> throw IllegalStateException("Not an icon ref: $this")
    }

    companion object {
        val None get() = NoDestination
    }
}

/** Draws a text ref's text, scaled to the size it is drawn at. */
private class TextPainter(private val layout: TextLayoutResult) : Painter() {
    override val intrinsicSize = Size(layout.size.width.toFloat(), layout.size.height.toFloat())

    override fun DrawScope.onDraw() {
        scale(size.width / intrinsicSize.width, size.height / intrinsicSize.height, Offset.Zero) { drawText(layout) }
    }
}

/** A ref whose image loads asynchronously; the [AsyncPainterProvider] loading it reports its state. */
sealed class StatefulImageRef : Destination() {
    override var loadingState by mutableStateOf(LoadingState.Loading)
        private set

    fun setLoadingState(provider: AsyncPainterProvider, state: LoadingState) {
        loadingState = state
    }
}
