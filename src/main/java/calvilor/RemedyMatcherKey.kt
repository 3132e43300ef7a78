/*
 * Links a questionnaire identifier to the remedy id it maps to.
 */
package calvilor

data class RemedyMatcherKey(
    val questionnaireId: String,
    val remedyId: String
)
