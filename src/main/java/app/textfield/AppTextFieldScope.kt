/*
 * Builds the slot contents of an app text field: label, placeholder, supporting text, character
 * counter, icons and icon buttons. Sizes, spacing, colors and shapes come from the shared
 * AppTextFieldDefaults held by the scope. Each text slot takes a CharSequence and routes it to an
 * AnnotatedString or a plain String variant. Icon buttons reuse a named button style, recolored
 * and resized to fit inside the field.
 */
package app.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import com.lanvolio.presentation.component.button.AppIconButtonStyle
import app.button.AppIconButton
import app.button.AppIconButtonDefaults

/**
 * Holds the field's defaults and state flags for the slot functions to read while they compose.
 */
class AppTextFieldScope(
  val defaults: AppTextFieldDefaults,
  val enabled: Boolean,
  val focused: Boolean,
  val isError: Boolean,
) {

  /**
   * One line with an ellipsis, so a long label is cut off instead of wrapping and growing the
   * field.
   */
  @Composable
  fun labelString(text: String, modifier: Modifier = Modifier) = Text(
    text = text,
    modifier = modifier,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1)

  @Composable
  fun labelAnnotated(text: AnnotatedString, modifier: Modifier = Modifier) = Text(
    text = text,
    modifier = modifier,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1)

  @Composable
  fun label(text: CharSequence, modifier: Modifier = Modifier) {
    // An AnnotatedString keeps its spans. Any other CharSequence is flattened with toString, so
    // styling it carries is lost.
    when (text) {
      is AnnotatedString -> labelAnnotated(text, modifier)
      else -> labelString(text.toString(), modifier)
    }
  }

  /**
   * Same single-line, ellipsis rule as the label.
   */
  @Composable
  fun placeholderString(text: String, modifier: Modifier = Modifier) = Text(
    text = text,
    modifier = modifier,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1)

  @Composable
  fun placeholderAnnotated(text: AnnotatedString, modifier: Modifier = Modifier) = Text(
    text = text,
    modifier = modifier,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1)

  @Composable
  fun placeholder(text: CharSequence, modifier: Modifier = Modifier) {
    when (text) {
      is AnnotatedString -> placeholderAnnotated(text, modifier)
      else -> placeholderString(text.toString(), modifier)
    }
  }

  /**
   * Spacing from defaults.supportingSpacing goes only between children that are present, so with
   * no icon the text starts flush.
   */
  @Composable
  fun supportingRow(
    leadingIconVector: ImageVector?,
    leadingIconTint: Color,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
  ) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(defaults.supportingSpacing)) {
    if (leadingIconVector != null) {
      // The icon is decorative (no content description) because the text beside it carries the
      // meaning.
      Icon(
        imageVector = leadingIconVector,
        contentDescription = null,
        modifier = Modifier.size(defaults.iconSize),
        tint = leadingIconTint)
    }
    content()
  }

  @Composable
  fun supportingTextString(
    text: String,
    modifier: Modifier = Modifier,
    leadingIconVector: ImageVector? = null,
    leadingIconTint: Color = LocalContentColor.current) =
    supportingRow(leadingIconVector, leadingIconTint, modifier) {
      // weight(1f) gives the text all width left after the icon. It has no line limit, unlike
      // label and placeholder, so long text wraps beside the icon.
      Text(
        text = text,
        modifier = Modifier.weight(1f))
    }

  @Composable
  fun supportingTextAnnotated(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    leadingIconVector: ImageVector? = null,
    leadingIconTint: Color = LocalContentColor.current) =
    supportingRow(leadingIconVector, leadingIconTint, modifier) {
      Text(
        text = text,
        modifier = Modifier.weight(1f))
    }

  @Composable
  fun supportingText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    leadingIconVector: ImageVector? = null,
    leadingIconTint: Color = LocalContentColor.current) {
    // Same AnnotatedString-or-toString dispatch as label.
    when (text) {
      is AnnotatedString -> supportingTextAnnotated(text, modifier, leadingIconVector, leadingIconTint)
      else -> supportingTextString(text.toString(), modifier, leadingIconVector, leadingIconTint)
    }
  }

  /**
   * Shows the raw pair with no clamping. For example, 12 and 100 give "12/100", and 120 and 100
   * give "120/100".
   */
  @Composable
  fun counter(current: Int, max: Int, modifier: Modifier = Modifier) = Text(
    text = "$current/$max",
    modifier = modifier
      .background(defaults.counterContainerColor, defaults.counterShape)
      .padding(defaults.contentPadding),
    color = defaults.counterTextColor,
    maxLines = 1,
    style = defaults.counterTextStyle)

  @Composable
  fun icon(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
  ) = Icon(
    imageVector = imageVector,
    contentDescription = contentDescription,
    modifier = modifier.size(defaults.iconSize))

  /**
   * Defaults to the ExtraSmallRound style and to the field's own enabled state unless the caller
   * overrides it.
   */
  @Composable
  fun iconButton(
    onClick: () -> Unit,
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    buttonStyle: AppIconButtonStyle = AppIconButtonStyle.ExtraSmallRound,
    enabled: Boolean = this.enabled,
    contentDescription: String? = null,
  ) {
    // The button's icon follows the surrounding content color and the field's icon size
    val contentColor = LocalContentColor.current
    // Both the enabled and the disabled content color are set to the current content color, so
    // this copy gives no separate disabled tint.
    val style = AppIconButtonDefaults.forStyle(buttonStyle).copy(
      contentColorEnabled = contentColor,
      contentColorDisabled = contentColor,
      iconSize = defaults.iconSize)
    // Sets the minimum interactive size to the button's own size, so components that enforce that
    // minimum do not pad the small button beyond it inside the field.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides style.buttonSize) {
      AppIconButton(
        onClick = onClick,
        imageVector = imageVector,
        modifier = modifier,
        buttonStyle = style,
        enabled = enabled,
        contentDescription = contentDescription)
    }
  }
}
