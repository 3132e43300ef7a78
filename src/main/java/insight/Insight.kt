/*
 * Holds one insight: its id and index, display text and thumbnail, repeat and randomize flags, an
 * optional date window, an optional navigation target and an optional audience filter.
 */
package insight

import com.lanvolio.domain.core.entities.NavigationEntity
import com.lanvolio.domain.core.entities.SexEntity

data class Insight(
    val id: String,
    val index: Int,
    val category: String,
    val summary: String,
    val title: String,
    val thumbnailPath: String,
    val repeatable: Boolean,
    val randomize: Boolean,
    val startDate: Long?,
    val endDate: Long?,
    val navigation: NavigationEntity?,
    val filter: Filter?
) {

    data class Filter(
        val sex: SexEntity?, val ageMin: Int?, val ageMax: Int?, val bmiMin: Float?,
        val bmiMax: Float?
    )
}
