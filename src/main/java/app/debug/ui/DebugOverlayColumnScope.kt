/*
 * Wraps a ColumnScope by delegation, so composables in this scope keep every ColumnScope modifier
 * and also get BooleanProperties, which renders labelled Boolean properties as toggles.
 */
package app.debug.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import kotlin.reflect.KMutableProperty0

class DebugOverlayColumnScope(columnScope: ColumnScope) : ColumnScope by columnScope {

    @Composable
    fun BooleanProperties(items: List<Pair<String, KMutableProperty0<Boolean>>>) {
        // Each pair becomes one full-width TextCheckBox in list order. A click inverts whatever
        // the property holds at that moment, even if it changed since composition.
        items.forEach { (label, state) ->
            TextCheckBox(
                // Flips the stored value; the reported checked state is ignored
                onCheckedChange = { state.set(!state.get()) },
                checked = state.get(),
                text = label,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
