/*
 * Pairs a remedy id with the MatchType recorded for it.
 */
package calvilor

import com.lanvolio.domain.features.calvilor.MatchType

data class RemedyMatchEntryEntity(
    val remedyId: String,
    val matchType: MatchType
)
