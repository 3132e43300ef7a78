package com.lanvolio.app.usecase

import app.resources4.StringRes

/** The breath-flow quality labels by score (0 to 100); the ranges meet at 90, where the first wins. */
object BreathQuality {
    val labelRanges = listOf(
        0..90 to StringRes.breathFlowReducedLabel,
        90..100 to StringRes.breathFlowNormalLabel,
    )
}
