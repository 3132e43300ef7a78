/*
 * Declares the serializable singleton route token for monthly summary; its serial name fixes the
 * identifier used when the route is encoded.
 */
package app.monthlysummary

import app.navigation.NavToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lanvolio.feature.monthlysummary.MonthlySummaryNavToken.MonthlySummary")
data object MonthlySummaryNavToken : NavToken {
    override fun toString(): String = "MonthlySummary"
}
