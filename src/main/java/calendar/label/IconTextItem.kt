/*
 * Exposes an icon and a text, and lets any implementation be destructured as val (icon, text) =
 * item.
 */
package calendar.label

import app.text.ref.TextRef
import bm.Destination

interface IconTextItem {
    val icon: Destination
    val text: TextRef

    operator fun component1(): Destination = icon

    operator fun component2(): TextRef = text
}
