/*
 * Passes InfluenceColors down a composition. Content inside ProvideInfluenceColor reads the given
 * colours from LocalInfluenceColors, and readers outside any provider get a default whose context
 * colour is Color.Unspecified.
 */
package vw

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalInfluenceColors: ProvidableCompositionLocal<InfluenceColors> =
    compositionLocalOf { defaultInfluenceColors() }

fun defaultInfluenceColors() = InfluenceColors(
    contextColor = Color.Unspecified,
)

@Composable
fun ProvideInfluenceColor(colors: InfluenceColors, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalInfluenceColors provides colors, content = content)
}
