/*
 * Extra user attributes; the BMI and the motivations may both be null, and the motivations are
 * null by default.
 */
package app.sessiondetail.model

import com.lanvolio.app.settings.LanvoLioMotivation

data class UserExtras(
    val bmi: Float?,
    val motivations: List<LanvoLioMotivation>? = null,
)
