/*
 * Letter-spacing values in sp: negative tightens, hairline slightly widens.
 */
package app.theme3

import androidx.compose.ui.unit.sp

object Spacing {
    val negativeOffset = -1.2f.sp
    val zeroSpacing = 0.sp
    val hairline = 0.1f.sp
}
