package app.theme3

import d4.v_2

object Spacing {
    /**
     * This is negative and used only by the two largest hero styles, to tighten their letter
     * spacing.
     */
    val negativeOffset = v_2.h(-1.2f)
    val zeroSpacing = v_2.i(0)
    val hairline = v_2.h(0.1f)
}
