/*
 * Shows the breath flow info sheet as a padded column with a title over its explanatory text. The
 * spacing and the title style come from the app theme's locals.
 */
package app.ui.summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme4.LocalAppSpacing
import app.theme4.LocalAppTypography
import com.lanvolio.app.R

/**
 * The summary tab's breath flow sheet: what breath flow is.
 */
@Composable
fun BreathFlowActionSheetContent() {
    // Both the padding and the gap come from LocalAppSpacing, so providing a different sizes value
    // changes both.
    Column(
        modifier = Modifier.padding(LocalAppSpacing.current.medium),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
    ) {
        Text(stringResource(R.string.breath_flow_info_title), style = LocalAppTypography.current.titleMedium)
        Text(stringResource(R.string.breath_flow_info_text))
    }
}
