/*
 * A ViewModelStore that acts as its own owner. It clears its ViewModels when Compose forgets or
 * abandons the remembered instance.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.compose.runtime.RememberObserver

internal class ComposeViewModelStoreOwner :
    ViewModelStore(),
    ViewModelStoreOwner,
    RememberObserver {
    override val viewModelStore: ViewModelStore = this

    override fun onRemembered() {
        // noop
    }

    override fun onForgotten() {
        clear()
    }

    override fun onAbandoned() {
        clear()
    }
}
