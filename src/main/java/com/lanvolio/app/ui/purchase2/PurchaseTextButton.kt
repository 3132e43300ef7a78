package com.lanvolio.app.ui.purchase2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.purchase.PurchaseButtonType

/** A transparent text button labelled by its [type]. */
@Composable
internal fun TransparentButton(
    onClick: () -> Unit,
    type: PurchaseButtonType,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = buttons.TransparentButton(onClick, modifier, enabled) { Text(stringResource(type.textRes)) }
