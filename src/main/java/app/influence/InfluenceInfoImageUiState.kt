/*
 * Wraps one image destination, defaulting to NoDestination when none is given.
 */
package app.influence

import bm.Destination

data class InfluenceInfoImageUiState(
    val image: Destination = Destination.NoDestination,
)
