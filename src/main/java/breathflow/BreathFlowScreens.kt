/*
 * Two stateless composables draw the breath flow's screens from resource ids and caller callbacks.
 * The welcome screen centres a column of icon, texts and buttons, and hides the outro text and the
 * dismiss button through its two flags. The step screen stacks a cropped full-screen background, a
 * close button in the top-end corner and a column pushed to the bottom. That column's page dots
 * are read from the PagerState, so they redraw as the pager moves. Every click only calls one of
 * the caller's lambdas.
 */
package breathflow

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.R

/**
 * The breath flow's first page: what it is, a button to take the test and, when [isSessionComplete]
 * (the route allows it), a "not now" that leaves. [showOutro] adds the closing note (English only).
 */
@Composable
fun breathFlowWelcomeScreen(
    onTakeTest: () -> Unit,
    onDismiss: () -> Unit,
    showOutro: Boolean,
    isSessionComplete: Boolean,
) {
    // The 16 dp spacing with CenterVertically centres the whole group. When an optional item is
    // hidden, the rest close up instead of leaving a gap.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description, so accessibility services skip it and the title
        // carries the meaning.
        Image(painterResource(R.drawable.BREATHFLOW_ICON), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(stringResource(R.string.breath_flow_info_title), color = Color.White, textAlign = TextAlign.Center)
        Text(stringResource(R.string.breath_flow_info_text), color = Color.White, textAlign = TextAlign.Center)
        // Without showOutro the column has one text fewer, and the centred group shrinks by that
        // text and one 16 dp gap.
        if (showOutro) {
            Text(stringResource(R.string.breath_flow_info), color = Color.White, textAlign = TextAlign.Center)
        }
        // The button spans the column's width inside its 24 dp padding.
        Button(onClick = onTakeTest, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.start_breathflow))
        }
        // Without isSessionComplete no dismiss control is drawn, so this screen never calls
        // onDismiss.
        if (isSessionComplete) {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.welcome_not_now), color = Color.White) }
        }
    }
}

/**
 * One page of the breath flow pager: its background and icon, [title] and [message], the page's
 * [onAction] content and a dot per page of [pagerState]; the close button calls [onComplete].
 */
@Composable
fun breathFlowStepScreen(
    pagerState: PagerState,
    bgDrawableRes: Int,
    iconDrawableRes: Int,
    title: String,
    message: String,
    onAction: @Composable () -> Unit,
    onComplete: () -> Unit,
) {
    // Box draws its children in order: first the background, then the close button, then the
    // content column.
    Box(modifier = Modifier.fillMaxSize()) {
        // Crop scales the background to cover the whole box, keeping its aspect ratio and cutting
        // off whatever overflows.
        Image(
            painterResource(bgDrawableRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // TopEnd puts the button top-right in left-to-right layouts and top-left in right-to-left
        // ones.
        IconButton(onClick = onComplete, modifier = Modifier.align(Alignment.TopEnd)) {
            Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
        }
        // Alignment.Bottom stacks the content at the foot of the screen with 16 dp between items.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Bottom),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painterResource(iconDrawableRes), contentDescription = null, modifier = Modifier.size(64.dp))
            Text(title, color = Color.White, textAlign = TextAlign.Center)
            Text(message, color = Color.White, textAlign = TextAlign.Center)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each page gets one dot, and only the current page is opaque; with pageCount 4
                // and currentPage 2, the third dot is drawn at alpha 1 and the others at 0.4.
                repeat(pagerState.pageCount) { page ->
                    val alpha = if (page == pagerState.currentPage) 1f else 0.4f
                    Box(Modifier.size(8.dp).background(Color.White.copy(alpha = alpha), CircleShape))
                }
            }
            // The page's own action content comes last, below the dots, and keeps the column's 16
            // dp spacing.
            onAction()
        }
    }
}
