/*
 * Supplies remedy match tokens for influence colors: showFactors is true for factors and false for
 * remedies.
 */
package com.lanvolio.app.navigation

import vw.InfluenceColorsProvider
import app.navigation.NavToken

class DefaultInfluenceColorsProvider: InfluenceColorsProvider {

    override val factorsColors: NavToken
        get() = AppNavToken.RemedyMatch(showFactors = true)

    override val remediesColors: NavToken
        get() = AppNavToken.RemedyMatch(showFactors = false)
}
