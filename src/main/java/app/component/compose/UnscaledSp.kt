package app.component.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Size in [sp] units with the user's font scale divided out.
 */
val Float.unscaledSp: TextUnit
    /**
     * For example, 16f at font scale 1.5 gives 10.67.sp, which renders as 16sp does at scale 1.
     */
    @Composable
    get() = (this / LocalDensity.current.fontScale).sp
