/*
 * Collects InfluenceRow layout values (sizes, paddings, colors, shape and text styles) as
 * composable getters and functions that read AppTheme at composition time, so each value follows
 * the active theme. It also holds small composables that use these values: a collapsible
 * disclosure with a rotating chevron, an add icon button and an "added" label. The disclosure
 * saves its expanded flag across recreation and animates both the chevron and the body text.
 */
package influences.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color
import com.lanvolio.presentation.component.button.AppIconButtonStyle
import app.button.AppIconButton
import app.button.AppIconButtonDefaults
import app.text.ref.TextRef
import iy.R
import app.icons.ChevronDown
import app.icons.Icons
import app.icons.Plus
import app.theme2.AppTheme

/**
 * Default values used by [InfluenceRow] and related composables.
 */
data object InfluenceRowDefaults {

    val iconSize: Dp
        @Composable get() = AppTheme.sizes.icon.medium

    val horizontalPadding: Dp
        @Composable get() = AppTheme.spacing.medium

    val verticalPadding: Dp
        @Composable get() = AppTheme.spacing.small

    val itemSpacing: Dp
        @Composable get() = AppTheme.spacing.medium

    @Composable
    fun containerColor(): Color = AppTheme.colors.background.primary

    val shape: Shape
        @Composable get() = AppTheme.shapes.medium

    @Composable
    fun wrapperColor(): Color = AppTheme.colors.background.secondary

    /**
     * This and the next two private values are used only by Disclosure.
     */
    private val disclosurePadding: Dp
        @Composable get() = AppTheme.spacing.small

    private val disclosureSpacing: Dp
        @Composable get() = AppTheme.spacing.extraSmall

    private val disclosureTitleStyle: TextStyle
        @Composable get() = AppTheme.typography.titleSmall

    val titleStyle: TextStyle
        @Composable get() = AppTheme.typography.titleMedium

    @Composable
    fun titleColor(): Color = AppTheme.colors.text.primary

    @Composable
    fun Disclosure(
        title: String,
        text: TextRef,
        modifier: Modifier = Modifier,
        initiallyExpanded: Boolean = false,
    ) {
        // initiallyExpanded is read only when the state is first created. Later changes to the
        // argument are ignored because the saved value wins after recreation.
        var expanded by rememberSaveable { mutableStateOf(initiallyExpanded) }
        // The chevron animates between 0 degrees when collapsed and 180 degrees when expanded,
        // flipping the ChevronDown icon upside down.
        val chevronRotation by animateFloatAsState(
            targetValue = if (expanded) 180f else 0f,
            label = "InfluenceRowDisclosureChevron",
        )

        // The start padding is the small disclosure padding and the end padding is the medium
        // horizontal padding, so the block is deliberately asymmetric.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = disclosurePadding, end = horizontalPadding),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            ) {
                // weight(1f) gives the title all width left over after the button, keeping the
                // button at the end while long titles wrap.
                Text(
                    text = title,
                    style = disclosureTitleStyle,
                    color = titleColor(),
                    modifier = Modifier.weight(1f),
                )
                // Each click flips expanded, which drives both the rotation and the body
                // visibility below. The rotation applies to the whole button, not just the icon.
                AppIconButton(
                    imageVector = Icons.ChevronDown,
                    onClick = { expanded = !expanded },
                    modifier = Modifier.rotate(chevronRotation),
                    colors = AppIconButtonDefaults.forStyle(AppIconButtonStyle.SmallRound),
                    contentDescription = null,
                )
            }
            // The body is composed only while visible or during its exit animation.
            AnimatedVisibility(visible = expanded) {
                // The TextRef is resolved during composition, on every recomposition while shown.
                Text(
                    text = text.resolve(),
                    style = AppTheme.typography.bodyLarge,
                    color = AppTheme.colors.text.secondary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = disclosureSpacing, bottom = disclosurePadding),
                )
            }
        }
    }

    @Composable
    fun AddIconButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
    ) {
        // The arguments are positional, so their order must match InfluenceRowButton's parameters.
        // The label comes from a string resource.
        InfluenceRowButton(
            onClick,
            Icons.Plus,
            modifier,
            enabled,
            stringResource(R.string.influence_add_button_label),
        )
    }

    @Composable
    fun AddedLabel() {
        // The label uses a fixed string resource and takes no parameters or modifier, so callers
        // cannot restyle or position it directly.
        Text(
            text = stringResource(R.string.influence_added_indicator),
            style = AppTheme.typography.bodyMedium,
            color = AppTheme.colors.text.secondary,
        )
    }
}
