/*
 * Defines a closed set of one-off outcome values, mostly screen openings; variants that need
 * context carry the influence type, and the info variant also carries an item id.
 */
package app.influences.mvi

import com.lanvolio.domain.features.influences.entities.InfluenceType

/**
 * Being sealed, a when over these variants can be exhaustive without an else branch.
 */
sealed interface InfluencesEffect {
  data object Close : InfluencesEffect
  data class OpenEditList(val type: InfluenceType) : InfluencesEffect
  data class AddCustomInfluence(val type: InfluenceType) : InfluencesEffect
  data object OpenRemedyMatchQuestionnaire : InfluencesEffect
  data object OpenRemedyMatchResults : InfluencesEffect
  data class OpenSearch(val type: InfluenceType) : InfluencesEffect
  data class OpenInfo(val type: InfluenceType, val id: String) : InfluencesEffect
}
