/*
 * Draws a rounded card with a match-strength heading in the strength's color, a title, a circular
 * icon ringed in that same color, a description and, for clickable cards, an action label. The
 * second overload adapts a RemedyMatcherItem to the first. It resolves the item's icon and string
 * resources and maps the boolean to STRONG or INTERMEDIATE. It lets the card be clickable only
 * when the item has a link URL or an internal post path.
 */
package app.calvilor

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.ui.questionnaire.calvilor.MatchStrength
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItem
import app.resources4.StringRes
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography

/**
 * Strength defaults to STRONG and clickable to false; while clickable is false, onClick is never
 * invoked and no action label is drawn.
 */
@Composable
fun riskCard(
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    clickable: Boolean = false,
    strength: MatchStrength = MatchStrength.STRONG,
) {
    var colors = LocalColors.current
    val spacing = LocalSpacing.current
    val typography = LocalTypography.current

    // Clip comes before clickable and background, so both the click ripple and the surface fill
    // stay inside the rounded corners.
    var mutator = modifier.clip(RoundedCornerShape(spacing.cornerRadius))

    if (clickable) {
        mutator = mutator.clickable {
            onClick()
        }
    }

    Column(
        modifier = mutator
            .background(colors.surface)
            .padding(spacing.medium),
        verticalArrangement = Arrangement.spacedBy(spacing.small),
    ) {

        //   ==============   Strength Heading + Title + Icon Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column whatever width the spacer and fixed-size icon
            // leave, so long titles wrap instead of pushing the icon off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(spacing.tiny),
            ) {
                Text(
                    text = stringResource(strength.text),
                    color = strength.color,
                    style = typography.titleSmall
                )
                Text(text = title, style = typography.titleMedium, )
            }

            Spacer(modifier = Modifier.width(spacing.gap))

            // Size fixes the circle first, border and background both draw on that circle, and the
            // trailing padding only insets the painted icon; the null description marks it as
            // decorative for accessibility.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(RemedyMatchColors.iconSize)
                    .border(spacing.borderWidth, strength.color, CircleShape)
                    .background(colors.iconBackground, CircleShape)
                    .padding(spacing.iconPadding),
                tint = colors.iconTint,
            )
        }

        Text(text = description, style = typography.bodyMedium, )

        // Align(End) inside the Column places the action label at the card's trailing edge.
        if (clickable) {
            Text(
                text = stringResource(StringRes.cardActionLabel),
                modifier = Modifier.align(Alignment.End),
                color = colors.primary,
                style = typography.titleMedium,
            )
        }
    }

}

@Composable
fun riskCard(
    onClick: () -> Unit,
    item: RemedyMatcherItem,
    isStrong: Boolean,
    modifier: Modifier = Modifier,
    clickable: Boolean = false
) {

    val riskImage = item.item.iconResource
    val riskTitle = stringResource(item.item.nameStringResource)
    val riskDescription = stringResource(item.item.descriptionStringResource)

    // Example: isStrong = false gives INTERMEDIATE, whose text and color then feed the heading and
    // the icon ring.
    val matchStrength = if (isStrong) MatchStrength.STRONG else MatchStrength.INTERMEDIATE

    // When both linkUrl and internalPostPath are null, hasAction is false, so the card stays
    // non-clickable even if the caller passes clickable = true.
    val hasAction = item.item.linkUrl != null || item.item.internalPostPath != null

    riskCard(
        onClick = onClick,
        iconRes = riskImage,
        title = riskTitle,
        description = riskDescription,
        modifier = modifier,
        clickable = clickable && hasAction,
        strength = matchStrength
    )

}
