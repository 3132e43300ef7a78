package com.caltevex.compose2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Empty space of the given height. */
@Composable
fun VerticalSpacer(height: Dp) = Spacer(Modifier.height(height))

@Composable
fun spacerHeight(height: Dp) = VerticalSpacer(height)

/** Empty space of this width. */
@Composable
fun Dp.spacerWidth() = Spacer(Modifier.width(this))

/** Empty space that takes the given share of the column's free height. */
@Composable
fun ColumnScope.columnSpacerWeight(weight: Float) = Spacer(Modifier.weight(weight))

@Composable
@JvmName("spacerOfWidth")
fun spacerWidth(width: Dp) = width.spacerWidth()

/** Spacers of the theme's sizes. */
object Spacers {
    /** The space between two sections of a screen. */
    @Composable
    fun Section() = VerticalSpacer(app.theme4.LocalAppSizes.current.sectionSpacing)
}
