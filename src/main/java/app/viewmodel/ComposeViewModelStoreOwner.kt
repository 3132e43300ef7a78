package app.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import runtime.ComposeObserver

internal class ComposeViewModelStoreOwner :
    ViewModelStore(),
    ViewModelStoreOwner,
    ComposeObserver {
    /**
     * The store is this object, so clear() on stop or destroy discards all its view models.
     */
    override val viewModelStore: ViewModelStore = this

    override fun onCreated() {
        // noop
    }

    override fun onStopped() {
        clear()
    }

    override fun onDestroyed() {
        clear()
    }
}
