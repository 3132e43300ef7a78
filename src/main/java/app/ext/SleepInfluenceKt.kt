/*
 * Picks a label for a possibly null sleep influence: a non-blank abbreviation first, then a
 * nonzero icon, otherwise "?".
 */
package app.ext

import bm.Destination
import com.lanvolio.app.data.SleepInfluence

fun SleepInfluence?.toLabel() = when {
    this == null -> Destination.Text("?")
    abbreviation.isNullOrBlank().not() -> Destination.Text(abbreviation!!)
    iconRes != 0 -> Destination.Icon(iconRes)
    else -> Destination.Text("?")
}
