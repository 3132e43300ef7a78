package chart2

import d4.h_2

object CornerDefaults {
    /**
     * This is the corner radius RectsChartNode uses when no radius is passed.
     */
    val cornerRadius: h_2 = h_2(8f)
}
