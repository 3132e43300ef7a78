/*
 * Draws what a results tab lays over its content for an OverlayStatus: nothing, the demo-data
 * banner, or the no-data text centred in the whole area given.
 */
package com.lanvolio.app.overlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.widget.DemoDataOverlay

/** What a results tab shows over its content: nothing, the demo-data banner or the no-data text. */
enum class OverlayStatus { None, DemoData, NoData }

@Composable
fun StatusOverlay(status: OverlayStatus) {
    when (status) {
        // None draws nothing, so the content beneath stays uncovered.
        OverlayStatus.None -> Unit
        OverlayStatus.DemoData -> DemoDataOverlay(visible = true)
        OverlayStatus.NoData -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(stringResource(StringRes.no_data))
        }
    }
}
