package bm

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.res.painterResource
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
        is Text -> throw IllegalStateException("A text ref has no painter: $this")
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

/** A ref whose image loads asynchronously; the [AsyncPainterProvider] loading it reports its state. */
sealed class StatefulImageRef : Destination() {
    override var loadingState by mutableStateOf(LoadingState.Loading)
        private set

    fun setLoadingState(provider: AsyncPainterProvider, state: LoadingState) {
        loadingState = state
    }
}
