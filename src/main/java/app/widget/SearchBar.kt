/*
 * Renders a single-line search field with a search icon and a "Search" placeholder, using the
 * theme's surface colour and no underline indicator.
 */
package app.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme4.LocalColors

/**
 * The field shows only the query passed in and sends each edit to onQueryChange, so the caller
 * must pass the new text back as query or typed characters won't appear.
 */
@Composable
fun SearchBar(
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    query: String = ""
) {
        // The caller's modifier is extended with full width and SearchBarDefaults padding, so
        // these always apply; every indicator colour is transparent, which hides the underline in
        // each state.
        TextField(
            value = query,
            onValueChange = { latestTextFromUser ->
                onQueryChange(latestTextFromUser)
            },
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    vertical = SearchBarDefaults.verticalPadding,
                    horizontal = SearchBarDefaults.horizontalPadding
                ),
            placeholder = { Text("Search") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = LocalColors.current.surface,
                unfocusedContainerColor = LocalColors.current.surface,
                disabledContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            shape = RoundedCornerShape(8.dp)
        )
}
