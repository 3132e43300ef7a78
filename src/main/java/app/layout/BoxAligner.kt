/*
 * Provides the align modifier for BorderLayout children, storing the alignment as parent data with
 * inspector info named "align".
 */
package app.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo

public object BoxAligner : ChildAligner {
    override fun Modifier.align(alignment: Alignment): Modifier = this.then(
        BorderLayoutChildData(
            alignment,
            debugInspectorInfo {
                name = "align"
                value = alignment
            }
        )
    )
}
