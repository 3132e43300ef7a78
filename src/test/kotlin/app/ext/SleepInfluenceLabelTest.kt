/*
 * Checks that toLabel turns an influence's abbreviation into a text label. It falls back to "?"
 * for a blank abbreviation or a null influence.
 */
package app.ext

import bm.Destination
import com.lanvolio.app.data.SleepInfluence
import org.junit.Assert.assertEquals
import org.junit.Test

class SleepInfluenceLabelTest {
    @Test
    fun labelIsAbbreviationElseQuestionMark() {
        val influence = SleepInfluence()
        influence.abbreviation = "LM"
        assertEquals(Destination.Text("LM"), influence.toLabel())
        // A blank string counts as no abbreviation: whitespace alone gives the fallback.
        influence.abbreviation = " "
        assertEquals(Destination.Text("?"), influence.toLabel())
        assertEquals(Destination.Text("?"), (null as SleepInfluence?).toLabel())
    }
}
