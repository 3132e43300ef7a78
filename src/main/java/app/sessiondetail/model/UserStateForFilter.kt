/*
 * Groups a user's age, BMI, sex and premium status; the first three may be unknown.
 */
package app.sessiondetail.model

import com.lanvolio.domain.core.entities.SexEntity
import billing.PremiumStatus

data class UserStateForFilter(
    val age: Int?,
    val bmi: Float?,
    val sex: SexEntity?,
    val premiumStatus: PremiumStatus,
)
