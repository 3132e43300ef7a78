/*
 * Renders a stats entry as a circular icon next to a short text block showing an optional label
 * and a resolved value. Two overloads share the look, taking colors from IconStatsItemDefaults by
 * the selected flag. The first animates a border around the icon as `enabled` turns true, can swap
 * the value for a placeholder, and splits tap and long-press handling between the row and the
 * icon. The second puts one combined click handler on the whole row and stacks label and value in
 * a column, or in a single row when compact.
 */
package app.widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.R
import border.progressBorder
import compose.ext.toAnnotatedString
import app.text.ref.TextRef
import theme.LocalAppStyle
import theme.LocalAppTypography

/**
 * The row reacts to taps only when onClick is non-null, and `clickable` only enables or disables
 * that handler. The icon gets its own combinedClickable only when onLongPress is non-null.
 * `longPressable` turns both of the icon's gestures on or off, and a tap on the icon still
 * forwards to onClick only when `clickable` is true.
 */
@Composable
fun IconStatsItem(
    iconPainter: Painter,
    value: TextRef,
    modifier: Modifier = Modifier,
    description: String? = null,
    tint: Color = Color.Unspecified,
    onClick: (() -> Unit)? = null,
    onLongPress: (() -> Unit)? = null,
    enabled: Boolean = false,
    selected: Boolean = false,
    clickable: Boolean = true,
    longPressable: Boolean = true,
    isPlaceholder: Boolean = false,
    iconBoxModifier: Modifier = Modifier,
    textBoxModifier: Modifier = Modifier,
) {
    // The clip comes before clickable so the row's ripple stays inside the rounded corners.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(LocalAppStyle.current.itemSpacing),
        modifier = modifier
            .clip(RoundedCornerShape(LocalAppStyle.current.cornerRadius))
            .let { if (onClick != null) it.clickable(enabled = clickable, onClick = onClick) else it },
    ) {
        // Drives the icon's border from empty to full as the item becomes enabled
        val progress by animateFloatAsState(targetValue = if (enabled) 1f else 0f)

        val iconTint = if (selected) IconStatsItemDefaults.selectedColor else LocalContentColor.current

        // The background and border are drawn before the circular clip, and the clip comes before
        // the click handler so the ripple is circular. iconBoxModifier is chained last, after the
        // built-in modifiers.
        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier
                .size(IconStatsItemDefaults.iconSize, IconStatsItemDefaults.iconSize)
                .background(IconStatsItemDefaults.iconBackgroundColor, CircleShape)
                .progressBorder(IconStatsItemDefaults.borderWidth, 0f..progress, LocalAppStyle.current.iconBorder)
                .clip(CircleShape)
                .let {
                    // Without onLongPress, the icon adds no click handling and only the row's
                    // handler applies.
                    if (onLongPress != null) {
                        it.combinedClickable(
                            enabled = longPressable,
                            onClick = { if (clickable) onClick?.invoke() },
                            onLongClick = onLongPress,
                        )
                    } else {
                        it
                    }
                }
                .then(iconBoxModifier),
            tint = iconTint,
        )
        Column(
            modifier = textBoxModifier,
            verticalArrangement = Arrangement.spacedBy(LocalAppStyle.current.textSpacing),
        ) {
            val textColor =
                if (selected) IconStatsItemDefaults.selectedLabelColor else IconStatsItemDefaults.labelColor

            // A null description leaves the label out entirely, so only the value or placeholder
            // is shown.
            if (description != null) {
                Text(
                    text = description,
                    color = textColor,
                    maxLines = 2,
                    style = LocalAppTypography.current.caption,
                )
            }
            // In placeholder mode `value` is never resolved, and a redo icon plus fixed text take
            // its place in the label color.
            if (isPlaceholder) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(LocalAppStyle.current.textSpacing),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_redo_24),
                        contentDescription = null,
                        modifier = Modifier.size(IconStatsItemDefaults.smallIconSize),
                        tint = textColor,
                    )
                    Text(
                        text = stringResource(R.string.stats_placeholder_text),
                        color = textColor,
                    )
                }
            } else {
                val valueColor =
                    if (selected) IconStatsItemDefaults.selectedColor else IconStatsItemDefaults.valueColor
                // A specified tint wins even over the selected color. With selected = true and
                // tint = Color.Red, the value is drawn red.
                Text(
                    text = value.resolve().toAnnotatedString(),
                    color = if (tint.isSpecified) tint else valueColor,
                    maxLines = 2,
                    style = LocalAppTypography.current.caption,
                )
            }
        }
    }
}

/**
 * IconStatsItem with its label given as text: a long press runs onLongClick, showIcon and showLabel
 * leave out the icon or the label, and isCompact puts the label and the value on one line.
 */
@Composable
fun IconStatsItem(
    iconRes: Painter,
    labelRes: String,
    value: TextRef,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongClick: () -> Unit = {},
    isEnabled: Boolean = false,
    isSelected: Boolean = false,
    showIcon: Boolean = true,
    showLabel: Boolean = true,
    isCompact: Boolean = false,
    textStyle: TextStyle? = null,
) {
    val textColor = if (isSelected) IconStatsItemDefaults.selectedLabelColor else IconStatsItemDefaults.labelColor
    val valueColor = if (isSelected) IconStatsItemDefaults.selectedColor else IconStatsItemDefaults.valueColor
    // The whole row is one combinedClickable gated by isEnabled. A null onClick turns a tap into a
    // no-op, but the row still takes the gesture when enabled.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(LocalAppStyle.current.itemSpacing),
        modifier = modifier
            .clip(RoundedCornerShape(LocalAppStyle.current.cornerRadius))
            .combinedClickable(enabled = isEnabled, onClick = { onClick?.invoke() }, onLongClick = onLongClick),
    ) {
        // This overload draws no progress border, only the filled circle.
        if (showIcon) {
            Icon(
                painter = iconRes,
                contentDescription = null,
                modifier = Modifier
                    .size(IconStatsItemDefaults.iconSize)
                    .background(IconStatsItemDefaults.iconBackgroundColor, CircleShape),
                tint = if (isSelected) IconStatsItemDefaults.selectedColor else LocalContentColor.current,
            )
        }
        // If textStyle is null, the style falls back to the theme's caption style.
        val style = textStyle ?: LocalAppTypography.current.caption
        // One lambda feeds both layouts, so compact and stacked modes emit the same texts. Unlike
        // the first overload, no tint can override valueColor here.
        val texts: @Composable () -> Unit = {
            if (showLabel) Text(text = labelRes, color = textColor, maxLines = 2, style = style)
            Text(text = value.resolve().toAnnotatedString(), color = valueColor, maxLines = 2, style = style)
        }
        if (isCompact) {
            Row(horizontalArrangement = Arrangement.spacedBy(LocalAppStyle.current.textSpacing)) { texts() }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(LocalAppStyle.current.textSpacing)) { texts() }
        }
    }
}
