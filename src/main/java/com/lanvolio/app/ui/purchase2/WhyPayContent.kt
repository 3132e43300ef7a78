/*
 * Renders the subscription's "why pay" explanation as a padded column, with a title above a body
 * paragraph, both taken from string resources and styled by the app's current typography.
 */
package com.lanvolio.app.ui.purchase2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.R
import theme.LocalAppDimensions
import theme.LocalAppTypography

/** The "why pay" sheet's content: its title and the text explaining the subscription. */
@Composable
fun WhyPayContent() {
    // Padding and text styles come from composition locals, so the app theme must be provided
    // above this composable.
    Column(Modifier.padding(LocalAppDimensions.current.spacingMedium)) {
        Text(stringResource(R.string.purchase_why_pay_title), style = LocalAppTypography.current.title)
        Text(stringResource(R.string.purchase_why_pay_text), style = LocalAppTypography.current.body)
    }
}
