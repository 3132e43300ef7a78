package com.lanvolio.app.ui.questionnaire.calvilor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lanvolio.app.R

/** How strongly a remedy matches: its label and the match outline colour. */
enum class MatchStrength(val text: Int, private val colorRes: Int) {
    STRONG(R.string.influence_match_strong_match, R.color.strongMatchOutline),
    INTERMEDIATE(R.string.influence_match_match, R.color.intermediateMatchOutline);

    val color: Color
        @Composable get() = colorResource(colorRes)
}
