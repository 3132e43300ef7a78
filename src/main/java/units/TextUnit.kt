package units

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** A text size of [value] dp, so the user's font scale does not change it. */
@Composable
fun textUnit(value: Float): TextUnit = with(LocalDensity.current) { value.dp.toSp() }
