package app.results

import androidx.compose.ui.unit.TextUnit

/** Font sizes of the results widgets. */
object ResultsFontSizes {
    /** A chart card's title: the results screen's large font size. */
    val chartTitle: TextUnit get() = ResultsScreenDefaults.largeFontSize
}
