package analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import org.koin.compose.koinInject

/**
 * Runs [block] on the screen's analytics tracker [T] (from Koin) when the screen enters composition,
 * and again each time [key] changes.
 */
@Composable
inline fun <reified T : Any> LaunchedScreenAnalyticsEffect(key: Any? = Unit, crossinline block: suspend T.() -> Unit) {
    val analytics: T = koinInject()
    LaunchedEffect(key, analytics) { analytics.block() }
}
