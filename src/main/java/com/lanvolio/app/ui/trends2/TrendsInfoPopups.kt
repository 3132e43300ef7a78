package com.lanvolio.app.ui.trends2

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.trends.TrendsInfoPopupsDefaults
import app.widget.MetricInfoDialog

/**
 * Matches on [InfoPopupModel] and shows it in a [MetricInfoDialog]. Read-more is only offered when the
 * popup has a read-more target.
 */
@Composable
fun TrendsInfoPopup(
    popup: InfoPopupModel,
    onDismissClick: () -> Unit,
    onReadMoreClick: (() -> Unit)? = {},
) {
    val defaults = TrendsInfoPopupsDefaults
    // Exhaustive over the sealed interface, so a new popup variant must be handled here before it
    // compiles.
    when (popup) {
        is InfoPopupModel.Metric -> {
            // The caller's callback takes no argument, so it must work out the target from
            // popup.readMore itself. When readMore is null, null is passed in its place.
            MetricInfoDialog(
                onDismissClick = onDismissClick,
                title = stringResource(popup.titleRes),
                body = stringResource(popup.bodyRes),
                onReadMoreClick = if (popup.readMore != null) onReadMoreClick else null,
                content = {
                    TrendsStatsChart(
                        chart = popup.chart,
                        animate = false,
                        modifier = Modifier.width(defaults.popupWidth),
                    )
                },
            )
        }

        is InfoPopupModel.Text -> {
            // Text popups never receive a chart or a read-more callback.
            MetricInfoDialog(
                onDismissClick = onDismissClick,
                title = stringResource(popup.titleRes),
                body = stringResource(popup.bodyRes),
            )
        }
    }
}

/** The dialog with the popups' names: read-more is its "more info" button, [content] goes above the title. */
@Composable
private fun MetricInfoDialog(
    onDismissClick: () -> Unit,
    title: String,
    body: String,
    onReadMoreClick: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) = MetricInfoDialog(onDismissRequest = onDismissClick, title = title, body = body, onTransparentClick = onReadMoreClick, extraContent = content)
