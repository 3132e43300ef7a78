/*
 * Shows which breathing data type is drawn over the session chart as an icon and a label, pinned
 * to the top start corner of the enclosing Box, and fades between types whenever the mode changes.
 */
package com.lanvolio.app.ui.results2.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import animation.Transitions
import com.caltevex.compose2.Text
import com.lanvolio.app.model.BreathFlowDataType
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalTypography

/**
 * Names the breathing chart drawn over the session chart (its icon and label) at the chart's top
 * start corner. Nothing is shown while [mode] is null.
 */
@Composable
fun BoxScope.ChartModeIndicator(mode: BreathFlowDataType?) {
    // AnimatedContent keys on mode, so switching to another type, or to or from null, cross-fades
    // the old and new content, and a null target fades the row out to nothing.
    AnimatedContent(
        targetState = mode,
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(LocalDimensions.current.screenPadding),
        transitionSpec = { Transitions.fade() },
    ) { type ->
        if (type != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.smallSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label beside the icon already names the type, so the icon is marked
                // decorative for accessibility.
                Icon(painterResource(type.iconResId), contentDescription = null, tint = LocalColors.current.text)
                Text(
                    text = stringResource(type.labelResId),
                    color = LocalColors.current.text,
                    style = LocalTypography.current.body,
                )
            }
        }
    }
}
