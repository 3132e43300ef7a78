/*
 * Lists the keys trends can be sorted by: a kotlinx-datetime date, a weight, a rest rating, or an
 * influence given by id and display name.
 */
package app.trends

import app.text.ref.TextRef
import com.lanvolio.app.service.setting.Weight
import kotlinx.datetime.LocalDate as LocalDate2

sealed class TrendsSortOrder {
    data class ByDate(val date: LocalDate2) : TrendsSortOrder()
    data class ByWeight(val weight: Weight) : TrendsSortOrder()
    data class ByRestRating(val rating: Int) : TrendsSortOrder()
    data class ByInfluence(val id: String, val name: TextRef) : TrendsSortOrder()
}
