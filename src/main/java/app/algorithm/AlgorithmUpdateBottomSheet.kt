/*
 * Hosts the algorithm-update screen in a bottom sheet. The Compose content gets its view model
 * from Koin, listens to the view model's event channel, and dismisses the sheet when a Back event
 * arrives.
 */
package app.algorithm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import compose.ext.composeView
import app.theme4.AppThemeView
import app.ui.base.BaseBottomSheetFragment
import org.koin.androidx.compose.koinViewModel

class AlgorithmUpdateBottomSheet : BaseBottomSheetFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        composeView {
            val vm: AlgorithmUpdateViewModel = koinViewModel()
            // Keyed on vm, so the collecting loop restarts only if a different view model instance
            // is supplied. It is cancelled when the content leaves composition.
            LaunchedEffect(vm) {
                for (event in vm.events) {
                    when (event) {
                        // Allows the dismissal even if the fragment's state has already been
                        // saved.
                        AlgorithmUpdateEvent.Back -> dismissAllowingStateLoss()
                    }
                }
            }
            AppThemeView {
                AlgorithmUpdateScreen(onCloseClick = vm::onCloseClicked)
            }
        }
}
