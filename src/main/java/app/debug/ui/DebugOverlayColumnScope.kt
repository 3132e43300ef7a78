package app.debug.ui

import androidx.compose.runtime.Composable
import b40.h_2
import k2.m_2
import m0.b0_2
import m0.h

/**
 * Delegates to the given column scope, so its members stay available to overlay content.
 */
class DebugOverlayColumnScope(columnScope: b0_2) : b0_2 by columnScope {

    @Composable
    fun BooleanProperties(items: List<Pair<String, h_2<Boolean>>>) {
        // An empty list renders nothing.
        items.forEach { (label, state) ->
            TextCheckBox(
                // Flips the stored value; the reported checked state is ignored
                onCheckedChange = { state.set(!state.get()) },
                checked = state.get(),
                label = label,
                modifier = m_2.Do.h(),
            )
        }
    }
}
