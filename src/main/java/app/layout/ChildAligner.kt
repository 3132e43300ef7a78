package app.layout

import androidx.compose.ui.Modifier

/**
 * Scope for child that is being measured by [[BorderLayout]] which can affect alignment
 */
public interface ChildAligner {
    /**
     * Aligns the layout on your children (only direct children).
     */
    public fun Modifier.align(alignment: Alignment): Modifier
}
