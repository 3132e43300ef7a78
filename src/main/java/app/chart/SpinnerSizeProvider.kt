/*
 * Adds a readable Size property to the s_2 contract.
 */
package app.chart

import androidx.compose.ui.geometry.Size
import m0.s_2

interface SpinnerSizeProvider : s_2 {
    val size: Size
}
