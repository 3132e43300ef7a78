/*
 * Attaches an Alignment to a layout child as parent data, so the parent layout can read it from
 * the measurable; equality and hash depend on the alignment alone, so the inspector info plays no
 * part.
 */
package app.layout

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Density

class BorderLayoutChildData(val alignment: Alignment, inspectorInfo: (InspectorInfo.() -> Unit) ) : InspectorValueInfo(inspectorInfo), ParentDataModifier {

    /**
     * Returns this object whatever parentData arrives, so parent data set by an outer modifier is
     * replaced, not merged.
     */
    override fun Density.modifyParentData(parentData: Any?): Any = this@BorderLayoutChildData

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BorderLayoutChildData
        if (alignment != other.alignment) return false
        return true
    }

    override fun hashCode(): Int = alignment.hashCode()

    override fun toString(): String = "BorderLayoutChildData(alignment=$alignment)"

}
