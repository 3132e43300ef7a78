/*
 * Builds Session2 objects in memory and runs CalendarFilter.matches over them. Each session but
 * one fails exactly one criterion, so only the session that passes every check survives.
 * isUnfiltered is checked both for the configured filter and for a default one.
 */
package app.filter

import android.util.Range
import com.lanvolio.app.data.Entity.DataSource
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.service.setting.Weight
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarFilterTest {
    private fun session(remedies: Set<String>, factors: Set<String> = emptySet(), galvoNia: Int = 0, weight: Weight? = null) =
        Session2(DataSource.TRANSIENT).apply {
            remedyIds = HashSet(remedies)
            factorIds = HashSet(factors)
            galvoNiaCount = galvoNia
            this.weight = weight
        }

    @Test
    fun trendsKeepOnlySessionsThatPassEveryCriterion() {
        val lemon = SleepInfluence().apply { id = "lemon" }
        val filter = CalendarFilter(
            remedies = listOf(lemon to true, GalvoNia() to false),
            factors = listOf(NoneFactor("None") to true),
            weightRange = Range(70, 75),
            includeNoWeightSessions = false,
        )
        val sessions = mapOf(
            "kept" to session(setOf("lemon"), weight = Weight.KG(70.9f)),
            "without lemon" to session(emptySet(), weight = Weight.KG(72f)),
            "with galvoNia" to session(setOf("lemon"), galvoNia = 1, weight = Weight.KG(72f)),
            "with a factor" to session(setOf("lemon"), setOf("alcohol"), weight = Weight.KG(72f)),
            "too heavy" to session(setOf("lemon"), weight = Weight.KG(76f)),
            "no weight" to session(setOf("lemon")),
        )
        assertEquals(listOf("kept"), sessions.filterValues(filter::matches).keys.toList())
        assertEquals(false, filter.isUnfiltered())
        assertEquals(true, CalendarFilter().isUnfiltered())
    }
}
