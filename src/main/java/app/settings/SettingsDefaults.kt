/*
 * Supplies the shared building blocks for settings screens in Jetpack Compose: ready-made slot
 * lambdas, fixed sizes and colors, theme-derived values, and composables for sections, rows,
 * dividers, a top bar and buttons. Theme values come from the LocalAppColors, LocalAppDimensions
 * and LocalAppTypography composition locals, so the getters marked @Composable can only be read
 * during composition. SettingsMenuItem is the base row, and SwitchItem builds on it by filling its
 * trailing slot. PrimaryButton, SecondaryButton and TransparentButton all delegate to
 * SettingsButton and differ only in the container color they pass.
 */
package app.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.R
import app.resources4.SharedStrings
import app.theme.LocalAppColors
import app.theme.LocalAppDimensions
import app.theme.LocalAppTypography
import app.theme4.spacingLocal
import app.util.toAlpha

/**
 * Holds no mutable state: every member is either a fixed value or reads the current composition
 * locals each time it is called.
 */
@Suppress("UNUSED")
object SettingsDefaults {

    /**
     * Each of these lambda values wraps a composable function of the same name in a value of the
     * slot's function type, so the body can be passed as an argument or default as well as called
     * directly.
     */
    val blankContent: @Composable RowScope.() -> Unit = {
        blankContent()
    }
    /**
     * Emits nothing, so it gives a RowScope slot that adds no children.
     */
    @Composable
    fun RowScope.blankContent(){}

    val iconContent: @Composable () -> Unit = {
        settingsIconContent()
    }
    @Composable
    fun settingsIconContent(){
        // The tint comes from spacingLocal rather than LocalAppColors, and the description is
        // resolved from SharedStrings on each composition.
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = stringResource(SharedStrings.iconDescription),
            tint = spacingLocal.current.iconTint
        )
    }

    val settingsMenuItemContent: @Composable RowScope.() -> Unit = {
        settingsMenuItemContent()
    }

    @Composable
    fun RowScope.settingsMenuItemContent(){
        // checked is the constant true, so the switch is always drawn in its on state whatever
        // onCardToggle receives.
        Switch(checked = true, onCheckedChange = ::onCardToggle)
    }

    fun onCardToggle(enabled: Boolean){

    }

    val settingsToggleItemContent: @Composable RowScope.() -> Unit = {
        settingsToggleItemContent()
    }

    @Composable
    fun RowScope.settingsToggleItemContent(){
        // With enabled = false, the switch ignores taps and uses its disabled colors, still shown
        // as checked.
        Switch(checked = true, onCheckedChange = ::onSettingsToggle, enabled = false)
    }

    fun onSettingsToggle(enabled: Boolean){}

    val primaryUpgradeButton: @Composable RowScope.() -> Unit = {
        primaryButtonUpgradeContent()
    }

    @Composable
    fun RowScope.primaryButtonUpgradeContent(){
        // When used as button content, this Text takes its style from the ProvideTextStyle set up
        // in SettingsButton.
        Text(
            "Upgrade"
        )
    }

    val primaryVerifyButton: @Composable RowScope.() -> Unit = {
        primaryButtonVerifyContent()
    }

    @Composable
    fun RowScope.primaryButtonVerifyContent(){
        Text(
            "Verify"
        )
    }

    val secondaryButtonContent: @Composable RowScope.() -> Unit = { secondaryButtonContent() }

    @Composable
    fun RowScope.secondaryButtonContent(){
        // repeat joins four copies with no separator, giving one 44-character string that wraps
        // within the button's width.
        Text(
            "Lorem ipsum".repeat(4)
        )
    }


    /**
     * Minimum height shared by SettingsMenuItem rows and the TopBar.
     */
    private val ItemMinHeight = 56.dp
    /**
     * Outer size of the icon slot; the menuIconPadding applied inside it shrinks the drawn icon,
     * while an empty slot keeps the full 50dp.
     */
    private val MenuIconSize = 50.dp
    /**
     * Gap after the chevron, before any trailing content.
     */
    private val ChevronEndSpacing = 40.dp
    /**
     * Default outer horizontal padding for the three button variants.
     */
    private val ButtonPadding = 16.dp
    val MinTouchTarget = 48.dp
    /**
     * Background color of TopBar.
     */
    val ReadonlySectionColor = Color(0xFF181A1F)
    /**
     * Fixed color used by SettingsDivider, not taken from the theme.
     */
    private val DividerColor = Color(0xFF1A1B21)
    /**
     * Container color SecondaryButton always passes to SettingsButton.
     */
    private val SecondaryButtonColor = Color(0xFF5D636B)
    val SectionColor = Color(0xFFF07845)

    /**
     * Read from the theme on each access. SettingsMenuItem scales its alpha down for disabled
     * rows.
     */
    val contentColor: Color
        @Composable
        get() = LocalAppColors.current.textPrimary

    val horizontalPadding: Dp
        @Composable
        get() = LocalAppDimensions.current.horizontalPadding

    val settingsCornerRadius: Dp
        @Composable
        get() = LocalAppDimensions.current.cornerRadius

    /**
     * A new shape is built on each read from the theme corner radius. It is shared by sections,
     * greyRoundedBackground and all buttons, so their corners match.
     */
    val containerShape: RoundedCornerShape
        @Composable
        get() = RoundedCornerShape(settingsCornerRadius)

    /**
     * clip comes before background so the fill is cut to the rounded corners; with the order
     * swapped, the rectangular background would show past them.
     */
    val greyRoundedBackground: Modifier
        @Composable
        get() = Modifier
            .clip(containerShape)
            .background(LocalAppColors.current.cardBackground)

    /**
     * Horizontal padding is halved while vertical padding comes straight from the theme, e.g. a
     * 16dp horizontalPadding gives 8dp at start and end.
     */
    val seeAllButtonPadding: PaddingValues
        @Composable
        get() = PaddingValues(
            start = horizontalPadding / 2,
            top = LocalAppDimensions.current.buttonVerticalPadding,
            end = horizontalPadding / 2,
            bottom = LocalAppDimensions.current.buttonVerticalPadding,
        )

    /**
     * Only the horizontal and bottom navigation-bar insets are returned; the top is left out, and
     * TopBar pads for the status bar itself.
     */
    @Composable
    fun defaultContentPadding(): PaddingValues =
        WindowInsets.navigationBars
            .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
            .asPaddingValues()

    /**
     * The containerColor default is read from the theme at the call site. The caller's modifier
     * goes on the outer column, so it never changes the card's clip or fill.
     */
    @Composable
    fun SettingsMenuSection(
        modifier: Modifier = Modifier,
        title: String? = null,
        containerColor: Color = LocalAppColors.current.cardBackground,
        content: @Composable ColumnScope.() -> Unit
    ) {
        Column(modifier = modifier) {
            // A null title emits no Text and no title padding, so the card starts at the top of
            // the column.
            title?.let {
                val titleStyle = LocalAppTypography.current.sectionTitle
                // The two chained paddings act as one padding with separate top and bottom values.
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(top = LocalAppDimensions.current.paddingMedium)
                        .padding(bottom = LocalAppDimensions.current.paddingSmall),
                    style = titleStyle
                )
            }
            // The inner column gets only clip and background. Children passed in content are laid
            // out directly inside the rounded, filled card.
            Column(
                modifier = Modifier
                    .clip(containerShape)
                    .background(containerColor),
                content = content
            )
        }
    }

    @Composable
    fun SettingsDivider() {
        // The thickness follows the theme stroke width, while the color stays fixed.
        HorizontalDivider(
            thickness = LocalAppDimensions.current.strokeWidth,
            color = DividerColor,
        )
    }

    /**
     * Lays out, left to right: an optional icon slot, a gap, the label taking all remaining width,
     * an optional chevron, the trailing slot, then an end gap.
     */
    @Composable
    fun SettingsMenuItem(
        text: String,
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
        icon: Int? = null,
        showChevron: Boolean = false,
        reserveIconSpace: Boolean = true,
        enabled: Boolean = true,
        trailing: @Composable RowScope.() -> Unit = {}
    ) {
        // Without an icon, an empty slot of the same size keeps the text aligned with items that have one.
        val showIconSlot = remember(icon, reserveIconSpace) { icon != null || reserveIconSpace }
        val baseColor = contentColor
        // Multiplying keeps any alpha already in the theme color, e.g. a theme alpha of 0.8 with a
        // factor of 0.5 gives 0.4.
        val itemColor = baseColor.copy(alpha = baseColor.alpha * enabled.toAlpha(disabledAlpha = 0.5f))

        // heightIn sets only a minimum, so a label that wraps makes the row taller than 56dp.
        var rowModifier = modifier.heightIn(min = ItemMinHeight)
        // Rows without onClick get no click handling or ripple. With enabled false, the clickable
        // stays attached but ignores taps.
        if (onClick != null) {
            rowModifier = rowModifier.clickable(enabled = enabled) { onClick() }
        }

        Row(
            modifier = rowModifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and the empty Spacer share this modifier, so both take exactly the same
            // space.
            val iconModifier = Modifier
                .size(MenuIconSize)
                .padding(LocalAppDimensions.current.menuIconPadding)
            // A given icon always wins. The Spacer appears only when icon is null and
            // reserveIconSpace is true; with both off, there is no slot and the label starts right
            // after the first gap.
            if (icon != null) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = iconModifier,
                    tint = itemColor
                )
            } else if (showIconSlot) {
                Spacer(modifier = iconModifier)
            }
            Spacer(modifier = Modifier.width(LocalAppDimensions.current.paddingMedium))
            Text(
                text = text,
                modifier = Modifier.weight(0.5f),
                color = itemColor,
                style = LocalAppTypography.current.body
            )
            if (showChevron) {
                Spacer(modifier = Modifier.width(LocalAppDimensions.current.chevronSpacing))
                // The chevron is not tinted, so its colors come from the drawable; only its alpha
                // follows enabled, through the same 0.5f factor.
                Image(
                    painter = painterResource(id = R.drawable.chevron_right),
                    contentDescription = null,
                    modifier = Modifier.alpha(enabled.toAlpha(disabledAlpha = 0.5f))
                )
                Spacer(modifier = Modifier.width(ChevronEndSpacing))
            }
            // trailing runs inside this Row's scope, so its children sit after the chevron and
            // before the end gap.
            trailing()
            Spacer(modifier = Modifier.width(LocalAppDimensions.current.paddingMedium))
        }
    }

    @Composable
    fun SwitchItem(
        label: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        onInfoButtonClick: () -> Unit,
    ) {
        // No icon and reserveIconSpace false mean the label starts after only the first gap. With
        // no onClick, the row itself is not clickable; only the switch and the info icon respond.
        SettingsMenuItem(
            text = label,
            reserveIconSpace = false,
            trailing = {
                Switch(checked = checked, onCheckedChange = onCheckedChange)
                Spacer(modifier = Modifier.width(LocalAppDimensions.current.switchSpacing))
                Icon(
                    painter = painterResource(id = R.drawable.info_symbol_icon),
                    contentDescription = stringResource(R.string.more_info),
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(onClick = onInfoButtonClick)
                        .padding(LocalAppDimensions.current.iconButtonPadding),
                    tint = contentColor,
                )
            }
        )
    }

    @Composable
    fun TopBar(
        onBackClick: () -> Unit,
        title: String,
        modifier: Modifier = Modifier,
    ) {
        // The background and minimum height wrap the status-bar padding, so the color fills behind
        // the status bar and the 56dp minimum counts that inset.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(ReadonlySectionColor)
                .defaultMinSize(minHeight = ItemMinHeight)
                .padding(WindowInsets.statusBars.only(WindowInsetsSides.Top).asPaddingValues()),
            contentAlignment = Alignment.Center
        ) {
            // The back button is pinned to the start, while contentAlignment centers the title;
            // the title's horizontal padding keeps longer text clear of the button.
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                Icon(
                    painter = painterResource(R.drawable.arrow_back),
                    contentDescription = null
                )
            }
            // maxLines = 1 keeps the bar a single line tall; overflowing text is cut rather than
            // wrapped.
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = LocalAppDimensions.current.topBarTitlePadding),
                maxLines = 1,
                style = LocalAppTypography.current.title
            )
            // Aligned to the bottom edge, the divider overlays the bar instead of adding height.
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = LocalAppColors.current.divider
            )
        }
    }

    @Composable
    fun SettingsButton(
        onClick: () -> Unit,
        containerColor: Color,
        horizontalPadding: Dp,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        content: @Composable RowScope.() -> Unit
    ) {
        // The outer horizontal padding is applied before the caller's modifier, so any size or
        // background the caller sets applies inside that padding. The minimum height is applied
        // last.
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .then(modifier)
                .heightIn(min = LocalAppDimensions.current.buttonMinHeight),
            enabled = enabled,
            shape = containerShape,
            colors = ButtonDefaults.buttonColors(containerColor = containerColor),
            contentPadding = contentPadding,
        ) {
            // Any Text in content that sets no style of its own gets the body style, centered.
            ProvideTextStyle(value = LocalAppTypography.current.body.copy(textAlign = TextAlign.Center)) {
                content()
            }
        }
    }

    /**
     * The default container color is the theme primary, read at the call site; the other settings
     * are forwarded unchanged.
     */
    @Composable
    fun PrimaryButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        containerColor: Color = LocalAppColors.current.primary,
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        horizontalPadding: Dp = ButtonPadding,
        content: @Composable RowScope.() -> Unit
    ) {
        SettingsButton(
            onClick = onClick,
            containerColor = containerColor,
            horizontalPadding = horizontalPadding,
            modifier = modifier,
            enabled = enabled,
            contentPadding = contentPadding,
            content = content
        )
    }

    @Composable
    fun SecondaryButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        horizontalPadding: Dp = ButtonPadding,
        content: @Composable RowScope.() -> Unit
    ) {
        SettingsButton(
            onClick = onClick,
            containerColor = SecondaryButtonColor,
            horizontalPadding = horizontalPadding,
            modifier = modifier,
            enabled = enabled,
            contentPadding = contentPadding,
            content = content
        )
    }

    @Composable
    fun TransparentButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        horizontalPadding: Dp = ButtonPadding,
        content: @Composable RowScope.() -> Unit
    ) {
        // Only the container is transparent; text color, shape and padding follow SettingsButton
        // as for the other variants.
        SettingsButton(
            onClick = onClick,
            containerColor = LocalAppColors.current.transparent,
            horizontalPadding = horizontalPadding,
            modifier = modifier,
            enabled = enabled,
            contentPadding = contentPadding,
            content = content
        )
    }
}
