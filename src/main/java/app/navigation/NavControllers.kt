package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import org.koin.compose.koinInject

/** The NavController of the nav host that shows this composable. */
@Composable
fun rememberNavController(): NavController {
    val view = LocalView.current
    return remember(view) { view.findNavController() }
}

@Composable
fun currentNavController(): NavController = rememberNavController()

/** Shows or hides the main tab bar while this composable is on screen. */
@Composable
fun NavigationBarVisibilityEffect(visible: Boolean) {
    val provider: DismissibleProvider = koinInject()
    DisposableEffect(provider, visible) {
        val request = provider.create2(visible)
        onDispose { request.onRemove() }
    }
}
