package calvilor

import com.lanvolio.domain.features.calvilor.MatchType

/**
 * Data class equality compares both fields, so identical entries are equal.
 */
data class CalviLorEntryEntity(
    val remedyId: String,
    val matchType: MatchType
)
