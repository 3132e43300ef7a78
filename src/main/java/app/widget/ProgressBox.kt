package app.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.modifier.blockClickThrough
import app.theme4.spacingLocal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Shows [content] and, while [state] is expanded, fades [progressContent] in above it.
 * - While the state is not visible, clicks on [content] are blocked.
 * - If not expanded, then [progressContent] is not composed.
 */
@Composable
fun ProgressBox(
    state: BooleanState,
    modifier: Modifier = Modifier,
    progressContent: @Composable () -> Unit = { CircularProgressIndicator() },
    content: @Composable BoxScope.() -> Unit,
) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true
    ) {

        content()

        // Drawn after content so it lies on top and takes its clicks. matchParentSize covers the
        // content without changing the Box's size.
        Box(
            modifier = Modifier.matchParentSize().blockClickThrough(
                disableClickThrough = !state.isVisible
            ),
            contentAlignment = Alignment.Center
        ) {

            // During fadeOut, progressContent stays composed until the exit animation ends.
            AnimatedVisibility(
                visible = state.isExpanded,
                modifier = Modifier.matchParentSize(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {

                Box(
                    modifier = Modifier
                        .background(spacingLocal.current.scrim),
                    contentAlignment = Alignment.Center
                ) {
                    progressContent()
                }
            }
        }
    }
}

/** The same box, its progress content named [title] (DataGeneratorScreen's name for it). */
@Composable
fun ProgressBox(state: BooleanState, title: @Composable () -> Unit, content: @Composable BoxScope.() -> Unit) =
    ProgressBox(state, progressContent = title, content = content)

/** After short time delay, show progress bar if still required. */
fun CoroutineScope.delayedProgressBar(
    delayMillis: Duration,
    progressBoxState: BooleanState,
): Job =

    launch {

        // Clicks are blocked at once, but the scrim appears only after the delay, so work that
        // finishes sooner shows nothing.
        progressBoxState.isVisible = false
        delay(delayMillis)
        progressBoxState.isExpanded = true
    }

val DEFAULT_DELAY_MILLIS: Duration = 400.toDuration(DurationUnit.MILLISECONDS)

/** Runs [block] in [context] while a delayed progress bar is shown; resets [state] afterwards. */
suspend inline fun <T> withProgressBar(
    state: BooleanState,
    context: CoroutineContext = Dispatchers.Main,
    delayMillis: Duration = DEFAULT_DELAY_MILLIS,
    crossinline block: suspend () -> T,
): T =

    coroutineScope {

        val job = delayedProgressBar(
            delayMillis = delayMillis,
            progressBoxState = state
        )

        try {
            withContext(context) { block() }
        } finally {

            // coroutineScope returns only after its children finish. Without this cancel, the call
            // would wait out the delay, and the job would then set expanded after reset, leaving
            // the scrim up.
            withContext(NonCancellable) { job.cancelAndJoin() }
            state.reset()
        }
    }
