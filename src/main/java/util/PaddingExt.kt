package util

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** The padding's start side, the horizontal padding of symmetric padding values. */
@Composable
fun horizontalPadding(padding: PaddingValues): Dp = padding.calculateStartPadding(LocalLayoutDirection.current)

/** A length in pixels as Dp at the given density. */
fun pxToDp(px: Int, density: Density): Dp = with(density) { px.toDp() }
