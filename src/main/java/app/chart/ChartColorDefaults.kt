/*
 * Supplies a fixed chart color that is built anew on each read.
 */
package app.chart

import androidx.compose.ui.graphics.Color

object ChartColorDefaults {

    val chartColor: Color
        get() = Color(0xFF2F8DAA)
}
