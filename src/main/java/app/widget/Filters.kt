/*
 * Builds the filter dropdowns for a list screen: a single-select menu, a checkbox multi-select
 * menu, and wrappers for stock availability and a yes/no value. Every dropdown draws its closed
 * state with DropdownHeader, which shows a label, an arrow and a border while something is
 * selected. Each dropdown remembers only whether its menu is open. The caller owns the selection:
 * picks go out through callbacks, and the header and checkboxes change only when the caller passes
 * new values back in.
 */
package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.shop.list.ShopListCallbacks
import app.theme4.ColorsLocal
import app.theme4.SpacingLocal
import app.theme4.TypographyLocal

// Reusable single-select dropdown
@Composable
fun FilterDropdown(label: String, onOptionSelect: (String) -> Unit, options: List<String>, enabled: Boolean = false) {
    val expanded = remember { mutableStateOf(false) } // track menu open state

    Box(contentAlignment = Alignment.Center) {
        // The enabled flag only turns on the header's selected border. It does not stop clicks, so
        // with the default of false the header has no border but still opens.
        DropdownHeader(label = label, onClick = { expanded.value = true }, selected = enabled) // show clickable header

        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) { // render options
            // Nothing is stored here, so the header text stays whatever label the caller passes
            // in. Choosing an option reports it and then closes the menu.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = option) },
                    onClick = {
                        onOptionSelect(option) // propagate chosen option
                        expanded.value = false // close menu
                    },
                )
            }
        }
    }
}

/**
 * Wraps each plain string in a MultiSelectFilterOption, using the text as both id and
 * displayLabel. When the user picks an option, its displayLabel is passed back to the caller as a
 * string.
 */
@Composable
fun MultiSelectFilterDropdown(
    label: String,
    onSelectionChange: (String) -> Unit,
    options: List<String>,
    selectedOptions: Set<String>,
) {
    // Keyed on the callback, so the adapter lambda is rebuilt only when the caller supplies a
    // different onSelectionChange.
    val handleSelection = remember(onSelectionChange) {
        { option: MultiSelectFilterOption ->
            onSelectionChange(option.displayLabel)
        }
    }

    MultiSelectFilterOptionDropdown(
        label = label,
        onSelectionChange = handleSelection,
        options = options.map { text -> MultiSelectFilterOption(id = text, displayLabel = text) },
        selectedOptions = selectedOptions.map { text -> MultiSelectFilterOption(id = text, displayLabel = text) }.toSet(),
    )
}

@Composable
fun MultiSelectFilterOptionDropdown(
    label: String,
    onSelectionChange: (MultiSelectFilterOption) -> Unit,
    options: List<MultiSelectFilterOption>,
    selectedOptions: Set<MultiSelectFilterOption>,
) {
    val expanded = remember { mutableStateOf(false) }
    val selectedCount = selectedOptions.size
    // For example, with label "Size": no selection shows "Size", one selected option "M" shows
    // "Size: M", and three selected show "Size: " followed by the selected_count string formatted
    // with 3.
    val displayText = when {
        selectedCount == 0 -> label
        // The size is exactly 1 in this branch, so firstOrNull returns that single option.
        selectedCount == 1 -> "$label: ${selectedOptions.firstOrNull()?.displayLabel}"
        else -> "$label: ${stringResource(StringRes.selected_count, selectedCount)}"
    }

    Box(contentAlignment = Alignment.Center) {
        DropdownHeader(
            label = displayText,
            onClick = { expanded.value = true },
            selected = selectedOptions.isNotEmpty(),
        )

        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // Each checkbox is ticked by a contains check against the caller's set. The menu is
            // not closed on click, so the user can toggle several options in one visit.
            options.forEach { option ->
                val isSelected = selectedOptions.contains(option)
                DropdownMenuItem(
                    text = {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // With onCheckedChange set to null the checkbox only shows state. The
                            // tap is handled by the surrounding menu item's onClick.
                            Checkbox(
                                checked = isSelected,
                                onCheckedChange = null,
                                colors = CheckboxDefaults.colors(
                                    checkedColor = ColorsLocal.current.onSurface,
                                    uncheckedColor = ColorsLocal.current.onSurfaceVariant,
                                    checkmarkColor = ColorsLocal.current.onSurfaceVariant,
                                    disabledCheckedColor = ColorsLocal.current.onSurfaceVariant,
                                    disabledUncheckedColor = ColorsLocal.current.onSurfaceVariant,
                                ),
                            )
                            Spacer(Modifier.width(SpacingLocal.current.small))
                            Text(
                                text = option.displayLabel,
                                color = ColorsLocal.current.onSurfaceVariant,
                                style = TypographyLocal.current.bodyMedium,
                            )
                        }
                    },
                    onClick = {
                        onSelectionChange(option)
                    },
                )
            }
        }
    }
}

/**
 * Returns the receiver unchanged when not selected. The default width and color come from
 * composition locals, which is why this modifier must be called from a composable.
 */
@Composable
fun Modifier.selectedBorder(
    selected: Boolean,
    width: Dp = SpacingLocal.current.borderWidth,
    color: Color = ColorsLocal.current.primary,
    shape: Shape = FilterDefaults.shape,
): Modifier = if (selected) this.border(width, color, shape) else this

// Availability filter for in-stock vs out-of-stock
@Composable
fun AvailabilityFilter(eventHandler: ShopListCallbacks, inStock: Boolean = false, outOfStock: Boolean = false) {
    // These resolved strings are both the text shown to the user and the keys that the selection
    // handler compares against.
    val inStockLabel = stringResource(StringRes.in_stock)
    val outOfStockLabel = stringResource(StringRes.out_of_stock)
    val availabilityLabel = stringResource(StringRes.availability)
    val availabilityOptions = listOf(inStockLabel, outOfStockLabel)
    // For example, inStock = true and outOfStock = false give a set holding only the in-stock
    // label, so the header reads "<availability>: <in stock>".
    val selectedAvailability = buildSet {
        if (inStock) add(inStockLabel)
        if (outOfStock) add(outOfStockLabel)
    }
    // The current flags are remember keys, so the lambda always toggles from fresh values. Only
    // the flag whose label was picked is flipped. For example, starting from (true, false) and
    // picking the out-of-stock label calls setStockFilter(true, true).
    val handleAvailabilitySelection = remember(inStockLabel, inStock, outOfStockLabel, outOfStock, eventHandler) {
        { selection: String ->
            val nextInStock = if (selection == inStockLabel) !inStock else inStock
            val nextOutOfStock = if (selection == outOfStockLabel) !outOfStock else outOfStock
            eventHandler.setStockFilter(nextInStock, nextOutOfStock)
        }
    }

    MultiSelectFilterDropdown(
        label = availabilityLabel,
        onSelectionChange = handleAvailabilitySelection,
        options = availabilityOptions,
        selectedOptions = selectedAvailability,
    )
}

// Two-option selector backed by a nullable Boolean
@Composable
fun BooleanDropdown(label: Int, options: List<String>, value: Boolean?, onValueSelect: (Boolean?) -> Unit) {
    // Here label is a string resource id. The first option stands for true and the second for
    // false.
    val labelResolved = when (value) {
        true -> "${stringResource(label)}: ${options.getOrNull(0)}" // show explicit yes
        false -> "${stringResource(label)}: ${options.getOrNull(1)}" // show explicit no
        null -> stringResource(label) // plain label when value unknown
    }

    // Turns the picked text back into a value: the first option maps to true, the second to false,
    // and any other text to null. The when checks branches in order, so if both options had the
    // same text it would always yield true.
    val handleSelection = remember(options, onValueSelect) {
        { selectedOption: String ->
            onValueSelect(
                when (selectedOption) {
                    options.getOrNull(0) -> true
                    options.getOrNull(1) -> false
                    else -> null
                },
            )
        }
    }

    // The header shows the selected border only when a value has been chosen, that is, when value
    // is not null.
    FilterDropdown(label = labelResolved, onOptionSelect = handleSelection, options = options, enabled = value != null)
}

@Composable
fun DropdownHeader(label: String, onClick: () -> Unit, selected: Boolean = false) {
    val headerShape = FilterDefaults.shape
    // The background and the optional border share FilterDefaults.shape, so the outline follows
    // the filled shape.
    val borderedModifier = Modifier
        .background(FilterDefaults.color, headerShape)
        .selectedBorder(selected = selected)

    // These modifiers come before padding, so the background, border and click area all cover the
    // padded space. clipToBounds is applied last and clips only the inner content.
    Row(
        Modifier
            .then(borderedModifier)
            .clickable(onClick = onClick)
            .padding(vertical = SpacingLocal.current.small, horizontal = SpacingLocal.current.medium)
            .clipToBounds(),
        horizontalArrangement = Arrangement.spacedBy(SpacingLocal.current.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, textAlign = TextAlign.Center, style = TypographyLocal.current.bodyMedium) // dropdown label
        // The arrow's size is taken from FilterDefaults.radius, and its tint follows the theme's
        // onSurface color.
        Icon(
            painter = painterResource(DrawableIds.ic_dropdown_arrow), // visual affordance indicating expandable menu
            contentDescription = "",
            modifier = Modifier.size(FilterDefaults.radius),
            tint = ColorsLocal.current.onSurface,
        )
    }
}
