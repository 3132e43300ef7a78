/*
 * Draws the app logo as a row: an optional themed icon beside a column holding the app name and,
 * when given, a secondary line of text.
 */
package ui.logo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.icons.Icons
import app.R
import app.icons.Lanvolio
import app.theme2.AppTheme
import androidx.compose.ui.res.stringResource

@Composable
fun AppLogo(
    modifier: Modifier = Modifier,
    text: String? = null,
    showIcon: Boolean = true,
    contentDescription: String? = null,
) {

    // The medium spacing gap only appears between the icon and the text column, so it disappears
    // when the icon is hidden.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // With showIcon false only the text column is drawn, and contentDescription then has no
        // effect.
        if (showIcon) {
            // The icon uses the same primary content colour as the title, and its fixed size comes
            // from AppLogoDefaults.
            Icon(
                imageVector = Icons.Lanvolio,
                contentDescription = contentDescription,
                modifier = Modifier.size(AppLogoDefaults.logoSize),
                tint = AppTheme.colors.content.primary,
            )
        }

        Column {
            Text(
                text = stringResource(R.string.app_name),
                color = AppTheme.colors.content.primary,
                style = AppTheme.typography.title
            )

            // A null text adds no second Text at all, so no empty line takes up space under the
            // app name.
            text?.let {
                Text(
                    text = it,
                    color = AppTheme.colors.content.secondary,
                    style = AppTheme.typography.body
                )
            }
        }
    }
}
