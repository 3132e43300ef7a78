/*
 * Supplies the theme values and ready-made buttons for influence edit list rows, reading every
 * value from AppTheme at the moment it is used rather than storing it. The getters and functions
 * are marked @Composable, so they can only be read inside a composition, where they follow the
 * current theme. Each button forwards its onClick, modifier and enabled arguments unchanged. Each
 * one starts from a shared style preset and changes at most one color.
 */
package influences.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.button.AppButton
import app.button.AppButtonDefaults
import app.button.AppIconButtonDefaults
import app.button.imageVectorButton
import com.lanvolio.presentation.component.button.AppButtonStyle
import com.lanvolio.presentation.component.button.AppIconButtonStyle
import app.icons.ChevronRight
import app.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.material.icons.Icons as MaterialIcons
import app.icons.Trash
import res.InfluenceInfoAction
import app.theme2.AppTheme

/** Theme values and buttons shared by influence edit list rows. */
data object InfluenceEditListRowDefaults {

    /**
     * Horizontal and vertical padding both read the same rowPadding token. A theme change moves
     * both together, so making them differ means editing one of these getters.
     */
    val horizontalPadding: Dp
        @Composable get() = AppTheme.spacing.rowPadding
    val verticalPadding: Dp
        @Composable get() = AppTheme.spacing.rowPadding
    val itemSpacing: Dp
        @Composable get() = AppTheme.spacing.itemGap
    val labelSpacing: Dp
        @Composable get() = AppTheme.spacing.labelGap
    val iconContainerSize: Dp
        @Composable get() = AppTheme.sizes.icon.container
    val iconSize: Dp
        @Composable get() = AppTheme.sizes.icon.size

    /**
     * These colors are functions, while the text styles below are getters, so callers write
     * titleColor() but use titleStyle without parentheses.
     */
    @Composable
    fun titleColor(): Color = AppTheme.colors.text.primary

    @Composable
    fun subtitleColor(): Color = AppTheme.colors.text.secondary

    val titleStyle: TextStyle
        @Composable get() = AppTheme.typography.title
    val subtitleStyle: TextStyle
        @Composable get() = AppTheme.typography.subtitle

    /**
     * Only the enabled content color is swapped for the destructive icon color, so the disabled
     * look comes from the ExtraSmallRound preset. The description comes from a string resource, so
     * the accessibility label is localized.
     */
    @Composable
    fun DeleteIconButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) = imageVectorButton(
        onClick = onClick,
        imageVector = Icons.Trash,
        modifier = modifier,
        colors = AppIconButtonDefaults.fromStyle(AppIconButtonStyle.ExtraSmallRound).copy(
            contentColorEnabled = AppTheme.colors.icon.destructive
        ),
        enabled = enabled,
        contentDescription = stringResource(InfluenceInfoAction.deleteIconButton)
    )

    /**
     * This is the only text button here, built as a filled ExtraSmall AppButton and not with
     * imageVectorButton.
     */
    @Composable
    fun RestoreButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) = AppButton(
        onClick = onClick,
        text = stringResource(InfluenceInfoAction.restoreButton),
        modifier = modifier,
        defaults = AppButtonDefaults.filled(AppButtonStyle.ExtraSmall),
        enabled = enabled
    )

    /**
     * Unlike DeleteIconButton, this overrides the enabled background color instead of the content
     * color, and it uses the Material Remove icon.
     */
    @Composable
    fun RemoveIconButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) = imageVectorButton(
        onClick = onClick,
        imageVector = MaterialIcons.Filled.Remove,
        modifier = modifier,
        colors = AppIconButtonDefaults.fromStyle(AppIconButtonStyle.ExtraSmallRound).copy(
            backgroundColorEnabled = AppTheme.colors.background.destructive
        ),
        enabled = enabled,
        contentDescription = stringResource(InfluenceInfoAction.removeIconButton)
    )

    /**
     * This button starts from the SmallRound preset, not ExtraSmallRound, and tints its icon with
     * the navigation color.
     */
    @Composable
    fun ChevronButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true
    ) = imageVectorButton(
        onClick = onClick,
        imageVector = Icons.ChevronRight,
        modifier = modifier,
        colors = AppIconButtonDefaults.fromStyle(AppIconButtonStyle.SmallRound).copy(
            contentColorEnabled = AppTheme.colors.icon.navigation
        ),
        enabled = enabled,
        contentDescription = stringResource(InfluenceInfoAction.chevronButton)
    )
}
