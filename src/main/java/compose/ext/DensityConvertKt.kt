package compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Converts a pixel value to [Dp] using the given [Density].
 */
fun Float.dpToPxFromDensity(density: Density): Dp {
    // Divides by density, e.g. 300f px at density 2.0 gives 150.dp.
    return with(density) { toDp() }
}

/**
 * Converts a pixel value to [Dp] using the current [LocalDensity].
 */
@Composable
fun Float.toDp(): Dp = with(LocalDensity.current) { toDp() }

/**
 * Converts a pixel value to [Dp] using the given [Density].
 */
fun Int.intToDp(localDensity: Density): Dp {
    // For example, 300 px at density 3.0 gives 100.dp.
    return with(localDensity) { toDp() }
}

/**
 * Converts a pixel value to [Dp] using the current [LocalDensity].
 */
@Composable
fun Int.toDp(): Dp = with(LocalDensity.current) { toDp() }

/**
 * Converts a [TextUnit] to pixels and then to [Dp] using the given [Density].
 */
fun TextUnit.dp(density: Density): Dp {
    // Goes through pixels, so font scale applies: 16.sp at density 2 and fontScale 1.5 gives 48
    // px, then 24.dp.
    return with(density) { toPx().toDp() }
}

@Composable
fun Int.intToDpComposable(): Dp = toDp()

@Composable
fun Int.intToDp(): Dp = toDp()

/** The pixels of [dp] at [density]. */
fun dpToPx(dp: Dp, density: Density): Float = with(density) { dp.toPx() }
