/*
 * Maps each match state to a centered header and turns button taps into InfluencesEvent values
 * passed to onAction. Invite renders its own layout with a logo, a line of text and one filled
 * button. The other three states share IconMessage, which stacks an icon, a title and description
 * block, and two full-width buttons, a filled primary one above an outlined secondary one. Only
 * TimeForRefresh carries data, its matchedOn value, which is formatted into the description text.
 * The caller's modifier goes to the outermost column of whichever layout is chosen.
 */
package app.influences.match

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.button.AppButton
import app.button.AppButtonDefaults
import app.icons.Icons
import app.influences.mvi.InfluencesEvent
import app.theme2.AppTheme
import app.ui.icons.ThingsChange
import app.ui.icons.TimeForRefreshIcon
import app.ui.icons.YouAreMatchedIcon
import com.lanvolio.feature.influences.R
import influences.main.InfluencesMainUiState
import ui.logo.AppLogo

/**
 * Shared header content for all match states.
 */
@Composable
fun InfluenceMatchContent(
    match: InfluencesMainUiState.MatchContent,
    onAction: (InfluencesEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Invite, Matched and ThingsChange are compared as plain objects, while TimeForRefresh needs
    // an is check because it carries matchedOn, and that check smart-casts match so the branch can
    // read it.
    when (match) {
        InfluencesMainUiState.MatchContent.Invite -> {
            Invite(
                modifier = modifier,
                onPrimaryAction = { onAction(InfluencesEvent.MatchStartClicked) },
            )
        }

            // Matched puts view results first and start second. This is the reverse of
            // ThingsChange and TimeForRefresh, where start is the primary button and results the
            // secondary.
            InfluencesMainUiState.MatchContent.Matched -> {
                IconMessage(
                    modifier = modifier,
                    icon = Icons.IconSetHolder.YouAreMatchedIcon,
                    title = stringResource(R.string.influence_match_matched_title),
                    description = stringResource(R.string.influence_match_matched_description),
                    primaryLabel = stringResource(R.string.influence_match_matched_primary_action),
                    secondaryLabel = stringResource(R.string.influence_match_start_action),
                    onPrimaryAction = { onAction(InfluencesEvent.MatchViewResultsClicked) },
                    onSecondaryAction = { onAction(InfluencesEvent.MatchStartClicked) },
                )
            }

        // The start and results actions are the same as in TimeForRefresh; only the icon and texts
        // differ.
        InfluencesMainUiState.MatchContent.ThingsChange -> {
            IconMessage(
                modifier = modifier,
                icon = Icons.IconSetHolder.ThingsChange,
                title = stringResource(R.string.influence_match_things_change_title),
                description = stringResource(R.string.influence_match_things_change_description),
                primaryLabel = stringResource(R.string.influence_match_start_action),
                secondaryLabel = stringResource(R.string.influence_match_results_action),
                onPrimaryAction = { onAction(InfluencesEvent.MatchStartClicked) },
                onSecondaryAction = { onAction(InfluencesEvent.MatchViewResultsClicked) },
            )
        }

        is InfluencesMainUiState.MatchContent.TimeForRefresh -> {
            // match.matchedOn is passed as a format argument, so the description string resource
            // must hold a placeholder for it.
            IconMessage(
                modifier = modifier,
                icon = Icons.IconSetHolder.TimeForRefreshIcon,
                title = stringResource(R.string.influence_match_time_for_refresh_title),
                description = stringResource(
                    R.string.influence_match_time_for_refresh_description,
                    match.matchedOn,
                ),
                primaryLabel = stringResource(R.string.influence_match_start_action),
                secondaryLabel = stringResource(R.string.influence_match_results_action),
                onPrimaryAction = { onAction(InfluencesEvent.MatchStartClicked) },
                onSecondaryAction = { onAction(InfluencesEvent.MatchViewResultsClicked) },
            )
        }
    }
}

/**
 * Invite has only one possible action, so it has no secondary callback and no icon, unlike
 * IconMessage.
 */
@Composable
private fun Invite(
    onPrimaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The two padding calls add up vertically. For example, with itemSpacing of 8dp and
    // verticalPadding of 16dp, the top and bottom each get 24dp, while the sides get only
    // horizontalPadding.
    Column(
        modifier = modifier
            .padding(
                vertical = AppTheme.dimens.itemSpacing,
                horizontal = AppTheme.dimens.horizontalPadding,
            )
            .padding(vertical = AppTheme.dimens.verticalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing),
    ) {
        // The logo is the only graphic in this state, so it gets a content description, unlike the
        // decorative icon in IconMessage.
        AppLogo(contentDescription = stringResource(R.string.influence_match_invite_logo_description))
        Text(
            text = stringResource(R.string.influence_match_invite_description),
            style = AppTheme.typography.bodyMediumRegular,
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
        )
        // This button is not given fillMaxWidth, so it wraps its label instead of stretching the
        // way the IconMessage buttons do.
        AppButton(
            text = stringResource(R.string.influence_match_invite_action),
            onClick = onPrimaryAction,
            defaults = AppButtonDefaults.filled(),
        )
    }
}

/**
 * Uses the same double padding as Invite, but puts sectionSpacing between the icon, the text block
 * and the button block.
 */
@Composable
private fun IconMessage(
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    icon: ImageVector,
    title: String,
    description: String,
    primaryLabel: String,
    secondaryLabel: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(
                vertical = AppTheme.dimens.itemSpacing,
                horizontal = AppTheme.dimens.horizontalPadding,
            )
            .padding(vertical = AppTheme.dimens.verticalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.sectionSpacing),
    ) {
        // The icon is decorative; the title below it conveys the meaning to accessibility
        // services.
        Image(imageVector = icon, contentDescription = null)
        // Title and description are grouped so they sit closer together, using textSpacing, than
        // the outer sections do.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.textSpacing),
        ) {
            Text(
                text = title,
                style = AppTheme.typography.bodyMediumBold,
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(
                text = description,
                style = AppTheme.typography.bodyMediumRegular,
                color = AppTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // The filled button comes before the outlined one, so the primary action always appears on
        // top.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.itemSpacing),
        ) {
            AppButton(
                text = primaryLabel,
                onClick = onPrimaryAction,
                modifier = Modifier.fillMaxWidth(),
                defaults = AppButtonDefaults.filled(),
            )

            AppButton(
                text = secondaryLabel,
                onClick = onSecondaryAction,
                modifier = Modifier.fillMaxWidth(),
                defaults = AppButtonDefaults.outline(),
            )
        }
    }
}
