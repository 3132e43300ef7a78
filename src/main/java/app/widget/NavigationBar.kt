/*
 * Gives the bottom bar height in two forms: a Compose State<Dp> mapped from an Int StateFlow in
 * the repository, and that raw Int flow fetched through Koin's global context. The companion
 * object implements the interface, so callers can use NavigationBar.height or the padding modifier
 * directly. The companion also resizes a classic View spacer from the system insets.
 */
package app.widget

import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanvolio.app.repository.AppStateRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject
import org.koin.core.context.GlobalContext
import compose.ext.intToDp

interface NavigationBar {
    val height: State<Dp>
        @Composable
        get() {
            // Previews get a constant 0.dp State and never touch Koin.
            if (LocalInspectionMode.current) return zeroHeight
            val density = LocalDensity.current
            val repository = koinInject<AppStateRepository>()
            // remember keeps one mapped flow for this call site, and the initial value converts
            // the flow's current Int, so the first frame already has the right height.
            val heightFlow = remember {
                repository.getBadgeCountFlow().map { it.intToDp(density) }
            }
            return heightFlow.collectAsState(initial = repository.getBadgeCountFlow().value.intToDp(density))
        }

    fun getHeightPxFlow(): StateFlow<Int> =
        GlobalContext.get().get<AppStateRepository>().getBadgeCountFlow()

    @Composable
    fun Modifier.safeNavBarPadding(): Modifier {
        val barHeight by height
        return padding(bottom = barHeight)
    }

    companion object : NavigationBar {
        private val zeroHeight = object : State<Dp> {
            override val value: Dp
                get() = 0.dp
        }

        fun bindInsetsSpacer(insetsView: View, spacer: View) {
            // The spacer is resized only when insets are dispatched, using the flow's value at
            // that moment; returning windowInsets unconsumed lets other listeners still see them.
            // For example, a 48 px inset plus a flow value of 0 gives a 48 px spacer.
            ViewCompat.setOnApplyWindowInsetsListener(insetsView) { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Spacer height in px: system bottom inset plus the app's own bar height.
                spacer.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    insets.bottom + getHeightPxFlow().value
                )
                windowInsets
            }
        }
    }
}
