/*
 * Wraps screen content in the app's theme by providing content colour, text style, ripple
 * indication, width-aware spaces and the async painter provider, then passes the content to
 * provideRippleColor. The colour scheme and typography it reads come from providers above this
 * call, not from values it sets.
 */
package app.theme2

import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.painter.AsyncPainterProvider
import app.painter.LocalAsyncPainterProvider as getLocalAsyncPainterProvider
import app.util2.findServiceProvider

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
         LocalContentColor provides localAppColorScheme.current.text.primary,
         LocalTextStyle provides getLocalTypography.current.bodySmall,
         LocalIndication provides ripple(),
         getLocalSpaces provides AppSpaces(rememberWindowWidthClass()),
        getLocalAsyncPainterProvider provides rememberAsyncPainterProvider()
    ) {
        provideRippleColor(color = localAppColorScheme.current.background.primary, content = content)
    }
}

@Composable
private fun rememberAsyncPainterProvider(): AsyncPainterProvider {
    val context = LocalContext.current
    val preview = LocalInspectionMode.current

    // Keyed on context and inspection mode, so the service lookup runs again only when one of them
    // changes. Outside inspection mode, any failure in the lookup becomes an IllegalStateException
    // that carries the original cause.
    return androidx.compose.runtime.remember(context, preview) {
        runCatching {
            context.findServiceProvider().getService(AsyncPainterProvider::class)
        }.getOrElse { exception ->
            // In inspection mode, fall back instead of failing.
            if (!preview) {
                throw IllegalStateException(
                    "Unable to obtain instance of AsyncPainterProvider via com.caltevex.util.android.ServiceProvider",
                    exception
                )
            }

            AsyncPainterProvider.fallback()
        }
    }
}
