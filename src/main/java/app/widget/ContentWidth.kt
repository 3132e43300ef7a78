package app.widget

import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Caps a screen's content width, so wide screens do not stretch it. */
object ContentWidth {
    /** The widest content, as the influence info screens cap theirs. */
    val max = 600.dp

    /** The modifier, applied within the maximum content width. */
    fun constrained(modifier: Modifier): Modifier = Modifier.widthIn(max = max).then(modifier)
}
