/*
 * Holds the trends entry composable, which gets TrendsMainViewModel through Koin and renders
 * TrendsMainScreen. Because it is a var, callers can replace it.
 */
package app.trends

import androidx.compose.runtime.Composable
import com.lanvolio.app.ui.trends2.main.TrendsMainScreen
import com.lanvolio.app.ui.trends2.main.TrendsMainViewModel
import org.koin.androidx.compose.koinViewModel

object TrendsComposables {

    var content: @Composable () -> Unit = {
        val viewModel = koinViewModel<TrendsMainViewModel>()

        TrendsMainScreen(viewModel)
    }
}
