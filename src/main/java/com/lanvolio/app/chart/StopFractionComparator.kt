/*
 * Orders color stops by ascending stop fraction and ignores the colors.
 */
package com.lanvolio.app.chart

import androidx.compose.ui.graphics.Color

class StopFractionComparator : Comparator<Pair<Float, Color>> {
    override fun compare(o1: Pair<Float, Color>, o2: Pair<Float, Color>): Int {
        return o1.first.compareTo(o2.first)
    }
}
