/*
 * Renders a single text input built on BasicTextField and wraps it in a decoration with up to
 * three rows: an optional label row with a required asterisk, a bordered input row, and an
 * optional bottom row for helper text and a counter. The slot overload holds the real state: the
 * interaction source, focus, the merged text style and an AppTextFieldScope carrying defaults,
 * enabled, focus and error. AppTextFieldDecoration runs inside the decorationBox and reads every
 * color, spacing and shape from that scope. The text-and-icon overload turns plain values into
 * slot lambdas, caps input at maxLength and then delegates to the slot overload.
 */
package app.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.material.icons.Icons.Filled as AppIcons
import androidx.compose.material.icons.filled.Error

/**
 * 以插槽内容构建的文本框。
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    defaults: AppTextFieldDefaults = AppTextFieldDefaults.outlined(),
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = defaults.textStyle,
    label: (@Composable AppTextFieldScope.() -> Unit)? = null,
    required: Boolean = false,
    placeholder: (@Composable AppTextFieldScope.() -> Unit)? = null,
    leadingIcon: (@Composable AppTextFieldScope.() -> Unit)? = null,
    trailingIcon: (@Composable AppTextFieldScope.() -> Unit)? = null,
    prefix: (@Composable AppTextFieldScope.() -> Unit)? = null,
    suffix: (@Composable AppTextFieldScope.() -> Unit)? = null,
    helper: (@Composable AppTextFieldScope.() -> Unit)? = null,
    counter: (@Composable AppTextFieldScope.() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource? = null,
) {
    // A caller-supplied source lets the caller observe interactions; otherwise a remembered one
    // survives recomposition. The same instance must reach BasicTextField below, or isFocused
    // would never change.
    val resolvedInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Focus feeds scope.focused, which the decoration passes to textFieldColors to pick the
    // border.
    val isFocused by resolvedInteractionSource.collectIsFocusedAsState()
    // TextStyle.merge lets the argument's set values win, so a color in the caller's textStyle is
    // always replaced by defaults.textColor(enabled).
    val resolvedTextStyle = textStyle.merge(TextStyle(color = defaults.textColor(enabled)))
    // The scope is rebuilt only when one of these four keys changes; focusing the field flips
    // isFocused from false to true and yields a new scope, so the slots and the border read the
    // new state.
    val scope = remember(defaults, enabled, isFocused, isError) {
        AppTextFieldScope(defaults, enabled, isFocused, isError)
    }
    // The selection colors from defaults apply to the handles and highlight of the BasicTextField
    // inside this provider.
    CompositionLocalProvider(LocalTextSelectionColors provides defaults.selectionColors) {
        // The decorationBox is part of the text field's own layout, so the caller's modifier sizes
        // the whole decorated block, label and bottom row included.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = resolvedTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            visualTransformation = visualTransformation,
            interactionSource = resolvedInteractionSource,
            cursorBrush = SolidColor(
                defaults.cursorColor,
            ),
            decorationBox = { innerTextField ->
                AppTextFieldDecoration(
                    scope = scope,
                    textStyle = resolvedTextStyle,
                    label = label,
                    required = required,
                    placeholder = if (value.isEmpty()) placeholder else null,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    prefix = prefix,
                    suffix = suffix,
                    helper = helper,
                    counter = counter,
                    innerTextField = innerTextField,
                )
            },
        )
    }
}

/**
 * 以文本和图标构建的文本框，设置 [maxLength] 时截断输入并显示计数。
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    defaults: AppTextFieldDefaults = AppTextFieldDefaults.outlined(),
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    label: CharSequence? = null,
    required: Boolean = false,
    placeholder: CharSequence? = null,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    helper: CharSequence? = null,
    // 出错时默认显示错误图标
    helperIcon: ImageVector? = if (isError) AppIcons.Error else null,
    maxLength: Int? = null,
    textStyle: TextStyle = defaults.textStyle,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource? = null,
) {
    // 实时按最大长度裁剪输入内容。
    val limitedOnValueChange = remember(maxLength, onValueChange) {
        { newValue: String ->
            if (maxLength == null) {
                // With no limit, each edit is forwarded unchanged.
                onValueChange(
                    newValue,
                )
            } else {
                // take keeps the first maxLength chars; with maxLength 5, pasting "abcdefgh"
                // reports "abcde". A negative maxLength makes take throw, so it must be zero or
                // more.
                onValueChange(
                    newValue.take(
                        maxLength,
                    ),
                )
            }
        }
    }
    // Each non-null value becomes a slot lambda with AppTextFieldScope as receiver; a null value
    // leaves the slot null, so the decoration skips it. `this.` picks the scope's member over the
    // parameter of the same name.
    val labelContent: (@Composable AppTextFieldScope.() -> Unit)? =
        if (label == null) null else { { this.label(label) } }
    // The placeholder slot is still passed on only while the value is empty, as the slot overload
    // decides.
    val placeholderContent: (@Composable AppTextFieldScope.() -> Unit)? =
        if (placeholder == null) null else { { this.placeholder(placeholder) } }
    // Both icons go through the scope's icon function; the decoration gives them different tints.
    val leadingIconContent: (@Composable AppTextFieldScope.() -> Unit)? =
        if (leadingIcon == null) null else { { icon(leadingIcon) } }
    val trailingIconContent: (@Composable AppTextFieldScope.() -> Unit)? =
        if (trailingIcon == null) null else { { icon(trailingIcon) } }
    // helperIcon defaults to the Error icon when isError is true, but it appears only if helper
    // text is given.
    val helperContent: (@Composable AppTextFieldScope.() -> Unit)? =
        if (helper == null) null else { { this.supportingText(helper, leadingIconVector = helperIcon) } }
    // The counter exists only with a maxLength; for value "abc" and maxLength 10 it receives 3 and
    // 10. It reads the value the caller holds, not the raw typed text.
    val counterContent: (@Composable AppTextFieldScope.() -> Unit)? =
        if (maxLength == null) null else { { counter(value.length, maxLength) } }
    // This overload exposes no prefix or suffix, so both slots are always null here.
    AppTextField(
        value = value,
        onValueChange = limitedOnValueChange,
        modifier = modifier,
        defaults = defaults,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = labelContent,
        required = required,
        placeholder = placeholderContent,
        leadingIcon = leadingIconContent,
        trailingIcon = trailingIconContent,
        prefix = null,
        suffix = null,
        helper = helperContent,
        counter = counterContent,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = interactionSource,
    )
}

/**
 * 文本框装饰：标签行、输入行，以及辅助文本与计数所在的底部行。
 */
@Composable
fun AppTextFieldDecoration(
    scope: AppTextFieldScope,
    textStyle: TextStyle,
    label: (@Composable AppTextFieldScope.() -> Unit)?,
    required: Boolean,
    placeholder: (@Composable AppTextFieldScope.() -> Unit)?,
    leadingIcon: (@Composable AppTextFieldScope.() -> Unit)?,
    trailingIcon: (@Composable AppTextFieldScope.() -> Unit)?,
    prefix: (@Composable AppTextFieldScope.() -> Unit)?,
    suffix: (@Composable AppTextFieldScope.() -> Unit)?,
    helper: (@Composable AppTextFieldScope.() -> Unit)?,
    counter: (@Composable AppTextFieldScope.() -> Unit)?,
    innerTextField: @Composable () -> Unit,
) {
    // sectionSpacing separates only the rows actually emitted; a missing label or bottom row adds
    // no gap.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(scope.defaults.sectionSpacing),
    ) {
        // The whole label row, asterisk included, is emitted only when a label slot exists, so
        // required without a label shows nothing.
        if (label != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(scope.defaults.labelSpacing),
                verticalAlignment = Alignment.Top,
            ) {
                // The label style is merged over the ambient style, so values not set in
                // labelTextStyle come from the surroundings.
                CompositionLocalProvider(
                    LocalTextStyle provides LocalTextStyle.current.merge(scope.defaults.labelTextStyle),
                    LocalContentColor provides scope.defaults.labelColor,
                ) {
                    label.invoke(scope)
                }
                // The asterisk uses the same merged label style but its own required color.
                if (required) {
                    Text(
                        text = "*",
                        color = scope.defaults.labelRequiredColor,
                        style = LocalTextStyle.current.merge(scope.defaults.labelTextStyle),
                    )
                }
            }
        }
        // Modifier order matters: alpha dims the whole row when disabled, including the border;
        // border and background share containerShape; padding comes last so the content sits
        // inside the border and fill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(scope.defaults.alpha(scope.enabled))
                .defaultMinSize(minHeight = scope.defaults.containerMinHeight)
                .border(scope.defaults.textFieldColors(scope.focused, scope.isError), scope.defaults.containerShape)
                .background(scope.defaults.containerColor, scope.defaults.containerShape)
                .clip(scope.defaults.containerShape)
                .padding(scope.defaults.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(scope.defaults.contentSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The leading icon tint ignores the error state; only the trailing icon's tint takes
            // isError.
            if (leadingIcon != null) {
                CompositionLocalProvider(LocalContentColor provides scope.defaults.leadingIconColor) {
                    leadingIcon.invoke(scope)
                }
            }
            // Prefix, input and suffix share the resolved text style and the enabled-dependent
            // text color.
            CompositionLocalProvider(
                LocalTextStyle provides textStyle,
                LocalContentColor provides scope.defaults.textColor(scope.enabled),
            ) {
                prefix?.invoke(scope)
                // weight(1f) gives the input box all width left after icons, prefix and suffix, so
                // a long value does not push them out.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The placeholder is placed first in the Box, so the inner text field is
                    // stacked above it; its color goes into both the style and the content color
                    // so either way of reading it gets the placeholder color.
                    if (placeholder != null) {
                        CompositionLocalProvider(
                            LocalTextStyle provides textStyle.merge(TextStyle(color = scope.defaults.placeholderColor)),
                            LocalContentColor provides scope.defaults.placeholderColor,
                        ) {
                            placeholder.invoke(scope)
                        }
                    }
                    // BasicTextField expects innerTextField to be called exactly once in the
                    // decoration; it holds the editable text and cursor.
                    innerTextField()
                }
                suffix?.invoke(scope)
            }
            // The trailing icon tint switches with isError.
            if (trailingIcon != null) {
                CompositionLocalProvider(LocalContentColor provides scope.defaults.trailingIconColor(scope.isError)) {
                    trailingIcon.invoke(scope)
                }
            }
        }
        // The bottom row appears if either helper or counter exists.
        if (helper != null || counter != null) {
            // spacedBy with Alignment.End keeps the counter at the right edge even when there is
            // no helper to fill the space.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(scope.defaults.bottomRowSpacing, Alignment.End),
                verticalAlignment = Alignment.Top,
            ) {
                if (helper != null) {
                    // The weighted helper takes the leftover width, so long helper text wraps
                    // instead of pushing the counter away.
                    Box(modifier = Modifier.weight(1f)) {
                        CompositionLocalProvider(
                            LocalTextStyle provides LocalTextStyle.current.merge(scope.defaults.supportingTextStyle),
                            LocalContentColor provides scope.defaults.supportingTextColor(scope.isError),
                        ) {
                            helper.invoke(scope)
                        }
                    }
                }
                // The counter gets no supporting style or color here and uses the locals around
                // the decoration's Column.
                counter?.invoke(scope)
            }
        }
    }
}
