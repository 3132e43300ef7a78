/*
 * Exposes one NavToken under each of the factors and remedies names.
 */
package vw

import app.navigation.NavToken

interface InfluenceColorsProvider {

    val factorsColors: NavToken

    val remediesColors: NavToken

}
