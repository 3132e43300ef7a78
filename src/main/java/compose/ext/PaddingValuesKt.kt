package compose.ext

import androidx.compose.ui.unit.LayoutDirection
import d4.h_2
import m0.j
import m0.k
import m0.n2_2

/**
 * Sums the two vertical sides; the half versions below divide these totals by two.
 */
internal fun n2_2.verticalPadding(): h_2 {
    return this.d() + this.a()
}

internal fun n2_2.halfVerticalPadding(): h_2 {
    return this.verticalPadding() / 2
}

internal fun n2_2.horizontalPadding(): h_2 {
    // Direction is fixed to Ltr, so the sum never depends on the caller's layout direction.
    return this.k(LayoutDirection.Ltr) + this.j(LayoutDirection.Ltr)
}

internal fun n2_2.halfHorizontalPadding(): h_2 {
    return this.horizontalPadding() / 2
}
