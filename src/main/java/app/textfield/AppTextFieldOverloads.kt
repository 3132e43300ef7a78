/*
 * Two thin AppTextField overloads that keep no state and add no behaviour. Each renames or narrows
 * its arguments and forwards them to another AppTextField overload. The first passes
 * supportingText on as helper. The second passes the style's defaults. The named arguments choose
 * which target overload runs, so renaming a target parameter changes what these calls resolve to.
 */
package app.textfield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import textfield.AppTextFieldStyle

/**
 * A text field with a supporting text (the helper line under the field).
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    supportingText: CharSequence?,
    modifier: Modifier = Modifier,
    label: CharSequence? = null,
    placeholder: CharSequence? = null,
    leadingIcon: ImageVector? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
) {
    // When singleLine is false and no maxLines is given, maxLines becomes Int.MAX_VALUE, so the
    // field has no line cap; an explicit maxLines overrides either case.
    AppTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        helper = supportingText,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        maxLines = maxLines,
    )
}

/**
 * A text field in the given style.
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    style: AppTextFieldStyle,
    readOnly: Boolean = false,
    label: CharSequence? = null,
    placeholder: CharSequence? = null,
    leadingIcon: ImageVector? = null,
) {
    // Only the value, callback, modifier, readOnly, label, placeholder and icon pass through;
    // keyboard options, singleLine and maxLines fall to the target overload's defaults, and the
    // style contributes only through style.defaults.
    AppTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        defaults = style.defaults,
        readOnly = readOnly,
        label = label,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
    )
}
