/*
 * Builds the app's Compose theme. AppTheme and AppThemeView both route their content through
 * AppThemeImpl. AppThemeImpl wraps a MaterialTheme whose colour scheme is partly overridden with
 * AppTheme.Colors values, and it exposes sizes, text styles, colours, a painter provider and a
 * text measurer through composition locals. In previews it runs startup initialization once and
 * falls back when the painter provider is missing. Elsewhere the provider must come from the
 * context's service provider.
 */
package app.theme4

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.rememberTextMeasurer
import app.painter.AsyncPainterProvider
import app.painter.LocalAsyncPainterProvider
import app.startup.StartupInitializer
import app.text.LocalTextMeasuring
import app.text.TextMeasuring
import app.util2.findServiceProvider
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode

@Composable
fun AppTheme(block: @Composable () -> Unit) {
    // Unlike AppThemeView, this wraps the content in a full-size Box aligned top-start.
    app.theme4.AppThemeImpl {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) { block() }
    }
}

/**
 * Hands content straight to AppThemeImpl with no wrapper, so the caller's layout places it instead
 * of it filling the available space.
 */
@Composable
fun AppThemeView(block: @Composable () -> Unit) {
    app.theme4.AppThemeImpl {
        block()
    }
}

@Composable
fun AppThemeImpl(
    colorScheme: ColorScheme = darkColorScheme(),
    content: @Composable () -> Unit
) {
    // The context and preview flag are read here because remember's calculation block cannot read
    // composition locals itself.
    val context = LocalContext.current
    val isPreview = LocalInspectionMode.current
    if (isPreview) {
        // One-time initialization for previews; failures are ignored
        remember {
            runCatching {
                StartupInitializer.init(context)
            }
            // The stored value is never read; remember only makes the initializer run once while
            // this call stays in the composition.
            isPreview
        }
    }

    // Keyless remember resolves the provider once per call site, so a later context change does
    // not trigger a new lookup.
    val asyncPainterProvider = remember {
        try {
            context.findServiceProvider().getService(AsyncPainterProvider::class)
        } catch (e: Throwable) {
            // Outside of previews a missing provider is fatal
            if (isPreview) AsyncPainterProvider.fallback()
            else throw IllegalStateException(
                "Unable to obtain instance of AsyncPainterProvider via com.caltevex.util.android.ServiceProvider",
                e
            )
        }
    }

    // Whatever scheme is passed, these four slots are replaced, so a light scheme would still get
    // darkGray as primary and rose for text on surfaces.
    MaterialTheme(
        colorScheme = colorScheme.copy(
            primary = AppTheme.Colors.darkGray,
            onPrimary = AppTheme.Colors.rose,
            onSurface = AppTheme.Colors.rose,
            onSurfaceVariant = AppTheme.Colors.rose
        ),
        typography = AppTheme.typography,
        content = {
            CompositionLocalProvider(
                LocalAppSizes provides AppTheme.Sizes,
                LocalAppTextStyles provides AppTheme.TextStyles,
                LocalAppColors provides AppTheme.Colors,
                LocalContentColor provides AppTheme.Colors.onSurface,
                LocalTextStyle provides LocalAppTextStyles.current.bodyRegularSmall,
                LocalAsyncPainterProvider provides asyncPainterProvider,
                LocalTextMeasuring provides TextMeasuring.WithMeasurer(LocalDensity.current, rememberTextMeasurer())
            ) {
                content()
            }
        }
    )
}
